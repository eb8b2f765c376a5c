/*
 * Pairs a product id with its name, and converting it to a string gives the name.
 */
package com.torlemex.model;

public class ProductDetails {
    String fld_product_id;
    String fld_product_name;

    public ProductDetails(String fld_product_id, String fld_product_name) {
        this.fld_product_id = fld_product_id;
        this.fld_product_name = fld_product_name;
    }

    public String getFld_product_id() {
        return fld_product_id;
    }

    public String getFld_product_name() {
        return fld_product_name;
    }

    /**
     * Returns the name alone, so two products with the same name but different ids produce the
     * same text.
     */
    @Override
    public String toString() {
        return fld_product_name;
    }
}
