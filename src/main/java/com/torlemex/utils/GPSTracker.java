package com.torlemex.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Last known GPS and network positions, sent along with a punch. Each getter returns 0 when there
 * is no fix or no permission; they run on Volley's thread, so nothing throws.
 */
public class GPSTracker {
    private final Context mContext;

    public GPSTracker(Context context) {
        this.mContext = context;
    }

    private Location last(String provider) {
        try {
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            return locationManager.getLastKnownLocation(provider);
        } catch (Exception e) {
            return null;
        }
    }

    public double getNetworkLatitude() {
        Location location = last(LocationManager.NETWORK_PROVIDER);
        return location != null ? location.getLatitude() : 0;
    }

    public double getNetworkLongitude() {
        Location location = last(LocationManager.NETWORK_PROVIDER);
        return location != null ? location.getLongitude() : 0;
    }

    public double getGPSLatitude() {
        Location location = last(LocationManager.GPS_PROVIDER);
        return location != null ? location.getLatitude() : 0;
    }

    public double getGPSLongitude() {
        Location location = last(LocationManager.GPS_PROVIDER);
        return location != null ? location.getLongitude() : 0;
    }
}
