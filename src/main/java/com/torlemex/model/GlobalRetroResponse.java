/*
 * A generic reply wrapper: a message, a success flag and a list of items of the type parameter
 * model, which Gson fills from the JSON key result.
 */
package com.torlemex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GlobalRetroResponse<model> {

    String message;

    @SerializedName("result")
    public ArrayList<model> modelArrayList;
    boolean response;

    public String getMessage() {
        return message;
    }

    public ArrayList<model> getModelArrayList() {
        return modelArrayList;
    }

    public boolean isResponse() {
        return response;
    }
}
