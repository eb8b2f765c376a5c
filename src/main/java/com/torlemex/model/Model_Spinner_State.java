/*
 * Holds a state's id and name and, optionally, its districts, and converting it to a string gives
 * the state name.
 */
package com.torlemex.model;

import java.util.ArrayList;

public class Model_Spinner_State {
    private String state_id;
    private String state_name;
    private ArrayList<Model_Spinner_District> districtsList;

    public Model_Spinner_State(String state_id, String state_name, ArrayList<Model_Spinner_District> districtsList) {
        this.state_id = state_id;
        this.state_name = state_name;
        this.districtsList = districtsList;
    }

    /**
     * Leaves districtsList null, so getDistrictsList returns null for states built this way.
     */
    public Model_Spinner_State(String state_id, String state_name) {
        this.state_id = state_id;
        this.state_name = state_name;
    }

    /**
     * Returns the stored list itself, so callers that add or remove districts change this state's
     * list.
     */
    public ArrayList<Model_Spinner_District> getDistrictsList() {
        return districtsList;
    }

    public String getState_id() {
        return state_id;
    }

    public String getState_name() {
        return state_name;
    }

    @Override
    public String toString() {
        return state_name;
    }
}
