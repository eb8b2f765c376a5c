/*
 * Describes a farmer as it arrives in JSON, with each field mapped through Gson's SerializedName
 * from the key the server sends. There are no setters or constructor arguments, so values come
 * only from deserialization or from same-package code, and a key missing from the payload leaves
 * its field null. Most keys carry an fld_ prefix, but the state and taluka names use camel-case
 * keys, and the village is read from the city key.
 */
package com.torlemex.model;

import com.google.gson.annotations.SerializedName;

public class FarmerDetails {
    /**
     * The JSON key in each annotation decides which value fills the field, so renaming a Java
     * field is harmless, but changing an annotation string changes which key it reads.
     */
    @SerializedName("fld_acre")
    String acre;
    @SerializedName("fld_crop_id")
    String crop_id;
    @SerializedName("fld_current_product_used")
    String current_product_used;
    @SerializedName("fld_dist_id")
    String dist_id;
    @SerializedName("fld_dist_name")
    String dist_name;
    @SerializedName("fld_farmer_id")
    String farmerId;
    @SerializedName("fld_address")
    String fld_address;
    @SerializedName("fld_category_id")
    String fld_category_id;
    @SerializedName("fld_category_name")
    String fld_category_name;
    @SerializedName("fld_email_id")
    String fld_email_id;
    @SerializedName("fld_farmer_name")
    String fld_farmer_name;
    @SerializedName("fld_mobile_no")
    String fld_mobile_no;
    @SerializedName("fld_mobile_no2")
    String fld_mobile_no2;
    @SerializedName("fld_irrigation_id")
    String irrigation_id;
    @SerializedName("fld_product_id")
    String product_id;
    @SerializedName("fld_state_id")
    String state_id;
    /**
     * Unlike its neighbours, this key has no fld_ prefix, so the payload must use exactly
     * stateName.
     */
    @SerializedName("stateName")
    String state_name;
    @SerializedName("fld_taluka_id")
    String taluka_id;
    @SerializedName("talukaName")
    String taluka_name;
    /**
     * Filled from the fld_city key, not from any key named village.
     */
    @SerializedName("fld_city")
    String village;

    public String getAcre() {
        return acre;
    }

    public String getCrop_id() {
        return crop_id;
    }

    public String getCurrent_product_used() {
        return current_product_used;
    }

    public String getDist_id() {
        return dist_id;
    }

    public String getDist_name() {
        return dist_name;
    }

    public String getFarmerId() {
        return farmerId;
    }

    public String getFld_address() {
        return fld_address;
    }

    public String getFld_category_id() {
        return fld_category_id;
    }

    public String getFld_category_name() {
        return fld_category_name;
    }

    /**
     * Same value as getFld_email_id; both getters read one field.
     */
    public String getFld_email() {
        return fld_email_id;
    }

    public String getFld_email_id() {
        return fld_email_id;
    }

    public String getFld_farmer_name() {
        return fld_farmer_name;
    }

    public String getFld_mobile_no() {
        return fld_mobile_no;
    }

    public String getFld_mobile_no2() {
        return fld_mobile_no2;
    }

    public String getIrrigation_id() {
        return irrigation_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getState_id() {
        return state_id;
    }

    public String getState_name() {
        return state_name;
    }

    public String getTaluka_id() {
        return taluka_id;
    }

    public String getTaluka_name() {
        return taluka_name;
    }

    public String getVillage() {
        return village;
    }

    /**
     * Converting the object to a string gives the farmer name, or null when the JSON had no
     * fld_farmer_name.
     */
    @Override
    public String toString() {
        return fld_farmer_name;
    }
}
