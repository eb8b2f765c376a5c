/*
 * Records one crop entry as entered: the crop id, the area, an id, a product choice, a new-crop
 * value and three list positions. The constructor sets every field except the product name, which
 * has to be supplied afterwards through setFld_product_name. Every field also has a setter, so an
 * entry can be changed in place after it is built.
 */
package com.torlemex.model;

public class Model_Crop_Details {
    String fld_acre;
    String fld_crop_id;
    String fld_id;
    String fld_product_id;
    /**
     * No constructor parameter fills this field, so it stays null until its setter is called.
     */
    String fld_product_name;
    String fld_product_used;
    /**
     * These positions are plain ints kept beside the string ids; nothing here checks that a
     * position and its id point at the same entry.
     */
    int selectedCropPosition;
    int selectedIrrigationPosition;
    int selectedProductPosition;
    String newCrop;

    /**
     * The parameters are not in field order. Acre comes after crop id, and product used comes
     * before product id. Because most of the neighbouring arguments are Strings, passing them in
     * the wrong order still compiles but stores swapped values. For example, swapping
     * fld_product_used and fld_product_id leaves each getter returning the other's value.
     */
    public Model_Crop_Details(String fld_crop_id, String fld_acre, String fld_id, int selectedCropPosition, int selectedIrrigationPosition, String fld_product_used, String fld_product_id, int selectedProductPosition, String newCrop) {
        this.fld_crop_id = fld_crop_id;
        this.fld_acre = fld_acre;
        this.fld_id = fld_id;
        this.selectedCropPosition = selectedCropPosition;
        this.selectedIrrigationPosition = selectedIrrigationPosition;
        this.selectedProductPosition = selectedProductPosition;
        this.fld_product_used = fld_product_used;
        this.fld_product_id = fld_product_id;
        this.newCrop = newCrop;
    }

    public String getFld_acre() {
        return fld_acre;
    }

    public String getFld_crop_id() {
        return fld_crop_id;
    }

    public String getFld_id() {
        return fld_id;
    }

    public String getFld_product_id() {
        return fld_product_id;
    }

    public String getFld_product_name() {
        return fld_product_name;
    }

    public String getFld_product_used() {
        return fld_product_used;
    }

    public String getNewCrop() {
        return newCrop;
    }

    public int getSelectedCropPosition() {
        return selectedCropPosition;
    }

    public int getSelectedIrrigationPosition() {
        return selectedIrrigationPosition;
    }

    public int getSelectedProductPosition() {
        return selectedProductPosition;
    }

    public void setFld_acre(String fld_acre) {
        this.fld_acre = fld_acre;
    }

    public void setFld_crop_id(String fld_crop_id) {
        this.fld_crop_id = fld_crop_id;
    }

    public void setFld_id(String fld_id) {
        this.fld_id = fld_id;
    }

    public void setFld_product_id(String fld_product_id) {
        this.fld_product_id = fld_product_id;
    }

    public void setFld_product_name(String fld_product_name) {
        this.fld_product_name = fld_product_name;
    }

    public void setFld_product_used(String fld_product_used) {
        this.fld_product_used = fld_product_used;
    }

    public void setNewCrop(String newCrop) {
        this.newCrop = newCrop;
    }

    public void setSelectedCropPosition(int selectedCropPosition) {
        this.selectedCropPosition = selectedCropPosition;
    }

    public void setSelectedIrrigationPosition(int selectedIrrigationPosition) {
        this.selectedIrrigationPosition = selectedIrrigationPosition;
    }

    public void setSelectedProductPosition(int selectedProductPosition) {
        this.selectedProductPosition = selectedProductPosition;
    }
}
