/*
 * Holds one list row: an int image id, a name and a description, each with a getter and a setter.
 * There is no constructor, so a new RowItem starts with ImageId 0 and both strings null until the
 * setters run.
 */
package com.torlemex.model;

public class RowItem {

    int ImageId;
    String Product_Name;
    String Product_Description;



    public int getImageId() {
        return ImageId;
    }
    public String getProduct_Description() {
        return Product_Description;
    }
    public String getProduct_Name() {
        return Product_Name;
    }
    public void setImageId(int imageId) {
        ImageId = imageId;
    }
    public void setProduct_Description(String product_Description) {
        Product_Description = product_Description;
    }
    public void setProduct_Name(String product_Name) {
        Product_Name = product_Name;
    }


}
