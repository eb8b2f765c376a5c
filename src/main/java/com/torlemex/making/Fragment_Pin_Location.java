/*
 * Lists outlets near the user's location, fetched page by page from a server endpoint with an
 * optional debounced name search, and lets the user record an attendance IN/OUT punch. getLocation
 * resolves coordinates first, from the shared location helper held on Act_Home or else from stored
 * preferences, and zero coordinates stop both server calls. The text watcher, the scroll listener
 * and get_outlet_details share the search text, the paging offset and the outlet list, and each
 * reply rebuilds the RecyclerView adapter over the whole list. A punch starts in refreshLocation,
 * which registers a broadcast receiver and shows a progress dialog with a timed fallback. The
 * receiver passes the broadcast coordinates to add_in_out_details. Rows open the edit or remark
 * screens only while the user is punched in, and a prompt to punch in appears otherwise.
 */
package com.torlemex.making;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.torlemex.Class_Global;
import com.torlemex.R;
import com.torlemex.utils.App;
import com.torlemex.utils.Class_ConnectionDetector;
import com.torlemex.utils.GPSTracker;
import com.torlemex.utils.GetLocationUsingGoogleApi;
import com.torlemex.utils.My_AutoCompleteTextView;
import com.torlemex.utils.Utilities;
import com.google.android.material.navigation.NavigationView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for nearby outlets and the punch-in entry point, hosted in the activity's content_frame
 * container and using the activity's shared app bar and menu views.
 */
public class Fragment_Pin_Location extends Fragment {
    View myview;
    RecyclerView rv_pin_location;
    TextView tv_pin_location;
    LinearLayout ll_logo, ll_menu, ll_back;
    /**
     * Set true by the scroll listener when it requests the next page; get_outlet_details resets it
     * to false on entry and again after parsing a reply.
     */
    private boolean isflagforloading = false;
    /**
     * Read once from preferences in onCreateView; user_id is sent with every request this screen
     * makes.
     */
    String user_id, user_name, is_login;
    SharedPreferences prefs;
    FrameLayout xml_pin_location;
    /**
     * Accumulated outlet rows, one map per server record keyed by the JSON field names;
     * get_outlet_details appends to it and the adapter reads from this same list object.
     */
    ArrayList<HashMap<String, Object>> arrayListPinLocation;
    ArrayList<HashMap<String, Object>> arrayListPinLocationFiltered = new ArrayList<>();
    ProgressDialog dialog, dialog1;
    Class_ConnectionDetector cd;
    /**
     * Current coordinates, where 0.0 in either one means no location; both server calls and the
     * remark button refuse to proceed while either is 0.0.
     */
    double latitude = 0.0, longitude = 0.0;
    /**
     * isAttend mirrors the stored punch state and flips after a successful punch.
     * callAddInOutFunction is raised only when the user accepts the punch-in prompt, and the
     * location receiver consults it.
     */
    boolean isAttend, callAddInOutFunction = false, goForOutPin = false;
    Utilities utilities;
    /**
     * Paging offset sent to the server. It is 0 for the first page and grows by 12 at each scroll
     * to the bottom, so the third page is requested with 24.
     */
    private long startLimit = 0;
    /**
     * Trimmed contents of the search box, kept so that scroll paging continues the same filtered
     * query.
     */
    String strSearchText = "";
    My_AutoCompleteTextView atv_dealer_name;
    private Outlet_Details_Adapter mAdapter;
    ImageView imgRefresh;
    TextView tvShowDealerLabel;
    NestedScrollView nvScroll;
    /**
     * Request code handed to the GPS-enable helper when the outlet details screen is opened with
     * GPS off.
     */
    public static final int REQUEST_ID = 222;
    /**
     * The pending timeout task from showDialog and the handler it was posted on; the location
     * receiver removes it so the fallback does not also run.
     */
    private Runnable progressRunnable;
    private Handler pdCanceller;
    /**
     * Read from preferences with a default of 30 and used as seconds in showDialog.
     */
    int locationTryTimeout;
    /**
     * Static flag raised just before the remark screen is added from a row; this class only sets
     * it.
     */
    public static boolean FROM_DEALER = false;
    /**
     * Loads the user and punch state from the private preferences file, then resolves a location
     * before init, so the first outlet request made inside init already has coordinates.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching to the container, as the fragment manager adds
        // it.
        myview = inflater.inflate(R.layout.xml_pin_location, container, false);
        cd = new Class_ConnectionDetector(getActivity());
        prefs = getActivity().getSharedPreferences("ASHWAMEDH", Context.MODE_PRIVATE);
        user_id = prefs.getString("user_id", "");
        user_name = prefs.getString("user_name", "");
        is_login = prefs.getString("is_login", "");
        isAttend = prefs.getBoolean("isAttend", false);
        // locationTryTimeout defaults to 30 when the preference was never written.
        locationTryTimeout = prefs.getInt("locationTryTimeout", 30);
        getLocation();
        init();
        return myview;
    }

    /**
     * Binds views and wires the search box, the refresh button, the punch-in text and the scroll
     * paging, then loads the first unfiltered page when a network connection exists.
     */
    private void init(){
        // Class_Global.ll_appbar is a static view shared across screens, so this screen makes it
        // visible again on entry.
        Class_Global.ll_appbar.setVisibility(View.VISIBLE);
        ll_logo = getActivity().findViewById(R.id.ll_logo);
        ll_menu = getActivity().findViewById(R.id.ll_menu);
        ll_menu.setVisibility(View.VISIBLE);
        ll_logo.setVisibility(View.VISIBLE);
        imgRefresh = myview.findViewById(R.id.imgRefresh);
        imgRefresh.setVisibility(View.INVISIBLE);
        arrayListPinLocation = new ArrayList<HashMap<String, Object>>();
        rv_pin_location = myview.findViewById(R.id.rv_pin_location);
        xml_pin_location = myview.findViewById(R.id.xml_pin_location);
        atv_dealer_name = myview.findViewById(R.id.atv_dealer_name);
        tvShowDealerLabel = myview.findViewById(R.id.tvShowDealerLabel);
        nvScroll = myview.findViewById(R.id.nvScroll);
        tvShowDealerLabel.setVisibility(View.VISIBLE);
        utilities = new Utilities(getActivity());
        // Fixed size lets RecyclerView skip relayout of the list itself when the adapter's
        // contents change.
        rv_pin_location.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rv_pin_location.setLayoutManager(mLayoutManager);
        rv_pin_location.setItemAnimator(new DefaultItemAnimator());

        // Debounced search. Each edit with at least two characters cancels the running timer and
        // schedules a fresh one, so only text left unchanged for DELAY milliseconds reaches the
        // server.
        atv_dealer_name.addTextChangedListener(new TextWatcher() {
            // A Timer cannot be rescheduled after cancel, which is why afterTextChanged creates a
            // new one for each qualifying edit.
            private Timer searchTimer = new Timer();
            private final long DELAY = 2000; // in milliseconds
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The refresh icon stays hidden while the user is typing; a completed outlet reply
                // shows it again.
                imgRefresh.setVisibility(View.INVISIBLE);
                strSearchText = atv_dealer_name.getText().toString().trim();
                // One-character text and offline state both take the else branch, which cancels
                // any pending search and clears the list display.
                if (strSearchText.length() > 1 && cd.isConnectingToInternet()) {
                    if(searchTimer != null){
                        searchTimer.cancel();
                    }
                    searchTimer = new Timer();
                    searchTimer.schedule(
                            new TimerTask() {
                                @Override
                                public void run() {
                                    try {
                                        // TimerTask runs on the Timer's background thread, so the
                                        // request and view changes are posted to the UI thread; if
                                        // the fragment has left its activity, getActivity returns
                                        // null and the catch absorbs the resulting exception.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // filter the list and change the Adapter.
                                                if (!strSearchText.isEmpty()) {
                                                    // A new search restarts paging at offset 0 and
                                                    // empties the list, so the reply for "ab" replaces
                                                    // rather than extends earlier rows.
                                                    startLimit = 0;
                                                    arrayListPinLocation.clear();
                                                    get_outlet_details(strSearchText,"");
                                                } else {
                                                    // Reached only if the stored text became empty
                                                    // between scheduling and running; the list resets
                                                    // and an unfiltered page is requested.
                                                    startLimit = 0;
                                                    strSearchText = "";
                                                    arrayListPinLocation.clear();
                                                    tvShowDealerLabel.setVisibility(View.VISIBLE);
                                                    hideKeyboard();
                                                    get_outlet_details(strSearchText,String.valueOf(startLimit));
                                                    // Clearing the adapter here runs before the
                                                    // asynchronous reply, which sets a new adapter when
                                                    // it arrives.
                                                    rv_pin_location.setAdapter(null);
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            },
                            DELAY
                    );
                } else {
                    // A shorter text drops the pending search.
                    if(searchTimer != null){
                        searchTimer.cancel();
                    }
                    // The label shown over an empty list reappears whenever the results are
                    // cleared.
                    tvShowDealerLabel.setVisibility(View.VISIBLE);
                    rv_pin_location.setAdapter(null);
                }
            }
        });

        // Without a connection, no initial request is made and the list stays empty until the user
        // types or refreshes.
        if (cd.isConnectingToInternet()) {
            startLimit = 0;
            get_outlet_details("","");
            // getLocation runs again after the request is queued; the request body reads the
            // coordinate fields only when Volley calls getParams.
            getLocation();
        }
        // Refresh reloads the first unfiltered page and empties the search box; the emptied text
        // then triggers the watcher's short-text branch, which cancels any pending search.
        imgRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the offset makes the reply clear the old rows before adding new ones.
                startLimit = 0;
                get_outlet_details("","");
                atv_dealer_name.setText("");
            }
        });

        tv_pin_location = myview.findViewById(R.id.tv_pin_location);
        tv_pin_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Punched-in users go straight to a new outlet details screen; others are asked to
                // punch in first.
                if(isAttend){
                    callAddInOutFunction = false;
                    openPinLocationFragment( new Fragment_Outlet_Details(), REQUEST_ID);
                }else {
                    // Only the positive IN button starts the location refresh; Later does nothing,
                    // and the dialog can also be cancelled with back.
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // The flag must be set before refreshLocation so the receiver,
                                // once a location broadcast arrives, knows to submit a punch.
                                callAddInOutFunction = true;
                                refreshLocation();
                            }
                        }
                    };
                    new AlertDialog.Builder(getActivity())
                            .setMessage("Currently you don't have done IN Punch, Do it Now?")
                            .setPositiveButton("IN", dialogClickListener)
                            .setNegativeButton("Later", dialogClickListener)
                            .setCancelable(true)
                            .setTitle("Exit")
                            .show();
                }
            }
        });
        // Infinite scroll. The list sits inside a NestedScrollView, so the end of the page is
        // detected from the scroll position rather than from the RecyclerView.
        nvScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals content height minus viewport height;
                // with 2400 px of content in a 1600 px viewport, that is scrollY 800.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() && !isflagforloading) {
                    isflagforloading = true;
                    // The step of 12 is the page size the paging assumes; offsets run 12, 24, 36
                    // and so on.
                    startLimit = startLimit + 12;
                    rv_pin_location.setVisibility(View.VISIBLE);
                    // Paging sends the current search text, so further pages continue the
                    // filtered list after a search.
                    get_outlet_details(strSearchText,String.valueOf(startLimit));
                }
            }

        });
    }
    /**
     * Receives the location broadcast registered in refreshLocation. It cancels the timeout
     * fallback and, when a punch was requested, closes the location progress dialog and submits
     * the punch with the broadcast coordinates.
     */
    BroadcastReceiver localBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            try {
                // Removing the runnable stops the timeout from later dismissing a dialog or
                // re-running getLocation after the location has already arrived.
                if(progressRunnable != null && pdCanceller != null){
                    pdCanceller.removeCallbacks(progressRunnable);
                }
                // The flag is cleared in both branches, so one broadcast submits at most one
                // punch.
                if(callAddInOutFunction) {
                    // dialog here is the progress dialog from showDialog; add_in_out_details then
                    // replaces the field with its own loading dialog.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // These locals shadow the fields. The broadcast values, defaulting to 0.0, are
                    // the ones add_in_out_details checks and sends.
                    double latitude = intent.getDoubleExtra("latitude", 0.0);
                    double longitude = intent.getDoubleExtra("longitude", 0.0);
                    add_in_out_details(latitude,longitude);
                    callAddInOutFunction = false;
                }else{
                    callAddInOutFunction = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * The receiver may never have been registered, so the removal is attempted inside a try block.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if(localBroadcastReceiver != null) {
                unregisterReceiver();
            }
        }catch (Exception e){

        }
    }
    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered; the catch prints it instead, so repeated calls from both response listeners and
     * onDestroy do not crash.
     */
    public void unregisterReceiver() {
        try {
            getActivity().unregisterReceiver(localBroadcastReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The keyboard is hidden using the window token of whichever view currently holds focus; with
     * no focused view nothing happens.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts an IN or OUT punch with the given coordinates. On a success reply it clears the local
     * database through utilities, flips isAttend, stores it with the punch date and these
     * coordinates, and relabels the navigation drawer's punch item.
     */
    private void add_in_out_details(final double latitude, final double longitude){
        // Kept for the reply, which may come after the fragment has left its activity.
        final Activity activity = getActivity();
        // Assigning the shared dialog field means the listeners below dismiss this loading dialog,
        // not the earlier location dialog.
        dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Wait while loading..!!");
        dialog.setCancelable(false);
        dialog.show();
        // The guard reads the latitude and longitude parameters that go into the request body.
        if(latitude != 0.0 && longitude != 0.0){
            // Volley delivers both listeners on the main thread, so they may touch views and the
            // dialog directly.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Class_Global.Base_Url + "add_in_out_details", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The receiver is unregistered on every reply, so a later punch must register
                    // it again through refreshLocation.
                    dialog.dismiss();
                    unregisterReceiver();
                    try {
                        JSONObject obj = new JSONObject(response);
                        String status = obj.getString("status");
                        // Replies whose status is neither success nor error only close the dialog,
                        // with no message; a reply that is not a JSON object is logged by the
                        // JSONException catch.
                        if (status.equals("success")) {
                            utilities.truncateDatabase();
                            Toast.makeText(activity, "Record Submitted Successfully.!", Toast.LENGTH_SHORT).show();
                            try {
                                // The punch state flips only after the server confirms, so a
                                // failed request leaves the user in the same state for a retry.
                                isAttend = !isAttend;
                                Calendar c = Calendar.getInstance();
                                // The date is stored as two-digit day, two-digit month and
                                // four-digit year separated by hyphens.
                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                                String format = sdf.format(c.getTime());
                                SharedPreferences prefs = activity.getSharedPreferences("ASHWAMEDH", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putBoolean("isAttend",isAttend);
                                editor.putString("attend_date",format);
                                // Coordinates are stored as floats, which keep about seven
                                // significant digits; getParams reads them back on the next punch
                                // to measure the distance between punches.
                                editor.putFloat("lastLatitude", (float) latitude);
                                editor.putFloat("lastLongitude", (float) longitude);
                                // commit writes synchronously, so the new state is on disk before
                                // the drawer label changes.
                                editor.commit();
                                try{
                                    // The drawer lookup is wrapped separately, so a missing
                                    // navigation view does not undo the saved state.
                                    NavigationView navigationView = activity.findViewById(R.id.nav_view);
                                    TextView textView = navigationView.findViewById(R.id.tv_in_out);
                                    if(isAttend) {
                                        textView.setText("OUT PUNCH");
                                    }else{
                                        textView.setText("IN PUNCH");
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (status.equals("error")) {
                            Toast.makeText(activity, "Internal Server Error, \n Please Try Again..!", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures dismiss the dialog and drop the receiver just as a success does,
                    // and the punch state is left unchanged.
                    dialog.dismiss();
                    unregisterReceiver();
                    Toast.makeText(activity,"Internal Server Error, \n Please Try Again..!", Toast.LENGTH_SHORT).show();

                }
            })
            {
                // Called by Volley when it builds the request body, after the enclosing method has
                // returned; isAttend and the stored last location are therefore read at send time.
                @Override
                protected Map<String, String> getParams() {
                    // Location objects are built only to use distanceTo, which returns metres, so
                    // differenceByAndroid is the straight distance from the previous punch.
                    Location newLocation = new Location("");
                    newLocation.setLatitude(latitude);
                    newLocation.setLongitude(longitude);
                    Location oldLocation = new Location("");
                    SharedPreferences prefs = activity.getSharedPreferences("ASHWAMEDH", Context.MODE_PRIVATE);
                    oldLocation.setLatitude(prefs.getFloat("lastLatitude", 0.0f));
                    oldLocation.setLongitude(prefs.getFloat("lastLongitude", 0.0f));
                    double differenceByAndroid = 0.0;
                    // With no earlier punch stored, the latitude reads as 0.0 and the distance
                    // stays 0.0 instead of being measured from the point 0,0.
                    if(oldLocation.getLatitude() != 0.0){
                        differenceByAndroid = oldLocation.distanceTo(newLocation);
                    }
                    String locationHistoryString = utilities.getLocationRouteHistory();
                    Map<String, String> params = new HashMap<>();
                    // Status is computed from the state before this punch: a user not yet punched
                    // in sends "1" and a punched-in user sends "2"; the flip happens only in the
                    // success listener.
                    String status = "1";
                    if(isAttend){
                        status = "2";
                    }
                    params.put("user_id", user_id);
                    params.put("in_out_status",status);
                    params.put("latitude",String.valueOf(latitude));
                    params.put("longitude",String.valueOf(longitude));
                    // Network and GPS readings come from the GPSTracker that getLocation stores on
                    // Act_Home, sent alongside the fused coordinates.
                    params.put("networkLatitude",String.valueOf(Act_Home.gpsTracker.getNetworkLatitude()));
                    params.put("networkLongitude",String.valueOf(Act_Home.gpsTracker.getNetworkLongitude()));
                    params.put("gpsLatitude",String.valueOf(Act_Home.gpsTracker.getGPSLatitude()));
                    params.put("gpsLongitude",String.valueOf(Act_Home.gpsTracker.getGPSLongitude()));
                    // The stored route history and a reverse-geocoded address of the punch point
                    // are sent with the request.
                    params.put("differenceByAndroid",String.valueOf(differenceByAndroid));
                    params.put("locationHistoryString",locationHistoryString);
                    params.put("geoAddress",Class_Global.getGeoAddress(activity, latitude, longitude));
                    return params;
                }
            };
            // Each attempt waits 25 seconds, with Volley's default retry count and backoff
            // multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(25000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The queue comes from the App helper using the saved activity, so a reply arriving
            // late still has a context.
            RequestQueue requestQueue = App.getRequestQueue(activity);
            requestQueue.add(stringRequest);
        }else{
            // Zero coordinates skip the request and explain the likely causes to the user; the
            // punch state is unchanged.
            dialog.dismiss();
            new AlertDialog.Builder(getActivity())
                    .setTitle("Unable to get Current Location.!")
                    .setMessage("Please check your GPS connection, Internet connection or Location Permissions. \nAllow all permissions then restart application and Try Again..!")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }
    }

    /**
     * Requests one page of nearby outlets for the current coordinates, optionally filtered by
     * dealerName, and appends the rows to arrayListPinLocation. The first fetch passes an empty
     * startlimit, while scroll paging passes the numeric offset.
     */
    private void get_outlet_details(final String dealerName,final String startlimit) {
        // Clearing the loading flag at entry lets the next scroll to the bottom request another
        // page.
        isflagforloading = false;
        dialog1 = new ProgressDialog(getActivity());
        dialog1.setTitle(R.string.app_name);
        dialog1.setMessage("Loading Shop Details..");
        dialog1.setCancelable(false);
        dialog1.show();
        // The field coordinates gate the request; with either at 0.0 an alert appears and no page
        // is fetched.
        if(latitude != 0.0 && longitude != 0.0){
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Class_Global.Base_Url + "getNearByOutlets", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    dialog1.dismiss();
                    // The list is cleared here, and not at request time, only for offset 0, so
                    // rows from later pages keep accumulating.
                    if(startLimit == 0)
                        arrayListPinLocation.clear();
                    try {
                        // The reply must be a JSON array of outlet objects; any other shape, or a
                        // record missing one of the read keys, jumps to the JSONException catch,
                        // and rows parsed before the bad record stay in the list without being
                        // shown.
                        JSONArray arrDealer = new JSONArray(response);
                        int getArrLen = arrDealer.length();
                        // Every record is copied field by field into a map keyed by the same
                        // names; the edit click later reads these exact keys back.
                        for (int i = 0; i < getArrLen; i++) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            JSONObject objPinLocation = arrDealer.getJSONObject(i);
                            //1
                            String fld_outlet_id = objPinLocation.getString("fld_outlet_id");
                            map.put("fld_outlet_id", fld_outlet_id);
                            //2
                            String fld_outlet_name = objPinLocation.getString("fld_outlet_name");
                            map.put("fld_outlet_name", fld_outlet_name);
                            //3
                            String fld_outlet_person = objPinLocation.getString("fld_outlet_person");
                            map.put("fld_outlet_person", fld_outlet_person);
                            //4
                            String fld_fertilizer_licence = objPinLocation.getString("fld_fertilizer_licence");
                            map.put("fld_fertilizer_licence", fld_fertilizer_licence);
                            //5
                            String fld_outletper_mobile = objPinLocation.getString("fld_outletper_mobile");
                            map.put("fld_outletper_mobile", fld_outletper_mobile);
                            //6
                            String fld_outlet_mobile = objPinLocation.getString("fld_outlet_mobile");
                            map.put("fld_outlet_mobile", fld_outlet_mobile);
                            //7
                            String fld_outletper_email = objPinLocation.getString("fld_outletper_email");
                            map.put("fld_outletper_email", fld_outletper_email);
                            //8
                            String fld_pesticides_licence = objPinLocation.getString("fld_pesticides_licence");
                            map.put("fld_pesticides_licence", fld_pesticides_licence);
                            //9
                            String fld_outlet_address = objPinLocation.getString("fld_outlet_address");
                            map.put("fld_outlet_address", fld_outlet_address);
                            //10
                            String fld_outlet_state = objPinLocation.getString("fld_outlet_state");
                            map.put("fld_outlet_state", fld_outlet_state);
                            //11
                            String fld_outlet_district = objPinLocation.getString("fld_outlet_district");
                            map.put("fld_outlet_district", fld_outlet_district);
                            //12
                            String fld_outlet_taluka = objPinLocation.getString("fld_outlet_taluka");
                            map.put("fld_outlet_taluka", fld_outlet_taluka);
                            //13
                            String fld_outlet_city = objPinLocation.getString("fld_outlet_city");
                            map.put("fld_outlet_city", fld_outlet_city);
                            //14
                            String fld_remark = objPinLocation.getString("fld_remark");
                            map.put("fld_remark", fld_remark);
                            //15
                            String fld_latitude = objPinLocation.getString("fld_latitude");
                            map.put("fld_latitude", fld_latitude);
                            //16
                            String fld_longitude = objPinLocation.getString("fld_longitude");
                            map.put("fld_longitude", fld_longitude);
                            //17
                            String fld_dist_name = objPinLocation.getString("fld_dist_name");
                            map.put("fld_dist_name", fld_dist_name);
                            //18
                            String fld_name = objPinLocation.getString("fld_name");
                            map.put("fld_name", fld_name);
                            // Radius and distance are stored as the server's strings and parsed
                            // only when a row is bound.
                            String definedRadius = objPinLocation.getString("definedRadius");
                            map.put("definedRadius", definedRadius);
                            String outletDistance = objPinLocation.getString("outletDistance");
                            map.put("outletDistance", outletDistance);
                            String fld_gst_no = objPinLocation.getString("fld_gst_no");
                            map.put("fld_gst_no", fld_gst_no);
                            arrayListPinLocation.add(map);
                        }
                        // The test is on the whole accumulated list, so a later page that returns
                        // nothing still takes this branch and re-shows the earlier rows.
                        if(arrayListPinLocation.size() > 0){
                            isflagforloading = false;
                            imgRefresh.setVisibility(View.VISIBLE);
                            tvShowDealerLabel.setVisibility(View.GONE);
                            hideKeyboard();
                            // A new adapter over the shared list is set on every reply, which
                            // redraws all rows rather than only inserting the new page.
                            mAdapter = new Outlet_Details_Adapter(arrayListPinLocation);
                            rv_pin_location.setAdapter(mAdapter);
                            if (dialog1 != null && dialog1.isShowing()) {
                                dialog1.dismiss();
                            }
                        }else{
                            // Reached only when the list is empty after parsing, such as a search
                            // with no matches on its first page.
                            startLimit = 0;
                            isflagforloading = false;
                            imgRefresh.setVisibility(View.VISIBLE);
                            tvShowDealerLabel.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), "No Dealer Found",Toast.LENGTH_SHORT).show();
                            // Emptying the box fires the text watcher's short-text branch, which
                            // cancels any pending search and clears the adapter.
                            atv_dealer_name.setText("");
                            hideKeyboard();
                            // Fall back to the unfiltered list only after an empty search result
                            if (!dealerName.isEmpty()) {
                                // The fallback requests the unfiltered first page only after a
                                // failed search; an empty unfiltered list makes no further call,
                                // so this cannot loop.
                                get_outlet_details("","");
                            }
                            if (dialog1 != null && dialog1.isShowing()) {
                                dialog1.dismiss();
                            }
                        }
                    } catch (JSONException e) {
                        if (dialog1 != null && dialog1.isShowing()) {
                            dialog1.dismiss();
                        }
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The error message appears only for the first page; a failed scroll page
                    // fails silently and keeps the rows already shown.
                    dialog1.dismiss();
                    if(startLimit == 0) {
                        Toast.makeText(getActivity(), "Internal server error..\nPlease try again..", Toast.LENGTH_LONG).show();
                    }
                }
            }) {
                // Like the punch request, these values are read when Volley builds the body, using
                // the field coordinates at that moment.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("user_id", user_id);
                    params.put("latitude", String.valueOf(latitude));
                    params.put("longitude",String.valueOf(longitude));
                    params.put("dealerName", dealerName);
                    params.put("startLimit",startlimit);
                    return params;
                }
            };
            // Same 25-second timeout and default retry settings as the punch request.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(25000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueue requestQueue = App.getRequestQueue(getActivity());
            requestQueue.add(stringRequest);
        }else{
            dialog1.dismiss();
            new AlertDialog.Builder(getActivity())
                    .setTitle("Unable to get Current Location.!")
                    .setMessage("Please check your GPS connection, Internet connection or Location Permissions. \nAllow all permissions then restart application and Try Again..!")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }

    }

    /**
     * Opens the given fragment in content_frame only when GPS is on and a location permission is
     * held; otherwise it asks the user to enable GPS or grant permission.
     */
    public void openPinLocationFragment(Fragment mFragment, int requestId) {
        try {
            final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // The shared helper on Act_Home first tries to turn GPS on with the given request
                // code; only when it returns false does the fallback dialog offer the system
                // location settings.
                if (!Act_Home.getLocationUsingGoogleApi.enableGps(getActivity(),requestId)) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.cancel();
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                }
            } else {
                // Either fine or coarse permission is enough; the message appears only when both
                // are missing.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("Please allow location permission from setting and try again..!")
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                } else {
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, mFragment);
                    // Adding to the back stack lets back return to this outlet list.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Fills latitude and longitude from the shared location helper on Act_Home, creating the
     * helper when it is absent or has no fix, and falls back to the last coordinates saved in
     * preferences. It also replaces Act_Home.gpsTracker on each call, which the punch request
     * reads.
     */
    public void getLocation(){
        Act_Home.gpsTracker = new GPSTracker(getActivity());
        // When the check fails, the helper is replaced by a new instance, so the second check
        // below tests that new instance.
        if(Act_Home.getLocationUsingGoogleApi != null && Act_Home.getLocationUsingGoogleApi.canGetLocation() && Act_Home.getLocationUsingGoogleApi.getLocation() != null){
            latitude = Act_Home.getLocationUsingGoogleApi.getLocation().getLatitude();
            longitude = Act_Home.getLocationUsingGoogleApi.getLocation().getLongitude();
        }else{
            Act_Home.getLocationUsingGoogleApi = new GetLocationUsingGoogleApi(getActivity(),getActivity());
        }
        // The second attempt runs only while a coordinate is still 0.0; coordinates already set
        // are never cleared here.
        if(latitude == 0.0 || longitude == 0.0 ){
            if(Act_Home.getLocationUsingGoogleApi != null && Act_Home.getLocationUsingGoogleApi.canGetLocation() && Act_Home.getLocationUsingGoogleApi.getLocation() != null){
                latitude = Act_Home.getLocationUsingGoogleApi.getLocation().getLatitude();
                longitude = Act_Home.getLocationUsingGoogleApi.getLocation().getLongitude();
            }else{
                Act_Home.getLocationUsingGoogleApi = new GetLocationUsingGoogleApi(getActivity(),getActivity());
            }
        }
        // Fall back to the last stored location
        if(latitude == 0.0 || longitude == 0.0){
            // Saved coordinates are strings defaulting to "0", so an absent value parses to 0.0
            // and later guards still see no location.
            SharedPreferences sp = getActivity().getSharedPreferences("ASHWAMEDH", Context.MODE_PRIVATE);
            String lati = sp.getString("currentLatitude","0");
            String longi = sp.getString("currentLongitude","0");
            // A blank stored string gives 0.0; text that is not a number makes Double.parseDouble
            // throw, and nothing in this method catches it.
            latitude = lati.trim().length() > 0 ? Double.parseDouble(lati) : 0.0;
            longitude = longi.trim().length() > 0 ? Double.parseDouble(longi) : 0.0;
        }
    }

    /**
     * Binds outlet maps to rows showing owner and outlet name, with an edit action and, when the
     * outlet is within its defined radius, a remark action and a visible pin icon.
     */
    class Outlet_Details_Adapter extends RecyclerView.Adapter<MyViewHolder> {
        ArrayList<HashMap<String, Object>> MyArrList_pin_location;

        /**
         * The adapter keeps the list reference it is given, so it sees the same list object the
         * fragment appends to.
         */
        public Outlet_Details_Adapter(ArrayList<HashMap<String, Object>> MyArrList_pin_location) {
            this.MyArrList_pin_location = MyArrList_pin_location;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pin_location, parent, false);
            return new MyViewHolder(view);
        }
        /**
         * Appends rows and notifies only the inserted range, starting at the old size; with 12
         * existing rows and 12 new ones, positions 12 to 23 are announced.
         */
        public void addData(ArrayList<HashMap<String, Object>> MyArrListPinLocation) {
            int currentSize = MyArrList_pin_location.size();
            MyArrList_pin_location.addAll(MyArrListPinLocation);
            notifyItemRangeInserted(currentSize, MyArrListPinLocation.size());
        }

        /**
         * Returning the position makes each row its own view type, so RecyclerView only reuses a
         * holder for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Fills a row from its map; the click listeners capture this position and look the data up
         * again when tapped.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            String fld_outlet_name = MyArrList_pin_location.get(position).get("fld_outlet_name").toString();
            String fld_outlet_person = MyArrList_pin_location.get(position).get("fld_outlet_person").toString();
            String fld_outlet_city = MyArrList_pin_location.get(position).get("fld_outlet_city").toString();
            String fld_name = MyArrList_pin_location.get(position).get("fld_name").toString();
            String fld_definedRadius = MyArrList_pin_location.get(position).get("definedRadius").toString();
            String fld_outletDistance = MyArrList_pin_location.get(position).get("outletDistance").toString();
            // If either string is not a number, both values that failed stay 0.0; when both fail,
            // 0.0 >= 0.0 holds and the remark action is enabled.
            double definedRadius = 0.0,outletDistance = 0.0;
            try {
                definedRadius = Double.parseDouble(fld_definedRadius);
                outletDistance = Double.parseDouble(fld_outletDistance);
            }catch(NumberFormatException e){
                e.printStackTrace();
            }
            holder.tv_owner.setText(fld_outlet_person);
            holder.tv_name.setText(fld_outlet_name);
            // Edit passes every stored field, plus is_update set to yes, to the outlet details
            // screen.
            holder.ll_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String fld_outlet_id = MyArrList_pin_location.get(position).get("fld_outlet_id").toString();
                    String fld_outlet_name = MyArrList_pin_location.get(position).get("fld_outlet_name").toString();
                    String fld_outlet_person = MyArrList_pin_location.get(position).get("fld_outlet_person").toString();
                    String fld_fertilizer_licence = MyArrList_pin_location.get(position).get("fld_fertilizer_licence").toString();
                    String fld_outletper_mobile = MyArrList_pin_location.get(position).get("fld_outletper_mobile").toString();
                    String fld_outlet_mobile = MyArrList_pin_location.get(position).get("fld_outlet_mobile").toString();
                    String fld_outletper_email = MyArrList_pin_location.get(position).get("fld_outletper_email").toString();
                    String fld_pesticides_licence = MyArrList_pin_location.get(position).get("fld_pesticides_licence").toString();
                    String fld_outlet_address = MyArrList_pin_location.get(position).get("fld_outlet_address").toString();
                    String fld_outlet_state = MyArrList_pin_location.get(position).get("fld_outlet_state").toString();
                    String fld_outlet_district = MyArrList_pin_location.get(position).get("fld_outlet_district").toString();
                    String fld_outlet_taluka = MyArrList_pin_location.get(position).get("fld_outlet_taluka").toString();
                    String fld_outlet_city = MyArrList_pin_location.get(position).get("fld_outlet_city").toString();
                    String fld_remark = MyArrList_pin_location.get(position).get("fld_remark").toString();
                    String fld_latitude = MyArrList_pin_location.get(position).get("fld_latitude").toString();
                    String fld_longitude = MyArrList_pin_location.get(position).get("fld_longitude").toString();
                    String fld_dist_name = MyArrList_pin_location.get(position).get("fld_dist_name").toString();
                    String fld_name = MyArrList_pin_location.get(position).get("fld_name").toString();
                    String fld_gst_no = MyArrList_pin_location.get(position).get("fld_gst_no").toString();
                    Bundle args = new Bundle();
                    args.putString("fld_outlet_id", fld_outlet_id);
                    args.putString("fld_outlet_name", fld_outlet_name);
                    args.putString("fld_outlet_person", fld_outlet_person);
                    args.putString("fld_fertilizer_licence", fld_fertilizer_licence);
                    args.putString("fld_outletper_mobile", fld_outletper_mobile);
                    args.putString("fld_outlet_mobile", fld_outlet_mobile);
                    args.putString("fld_outletper_email", fld_outletper_email);
                    args.putString("fld_pesticides_licence", fld_pesticides_licence);
                    args.putString("fld_outlet_address", fld_outlet_address);
                    args.putString("fld_outlet_state", fld_outlet_state);
                    args.putString("fld_outlet_district", fld_outlet_district);
                    args.putString("fld_outlet_taluka", fld_outlet_taluka);
                    args.putString("fld_outlet_city", fld_outlet_city);
                    args.putString("fld_remark", fld_remark);
                    args.putString("fld_latitude", fld_latitude);
                    args.putString("fld_longitude", fld_longitude);
                    args.putString("fld_dist_name",fld_dist_name);
                    args.putString("fld_name",fld_name);
                    args.putString("is_update", "yes");
                    args.putString("fld_gst_no",fld_gst_no);
                    // As with the top button, only punched-in users reach the details screen;
                    // others are asked to punch in first, and this prompt cannot be dismissed
                    // without a choice.
                    if(isAttend) {
                        Fragment_Outlet_Details mFragment = new Fragment_Outlet_Details();
                        mFragment.setArguments(args);
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.content_frame, mFragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }else{
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    callAddInOutFunction = true;
                                    refreshLocation();
                                }
                            }
                        };
                        new AlertDialog.Builder(getActivity())
                                .setMessage("Currently You don't have done IN Punch, Do it Now?")
                                .setPositiveButton("IN", dialogClickListener)
                                .setNegativeButton("Later", dialogClickListener)
                                .setCancelable(false)
                                .setTitle("Exit")
                                .show();
                    }
                }
            });

            // Remark is available when the server's defined radius is at least the reported
            // distance: radius 100 with distance 85.5 shows the pin, and distance 120 hides it.
            if(definedRadius >= outletDistance) {
                holder.imgPinLocation.setVisibility(View.VISIBLE);
                holder.ll_add_remark.setClickable(true);
                holder.ll_add_remark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isAttend){
                            // The current field coordinates are sent to the remark screen, so 0.0
                            // blocks it with a GPS message.
                            if(latitude != 0.0 && longitude != 0.0) {
                                String getOutletId = MyArrList_pin_location.get(position).get("fld_outlet_id").toString();
                                Bundle b = new Bundle();
                                b.putString("outlet_id", getOutletId);   //1  //Send outlet id
                                b.putDouble("latitude", latitude);   //2   //Send current latitude
                                b.putDouble("longitude", longitude);   //3   //Send current longitude
                                Fragment_Add_Remark fragment_add_remark = new Fragment_Add_Remark();
                                // The static flag is raised before the remark screen is shown.
                                FROM_DEALER = true;
                                fragment_add_remark.setArguments(b);
                                FragmentManager fragmentManager1 = getFragmentManager();
                                FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                                // add, not replace, keeps this list alive underneath the remark
                                // screen, and back removes the remark screen.
                                fragmentTransaction1.add(R.id.content_frame, fragment_add_remark);
                                fragmentTransaction1.addToBackStack(null);
                                fragmentTransaction1.commit();
                            }else{
                                Toast.makeText(getActivity(),"Please check your GPS connection and try again..!",Toast.LENGTH_LONG).show();
                            }
                        }else{
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        callAddInOutFunction = true;
                                        refreshLocation();
                                    }
                                }
                            };
                            new AlertDialog.Builder(getActivity())
                                    .setMessage("Currently You don't have done IN Punch, Do it Now?")
                                    .setPositiveButton("IN", dialogClickListener)
                                    .setNegativeButton("Later", dialogClickListener)
                                    .setCancelable(false)
                                    .setTitle("Exit")
                                    .show();
                        }

                    }
                });
            }else{
                // Out-of-range rows hide the pin and turn off clicking on the remark area.
                holder.imgPinLocation.setVisibility(View.GONE);
                holder.ll_add_remark.setClickable(false);
            }
        }

        /**
         * A null list counts as zero rows.
         */
        @Override
        public int getItemCount() {
            return (null != MyArrList_pin_location ? MyArrList_pin_location.size() : 0);
        }


    }

    /**
     * Holds the row views looked up once from the inflated list item layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_owner;
        LinearLayout ll_edit,ll_add_remark;
        ImageView imgPinLocation;
        public MyViewHolder(View itemView) {
            super(itemView);
            imgPinLocation = itemView.findViewById(R.id.imgPinLocation);
            tv_owner = itemView.findViewById(R.id.tv_owner);
            tv_name = itemView.findViewById(R.id.tv_name);
            ll_edit = itemView.findViewById(R.id.ll_edit);
            ll_add_remark = itemView.findViewById(R.id.ll_add_remark);
        }
    }
    /**
     * Shows the location progress dialog and schedules a fallback that, if still showing after
     * locationTryTimeout seconds, dismisses it, re-runs getLocation and passes the resulting field
     * coordinates to utilities.broadcastLocation.
     */
    private void showDialog() {
        final Context mContext = getActivity();
        // Stored in the shared dialog field so that the location receiver can dismiss it when a
        // broadcast arrives first.
        dialog = new ProgressDialog(mContext);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Getting your current location..!");
        dialog.setCancelable(false);
        dialog.show();
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The fallback acts only while the dialog is still up; a dialog already
                    // dismissed by the receiver makes it do nothing.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        getLocation();
                        utilities.broadcastLocation(mContext, latitude, longitude);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        // A new Handler on the main thread is created for each call, and pdCanceller holds the
        // latest one so the receiver can remove the pending runnable.
        pdCanceller = new Handler();
        // The delay is locationTryTimeout seconds, so the stored default of 30 gives a 30 s
        // wait before this fallback runs.
        pdCanceller.postDelayed(progressRunnable, locationTryTimeout * 1000);
    }


    /**
     * Starts a fresh location request for a punch. The receiver is registered before updates are
     * requested so that an early broadcast is not missed, and the progress dialog with its timeout
     * covers the wait.
     */
    private void refreshLocation(){
        try {
            // The overload taking a flags argument is used from Android O, passing
            // RECEIVER_NOT_EXPORTED; older versions use the plain two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getActivity().registerReceiver(localBroadcastReceiver, new IntentFilter("com.cowcare.ON_LOCATION_CHANGED"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(localBroadcastReceiver, new IntentFilter("com.cowcare.ON_LOCATION_CHANGED"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        showDialog();
        // Counters and the check flag on the shared location helper are reset before requesting
        // updates, so each punch starts counting from zero.
        GetLocationUsingGoogleApi.locationCallCount = 0;
        GetLocationUsingGoogleApi.locationRequestCount = 0;
        GetLocationUsingGoogleApi.checkLocationForCount = true;
        Act_Home.getLocationUsingGoogleApi.mRequestLocationUpdates();
    }

    /**
     * Class_Global's resume hook runs before the superclass resume; onPause calls the matching
     * pause hook before the superclass pause.
     */
    @Override
    public void onResume() {
        Class_Global.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        Class_Global.getOnPouseBackground();
        super.onPause();
    }
}
