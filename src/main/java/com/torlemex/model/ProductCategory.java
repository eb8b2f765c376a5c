/*
 * Pairs a product-category name with an int image value, set once in the constructor and read
 * through getters.
 */
package com.torlemex.model;

public class ProductCategory {

    String fld_product_category_name;
    int product_image;

    public ProductCategory(String fld_product_category_name, int product_image) {
        this.fld_product_category_name = fld_product_category_name;
        this.product_image = product_image;
    }

    public String getFld_product_category_name() {
        return fld_product_category_name;
    }

    public int getProduct_image() {
        return product_image;
    }
}
