package com.torlemex.model;

/**
 * Describes a dealer outlet by its id, person, name and city, with a display string that adapts to
 * whether the outlet has a name.
 */
public class Model_Spinner_Dealer {
    private String fld_outlet_id;
    private String fld_outlet_city;
    private String fld_outlet_person;
    private String fld_outlet_name;

    /**
     * Parameter order is id, person, name, then city, which differs from the order in which the
     * fields are declared.
     */
    public Model_Spinner_Dealer(String fld_outlet_id, String fld_outlet_person, String fld_outlet_name, String fld_outlet_city) {
        this.fld_outlet_id = fld_outlet_id;
        this.fld_outlet_person = fld_outlet_person;
        this.fld_outlet_name = fld_outlet_name;
        this.fld_outlet_city = fld_outlet_city;
    }

    /**
     * With an empty outlet name the result is just the person, so person P gives "P". Otherwise
     * the name is added in brackets, so P with name N gives "P (N)". The outlet name must not be
     * null here, because equals is called on it.
     */
    @Override
    public String toString() {
        if (fld_outlet_name.equals("")) {
            return fld_outlet_person;
        } else {
            return fld_outlet_person + " (" + fld_outlet_name + ")";
        }
    }

    public String getFld_outlet_city() {
        return fld_outlet_city;
    }

    public String getFld_outlet_id() {
        return fld_outlet_id;
    }

    public String getFld_outlet_name() {
        return fld_outlet_name;
    }

    public String getFld_outlet_person() {
        return fld_outlet_person;
    }
}
