/*
 * Holds two public string constants with values location and location_update.
 */
package com.torlemex.utils;

public class Constants {
    public static final String LOCATION = "location";
    public static final String LOCATION_UPDATE = "location_update";
}
