/*
 * Constructing the helper calls onStartLoc at once. It then registers itself with the GPS and
 * network providers, and each fix is forwarded to onUpdateLoc on the main looper. If registration
 * throws, onFailureLoc receives the exception. The caller supplies all behaviour through the three
 * LocationUpdateListener callbacks.
 */
package com.torlemex.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Requests location updates from the GPS and network providers and hands them to a listener.
 */
public class MyLocationHelper implements LocationListener {

    public interface LocationUpdateListener {
        void onFailureLoc(Exception e);

        void onStartLoc();

        void onUpdateLoc(Location location);
    }

    private final LocationUpdateListener listener;

    public MyLocationHelper(Context context, LocationUpdateListener listener) {
        this.listener = listener;
        listener.onStartLoc();
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Updates come at most about every 10000 ms, with no minimum distance. The GPS and
            // network providers both report to this same listener.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 0, this, Looper.getMainLooper());
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 0, this, Looper.getMainLooper());
        } catch (Exception e) { // SecurityException until the permission is granted
            listener.onFailureLoc(e);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        listener.onUpdateLoc(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
