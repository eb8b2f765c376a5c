/*
 * The constructor does all the work. getMobileInfo fills the five string fields and joins them,
 * then postMobileInfo queues a Volley POST on the App request queue. Only errors are logged.
 */
package com.torlemex.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.torlemex.Class_Global;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the device summary ("MODEL_..#APK_..#API_..#OS_.." + "#" + Firebase token, built as in
 * Fragment_Login.getMobileInfo) to update_mobile_info for the user. The work starts from the
 * constructor; the reply is ignored.
 */
public class UpdateMobileInfo {
    private final Context context;
    /**
     * Each part starts empty, so a part whose lookup throws is left out and the rest of the string
     * still joins.
     */
    private String model = "";
    private String apkVersion = "";
    private String apiVersion = "";
    private String osVersion = "";
    private String firebaseToken = "";

    public UpdateMobileInfo(Context context, String userId) {
        this.context = context;
        postMobileInfo(userId, getMobileInfo());
    }

    private String getMobileInfo() {
        try {
            String manufacturer = Build.MANUFACTURER;
            String myModel = Build.MODEL;
            // The manufacturer is added only when the model doesn't already start with it.
            // Example: maker "Maker" with model "Z1" gives "MODEL_Maker Z1", and model "Maker Z1"
            // gives the same.
            model = myModel.startsWith(manufacturer) ? "MODEL_" + myModel : "MODEL_" + manufacturer + " " + myModel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            apkVersion = "#APK_" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            apiVersion = "#API_" + String.valueOf(Build.VERSION.SDK_INT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String token = FirebaseInstanceId.getInstance().getToken();
            // A null token becomes empty, so the string then ends with a bare "#".
            firebaseToken = token != null ? token : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            osVersion = "#OS_" + Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The OS part is built last but joined after the API part. The order is model, APK, API,
        // OS, then "#" and the token.
        return model + apkVersion + apiVersion + osVersion + "#" + firebaseToken;
    }

    private void postMobileInfo(final String userId, final String mobileInfo) {
        try {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Class_Global.Base_Url + "update_mobile_info",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("VolleyError", String.valueOf(error));
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // A null user id is sent as an empty field rather than leaving the key out.
                    params.put("user_id", userId == null ? "" : userId);
                    params.put("mobileInfo", mobileInfo);
                    return params;
                }
            };
            // Each attempt waits up to 25000 ms, using Volley's default retry count and backoff
            // multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(25000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            App.getRequestQueue(context).add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
