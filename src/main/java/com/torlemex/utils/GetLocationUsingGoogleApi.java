package com.torlemex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.torlemex.greendaodb.TblLocationMaster;

/**
 * Location source of the punch screens, over android.location.LocationManager (GPS and network
 * providers; Google Play services is not used). Every fix is stored as a TblLocationMaster row
 * (route history). While checkLocationForCount is set, a fix is broadcast through
 * Utilities.broadcastLocation once its accuracy is within MIN_LOCATION_RADIUS metres or after
 * MIN_LOCATION_CHECK_COUNT fixes.
 */
public class GetLocationUsingGoogleApi implements LocationListener {
    public static int locationCallCount = 0;
    public static int locationRequestCount = 0;
    public static int MIN_LOCATION_RADIUS = 50;
    public static int MIN_LOCATION_CHECK_COUNT = 5;
    public static boolean checkLocationForCount = false;

    /** The instance receiving updates; callers re-create this class often, so the old one is stopped. */
    private static GetLocationUsingGoogleApi active;

    private final Context mContext;
    private LocationManager locationManager;
    private Location location;

    public GetLocationUsingGoogleApi(Context context, Activity activity) {
        this.mContext = context;
        SharedPreferences prefs = context.getSharedPreferences("ASHWAMEDH", Context.MODE_PRIVATE);
        MIN_LOCATION_RADIUS = prefs.getInt("minLocationRadius", MIN_LOCATION_RADIUS);
        MIN_LOCATION_CHECK_COUNT = prefs.getInt("minLocationCheckCount", MIN_LOCATION_CHECK_COUNT);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (active != null && active != this) {
            active.stopUpdates();
        }
        active = this;
        location = lastKnownLocation();
        mRequestLocationUpdates();
    }

    private Location lastKnownLocation() {
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    return last;
                }
            } catch (Exception e) { // SecurityException without permission, or no such provider
                e.printStackTrace();
            }
        }
        return null;
    }

    private boolean isEnabled(String provider) {
        try {
            return locationManager != null && locationManager.isProviderEnabled(provider);
        } catch (Exception e) {
            return false;
        }
    }

    /** True when the GPS or the network provider is enabled. */
    public boolean canGetLocation() {
        return isEnabled(LocationManager.GPS_PROVIDER) || isEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** The latest fix, else the last known location, else null. */
    public Location getLocation() {
        if (location == null) {
            location = lastKnownLocation();
        }
        return location;
    }

    /**
     * Returns true when GPS is already on, or when the location settings screen could be opened
     * (for result, with requestCode). Returns false when it could not ask; the caller then shows
     * its own dialog.
     */
    public boolean enableGps(Activity activity, int requestCode) {
        if (isEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(intent, requestCode);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** Requests updates from the GPS and network providers (no interval limit), where permitted. */
    public void mRequestLocationUpdates() {
        locationRequestCount++;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
            } catch (Exception e) { // SecurityException until the permission is granted
                e.printStackTrace();
            }
        }
    }

    private void stopUpdates() {
        try {
            locationManager.removeUpdates(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location loc) {
        location = loc;
        try {
            ((App) mContext.getApplicationContext()).getDaoSession().getTblLocationMasterDao().insert(new TblLocationMaster(null,
                    loc.getLatitude(), loc.getLongitude(), loc.getAccuracy(), loc.getProvider(), loc.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (checkLocationForCount) {
            locationCallCount++;
            if ((loc.hasAccuracy() && loc.getAccuracy() <= MIN_LOCATION_RADIUS) || locationCallCount >= MIN_LOCATION_CHECK_COUNT) {
                // Resets the counters and checkLocationForCount.
                new Utilities().broadcastLocation(mContext, loc.getLatitude(), loc.getLongitude());
            }
        }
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
