/*
 * Holds one catalogue entry: an int image resource id, several text fields and two string arrays.
 * Values are set only through a constructor and read through getters, because the class has no
 * setters. The eight-argument constructor fills every field except benefites, and the
 * three-argument one fills only image, name and benefites, leaving the rest null. Every entry
 * built in Product_Data uses the eight-argument form, so getBenefites() returns null for those
 * entries.
 */
package com.torlemex.model;

public class Products {
    int image;
    String product_name;
    String technical_details;
    String dose;
    String mode_of_application;
    String application;
    String compatibility;
    /**
     * Both arrays are stored and returned as the exact reference passed in, so a change made
     * through a getter's result reaches every holder of that array.
     */
    String[] youtubelink;
    String[] benefites;

    /**
     * Leaves technical_details, dose, mode_of_application, application, compatibility and
     * youtubelink null, so their getters return null for entries built this way.
     */
    public Products(int image, String product_name, String[] benefites) {
        this.image = image;
        this.product_name = product_name;
        this.benefites = benefites;
    }

    /**
     * The parameter applications is stored in the field application and read back by
     * getApplication().
     */
    public Products(int image, String product_name, String technical_details, String dose, String mode_of_application, String applications, String compatibility, String[] youtubelink) {
        this.image = image;
        this.product_name = product_name;
        this.technical_details = technical_details;
        this.dose = dose;
        this.mode_of_application = mode_of_application;
        this.application = applications;
        this.compatibility = compatibility;
        this.youtubelink = youtubelink;
    }

    public String getApplication() {
        return application;
    }

    public String[] getBenefites() {
        return benefites;
    }


    public String getCompatibility() {
        return compatibility;
    }

    public String getDose() {
        return dose;
    }

    public int getImage() {
        return image;
    }

    public String getMode_of_application() {
        return mode_of_application;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getTechnical_details() {
        return technical_details;
    }


    public String[] getYoutubelink() {
        return youtubelink;
    }
}
