/*
 * Keeps a greenDAO table of location records and publishes coordinates. The table methods export
 * every row as a JSON array string or delete all rows, using the DAO that only the Context
 * constructor sets. With the no-argument constructor, they catch the null-DAO failure and print
 * it. broadcastLocation needs no fields: it saves the pair to private preferences, broadcasts it
 * within this package, then resets counters in GetLocationUsingGoogleApi.
 */
package com.torlemex.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.torlemex.greendaodb.TblLocationMaster;
import com.torlemex.greendaodb.TblLocationMasterDao;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class Utilities {
    TblLocationMasterDao tblLocationMasterDao;
    Context mContext;

    public Utilities() {
    }

    public Utilities(Context context) {
        this.mContext = context;
        // The application context must be an App instance, or this cast throws.
        tblLocationMasterDao = ((App) context.getApplicationContext()).getDaoSession().getTblLocationMasterDao();
    }

    public String getLocationRouteHistory() {
        String locations = "";
        try {
            List<TblLocationMaster> locationRouteList = tblLocationMasterDao.queryBuilder().list();
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<List<TblLocationMaster>>() {}.getType();
            JsonElement locationRouteJson = gson.toJsonTree(locationRouteList, type);
            JsonArray locationRouteJsonArray = locationRouteJson.getAsJsonArray();
            // An empty table yields "[]". Any failure leaves the initial empty string as the
            // result.
            locations = locationRouteJsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return locations;
    }

    public void truncateDatabase() {
        try {
            tblLocationMasterDao.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void broadcastLocation(Context context, double curr_latitude, double curr_longitude) {
        try {
            SharedPreferences.Editor mSharedPreferencesEditor = context.getSharedPreferences("ASHWAMEDH", Context.MODE_PRIVATE).edit();
            mSharedPreferencesEditor.putString("currentLatitude", String.valueOf(curr_latitude));
            mSharedPreferencesEditor.putString("currentLongitude", String.valueOf(curr_longitude));
            // commit writes synchronously, so the saved coordinates are in place before the
            // broadcast goes out.
            mSharedPreferencesEditor.commit();

            Intent locationIntent = new Intent();

            locationIntent.setAction("com.cowcare.ON_LOCATION_CHANGED");
            // Setting the package limits delivery to receivers inside this app.
            locationIntent.setPackage(context.getPackageName());
            locationIntent.putExtra("latitude", curr_latitude);
            locationIntent.putExtra("longitude", curr_longitude);
            context.sendBroadcast(locationIntent);

            // These static counters and the flag are reset on every successful broadcast.
            GetLocationUsingGoogleApi.locationCallCount = 0;
            GetLocationUsingGoogleApi.locationRequestCount = 0;
            GetLocationUsingGoogleApi.checkLocationForCount = false;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
