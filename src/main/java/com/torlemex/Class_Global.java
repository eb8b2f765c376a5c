package com.torlemex;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;
import java.util.Locale;

/**
 * App-wide settings and helpers. The server addresses are settings: each reads a Java system
 * property and falls back to the stub server on this machine's loopback.
 */
public class Class_Global {
    public static AppBarLayout ll_appbar;

    /** Base of every endpoint; ends with '/'. */
    public static String Base_Url = System.getProperty("torlemex.base_url", "http://127.0.0.1:8765/");
    /** Base of product images (IMAGE_URL + "products/" + path); ends with '/'. */
    public static String IMAGE_URL = System.getProperty("torlemex.image_url", "http://127.0.0.1:8765/");
    /** Version check used by CheckUpdate. */
    public static String UPDATE_URL = System.getProperty("torlemex.update_url",
            "http://127.0.0.1:8765/mobileapp/MobileAppCheckVersion.php?action=checkUpdate");

    /** Email pattern; callers use matcher(..).matches(), so it covers the whole string. */
    public static String regEx = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}";

    public Class_Global() {
    }

    /** First address line for the point, or "" when there is none or the lookup fails. */
    public static String getGeoAddress(Context ctx, double lat, double lng) {
        try {
            List<Address> addresses = new Geocoder(ctx, Locale.getDefault()).getFromLocation(lat, lng, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Called from every screen's onResume; nothing reads a result. */
    public static void getOnResumeBackground(Context ctx) {
    }

    /** Called from every screen's onPause (name kept as the callers spell it). */
    public static void getOnPouseBackground() {
    }
}
