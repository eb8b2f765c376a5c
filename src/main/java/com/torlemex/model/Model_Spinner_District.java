/*
 * Holds a district's id and name together with the talukas that belong to it, and converting it to
 * a string gives the district name.
 */
package com.torlemex.model;

import java.util.ArrayList;

public class Model_Spinner_District {
    private String district_id;
    private String district_name;
    /**
     * The list reference passed to the constructor is stored and returned as is, so changes made
     * through either side are shared.
     */
    private ArrayList<Model_Spinner_Taluka> talukaList;

    public Model_Spinner_District(String district_id, String district_name, ArrayList<Model_Spinner_Taluka> talukaList) {
        this.district_id = district_id;
        this.district_name = district_name;
        this.talukaList = talukaList;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public ArrayList<Model_Spinner_Taluka> getTalukaList() {
        return talukaList;
    }

    @Override
    public String toString() {
        return district_name;
    }

}
