/*
 * Carries crop data in three shapes, one per constructor, and exposes it through getters. Each
 * constructor fills a different subset of fields and leaves the rest at null or 0, so callers must
 * read only the fields that the constructor they used actually set.
 */
package com.torlemex.model;

import android.content.Context;

import java.util.ArrayList;

public class CropDetails {
    String acer;
    Context context;
    /**
     * Stored exactly as passed in; this class puts no rule on how many rows or columns it has.
     */
    String[][] cropScheduleHtmlFiles;
    String fld_crop_id;
    /**
     * Set only by the five-argument constructor; any other constructor leaves it at 0.
     */
    int fld_bg_image;
    String fld_crop_name;
    int fld_crop_image;
    ArrayList<Products> productsArrayList;

    public CropDetails(String fld_crop_name, String[][] cropScheduleHtmlFiles, ArrayList<Products> productsArrayList, int fld_crop_image, int fld_bg_image) {
        this.fld_crop_name = fld_crop_name;
        this.cropScheduleHtmlFiles = cropScheduleHtmlFiles;
        this.productsArrayList = productsArrayList;
        this.fld_crop_image = fld_crop_image;
        this.fld_bg_image = fld_bg_image;
    }

    /**
     * Stores only the context, so the crop name, id, arrays and list all stay null.
     */
    public CropDetails(Context context) {
        this.context = context;
    }

    public CropDetails(String fld_crop_id, String fld_crop_name) {
        this.fld_crop_id = fld_crop_id;
        this.fld_crop_name = fld_crop_name;
    }

    /**
     * No constructor sets acer; it holds a value only after setAcer has been called.
     */
    public String getAcer() {
        return acer;
    }

    public String[][] getCropScheduleHtmlFiles() {
        return cropScheduleHtmlFiles;
    }

    public int getFld_bg_image() {
        return fld_bg_image;
    }

    public String getFld_crop_id() {
        return fld_crop_id;
    }

    public int getFld_crop_image() {
        return fld_crop_image;
    }

    public String getFld_crop_name() {
        return fld_crop_name;
    }

    public ArrayList<Products> getProductsArrayList() {
        return productsArrayList;
    }

    public void setAcer(String acer) {
        this.acer = acer;
    }

    public void setFld_crop_name(String fld_crop_name) {
        this.fld_crop_name = fld_crop_name;
    }

    /**
     * Converting the object to a string gives the crop name, which is null for an object built
     * from a Context alone.
     */
    @Override
    public String toString() {
        return fld_crop_name;
    }
}
