/*
 * Holds one crop record as four text fields, each read and written only through its own getter and
 * setter. There is no constructor, so every field stays null until its setter runs or same-package
 * code assigns it directly.
 */
package com.torlemex.model;

public class Crop {
    String attachement;
    String id;
    String name;
    /**
     * Kept as raw text; nothing here parses or checks its format.
     */
    String updateddate;

    public String getAttachement() {
        return attachement;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUpdateddate() {
        return updateddate;
    }

    public void setAttachement(String attachement) {
        this.attachement = attachement;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdateddate(String updateddate) {
        this.updateddate = updateddate;
    }
}
