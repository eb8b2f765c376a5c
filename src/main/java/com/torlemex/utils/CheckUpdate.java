/*
 * Checks whether the server reports a different app version and, if so, shows a dialog that leads
 * to the store listing. Building an object starts the flow: the constructor reads an hourly stamp,
 * checkAppVersion posts the package name through App's shared queue, and the reply is split into a
 * version and a mandatory flag for displayUpdateDialog. Only saveLastUpdateTime writes the stamp,
 * so a failed request, a malformed reply, YES or a mandatory prompt makes the next construction
 * check again.
 */
package com.torlemex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class CheckUpdate {
    /**
     * Used for preferences, the queue and the dialog, so it must be able to show an AlertDialog.
     * activity is only finished after a mandatory update.
     */
    private Context context;
    private Activity activity;

    public CheckUpdate(Context AppContext, Activity appActivity) {
        this.context = AppContext;
        this.activity = appActivity;
        SharedPreferences preferences = context.getSharedPreferences("checkUpdate", context.MODE_PRIVATE);
        // The default 0 means a fresh install always checks. Example: a stamp of 1,000,000 ms
        // allows the next check only once the clock passes 4,600,000 ms.
        long lastUpdateTime = preferences.getLong("lastUpdateTime", 0);

        // Check at most once an hour
        if((lastUpdateTime + (1 * 60 * 60 * 1000)) < System.currentTimeMillis()) {
            checkAppVersion();
        }
    }

    private void checkAppVersion() {
        try {
            String appID = context.getApplicationContext().getPackageName();
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    com.torlemex.Class_Global.UPDATE_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Response format: "<version>#<1 if the update is mandatory>"
                            if (response != null && response.trim().length() > 0) {
                                // Double quotes are removed first so a JSON-quoted reply parses
                                // the same: "\"2.1#1\"" becomes 2.1#1 and splits into [2.1, 1]. A
                                // reply with no '#' gives one element and is ignored.
                                String[] responseArray = response.trim().replaceAll("\"","").split("#");
                                if (responseArray.length >= 2) {
                                    // Only exactly 1 after trimming is mandatory. Any other value,
                                    // such as 0 or yes, makes the update optional.
                                    boolean isMandatory = responseArray[1].trim().equals("1");
                                    displayUpdateDialog(responseArray[0], isMandatory);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                // Errors are ignored and no stamp is saved, so the next construction retries.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("packageName", appID);
                    return params;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(25000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Sent through App's shared queue, which needs the application class to be App.
            App.getRequestQueue(context).add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void displayUpdateDialog(String versionNo, final boolean isMandatory) {
        try {
            final String appID = context.getApplicationContext().getPackageName();
            if (versionNo != null && versionNo.trim().length() > 0) {
                // A NameNotFoundException here reaches the outer handler, which shows nothing and
                // saves no stamp.
                String currentAppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                // Any difference after trimming prompts, e.g. 2.1 against 2.10. Matching versions
                // save the stamp instead.
                if (!versionNo.trim().equals(currentAppVersion.trim())) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setTitle("App Update Available");
                    // The dialog closes only through a button, and in mandatory mode YES is the
                    // only one.
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage("You are using " + currentAppVersion + " version\n" +
                            versionNo + " version is available" + "\n" + "Do you want to download it?");
                    alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                try {
                                    // Tries the market: scheme first and falls back to the web
                                    // store URL with the same id when no installed app handles it.
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appID)));
                                } catch (ActivityNotFoundException anfe) {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appID)));
                                }

                                // Finishes only the current activity. No stamp is saved, so the
                                // prompt appears again with the next CheckUpdate.
                                if (isMandatory) {
                                    activity.finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Optional updates get NOT NOW, which saves the stamp and delays the next
                    // check by an hour.
                    if (!isMandatory) {
                        alertDialogBuilder.setNegativeButton("NOT NOW", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveLastUpdateTime();
                            }
                        });
                    }

                    alertDialogBuilder.show();
                } else {
                    saveLastUpdateTime();
                }
            } else {
                saveLastUpdateTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the current time in milliseconds. commit writes synchronously, so the stamp is on
     * disk when this returns.
     */
    public void saveLastUpdateTime() {
        SharedPreferences preferences = context.getSharedPreferences("checkUpdate", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        long lastUpdateTime = System.currentTimeMillis();

        editor.putLong("lastUpdateTime", lastUpdateTime);
        editor.commit();
    }
}
