/*
 * Application subclass that opens the greenDAO database when the process starts and, if a
 * connection exists, asks the server for the latest product, gallery and certificate dates. Each
 * server date is compared with the one stored in the ASHWAMEDH preferences. On any difference the
 * new date is stored and a matching isGet flag is set. The database session is built once and
 * handed out by the getters. All requests share the queue from getRequestQueue.
 */
package com.torlemex.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.torlemex.Class_Global;
import com.torlemex.greendaodb.DaoMaster;
import com.torlemex.greendaodb.DaoSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class App extends Application {
    /**
     * Set in onCreate, which runs before any activity of the process, so screens can use the
     * getters from their own lifecycle methods.
     */
    private DaoSession daoSession;
    private DaoMaster daoMaster;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // The database opens first and synchronously, so it is ready even when the date check
        // below is skipped or fails.
        createDatabaseNormal();

        Class_ConnectionDetector connectionDetector = new Class_ConnectionDetector(App.this);
        // With no connection the check is skipped, and the stored dates and flags stay as they
        // were until a later start finds one.
        if (connectionDetector.isConnectingToInternet()) {
            getProductUpdatedDate();
        }
    }

    private void createDatabaseNormal() {
        // On a schema version change greenDAO's DevOpenHelper drops and recreates every table, so
        // stored rows are lost.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "torlemex-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    private void getProductUpdatedDate() {
        try {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Class_Global.Base_Url + "getUpdatedDate", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject resultObject = new JSONObject(response);
                        // get throws if a key is missing, which jumps to the catch below before
                        // any preference is written.
                        String maxDateProduct = resultObject.get("maxDateProduct").toString();
                        String maxDateGallery = resultObject.get("maxDateGallery").toString();
                        String maxDateCertificates = resultObject.get("maxDateCertificates").toString();

                        SharedPreferences prefs = getSharedPreferences("ASHWAMEDH", Context.MODE_PRIVATE);
                        // The empty default means any non-empty server date differs on first run,
                        // so each section is flagged.
                        String productUpdatedDate = prefs.getString("productUpdatedDate", "");
                        String galleryUpdatedDate = prefs.getString("galleryUpdatedDate", "");
                        String certificatesUpdatedDate = prefs.getString("certificatesUpdatedDate", "");

                        // Flag each section for reload when the server reports a newer date
                        SharedPreferences.Editor editor = prefs.edit();
                        // Only equality matters, not ordering: stored X and server Y set
                        // isGetProduct and store Y, while equal strings leave both keys untouched.
                        // This code only ever writes true to a flag.
                        if (!maxDateProduct.equals(productUpdatedDate)) {
                            editor.putBoolean("isGetProduct", true);
                            editor.putString("productUpdatedDate", maxDateProduct);
                        }

                        if (!maxDateGallery.equals(galleryUpdatedDate)) {
                            editor.putBoolean("isGetGallery", true);
                            editor.putString("galleryUpdatedDate", maxDateGallery);
                        }

                        if (!maxDateCertificates.equals(certificatesUpdatedDate)) {
                            editor.putBoolean("isGetCertificates", true);
                            editor.putString("certificatesUpdatedDate", maxDateCertificates);
                        }
                        editor.commit();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures are only logged and nothing is stored, so the next start tries
                    // again.
                    Log.e("VolleyError", error.toString());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    HashMap<String, String> params = new HashMap<String, String>();
                    return params;
                }
            };
            // 25-second timeout with one retry, sent through the process's one request queue.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(25000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueue requestQueue = getRequestQueue(App.this);
            requestQueue.add(stringRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The one Volley queue of the process. Each Volley.newRequestQueue starts dispatcher threads
     * that are never stopped, so every screen sends through this one instead.
     */
    public static RequestQueue getRequestQueue(Context context) {
        // Any Context works because it is reduced to the application context, but the manifest
        // must name App as the application class or this cast throws ClassCastException.
        App app = (App) context.getApplicationContext();
        // Created on the first call and returned unchanged by every later call.
        if (app.requestQueue == null) {
            app.requestQueue = Volley.newRequestQueue(app);
        }
        return app.requestQueue;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }
}
