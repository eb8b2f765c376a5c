/*
 * Pairs a taluka id with its name, and converting it to a string yields that name.
 */
package com.torlemex.model;

public class Model_Spinner_Taluka {
    private String taluka_id;
    private String taluka_name;

    public Model_Spinner_Taluka(String taluka_id, String taluka_name) {
        this.taluka_id = taluka_id;
        this.taluka_name = taluka_name;
    }

    public String getTaluka_id() {
        return taluka_id;
    }

    public String getTaluka_name() {
        return taluka_name;
    }

    @Override
    public String toString() {
        return taluka_name;
    }
}
