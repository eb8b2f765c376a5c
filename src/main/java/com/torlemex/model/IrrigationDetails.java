/*
 * Pairs an irrigation id with its name, and converting it to a string yields that name.
 */
package com.torlemex.model;

public class IrrigationDetails {
    String fld_id;
    String fld_irrigation_name;

    public IrrigationDetails(String fld_id, String fld_irrigation_name) {
        this.fld_id = fld_id;
        this.fld_irrigation_name = fld_irrigation_name;
    }

    public String getFld_id() {
        return fld_id;
    }

    public String getFld_irrigation_name() {
        return fld_irrigation_name;
    }

    @Override
    public String toString() {
        return fld_irrigation_name;
    }
}
