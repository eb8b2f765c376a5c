/*
 * Runs the home screen: it shows the about, mission and vision text, and a drawer on the right
 * edge whose rows either swap a fragment into the content frame or, for a logged-in user, start an
 * attendance punch. A punch goes from the farmer or in/out row through GPS and permission checks
 * to refreshLocation, which registers localBroadcastReceiver, shows a timed wait dialog and asks
 * for location updates; the first location broadcast calls add_in_out_details, which posts the
 * punch and, on success, stores the flipped attendance state and relaunches the activity. Login
 * state, attendance flag and date, and the last punch coordinates live in the ASHWAMEDH shared
 * preferences. These are read in onCreate, written after a successful punch, and wiped on logout.
 * Drawer pages keep the fragment back stack exactly one entry deep, which onBack relies on, and
 * the static Flag tells onRestart whether to relaunch the home screen.
 */
package com.torlemex.making;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.torlemex.Class_Global;
import com.torlemex.R;
import com.torlemex.utils.App;
import com.torlemex.utils.CheckUpdate;
import com.torlemex.utils.GPSTracker;
import com.torlemex.utils.GetLocationUsingGoogleApi;
import com.torlemex.utils.JustifiedTextView;
import com.torlemex.utils.MyLocationHelper;
import com.torlemex.utils.UpdateMobileInfo;
import com.torlemex.utils.Utilities;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MyLocationHelper.LocationUpdateListener so the activity can be handed to the
 * MyLocationHelper built in onCreate; the three callbacks at the end are left empty, and the punch
 * flow gets its coordinates from broadcasts and getLocation instead.
 */
public class Act_Home extends AppCompatActivity implements MyLocationHelper.LocationUpdateListener {
    /**
     * Request code passed to enableGps when the dealer enquiry row opens the pin-location page;
     * the farmer and in/out rows pass 999 instead.
     */
    public static final int REQUEST_ID = 111;
    /**
     * Request code for the batched request in allowPermissions; the single phone-state request at
     * the top of onCreate uses 1245.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Static, so it outlives this instance when the activity relaunches itself. Home, crops,
     * products, social, contact us and notifications set it to 0; dealer enquiry, farmer,
     * expenses, other expenses, in/out and login set it to 1. onRestart relaunches the home screen
     * only when it is 0.
     */
    public static int Flag;
    /**
     * Static and replaced on every onCreate, and again by getLocation whenever it has no location;
     * the GPS-off branches call enableGps on it and refreshLocation asks it for updates.
     */
    public static GetLocationUsingGoogleApi getLocationUsingGoogleApi;
    /**
     * Supplies the separate network and GPS readings that getParams sends with each punch.
     */
    public static GPSTracker gpsTracker;
    String mobileInfo = "";
    String model = "";
    String apkVersion = "";
    String apiVersion = "";
    String osVersion = "";
    String firebaseToken = "";
    LinearLayout ll_home, ll_products, ll_contact_us, ll_scheme;
    LinearLayout ll_back, ll_menu, ll_logo, ll_pin_location;
    ImageView iv_pinLocation, iv_drawer_back;
    TextView tv_login, tv_in_out;
    TableRow tr_home, tr_crops, tr_products, tr_scocial, tr_contactus, tr_notifications, tr_other_expenses;
    TableRow tr_farmer, tr_expenses_master, tr_in_out, tr_dealer_enquiry, tr_login;
    String user_id, user_name, is_login, user_type;
    /**
     * True while a punch-in is recorded. onCreate writes it back as false when the stored
     * attendance date is not today, and the farmer and in/out rows re-read it from preferences
     * before deciding anything.
     */
    boolean isAttend;
    /**
     * attend_date and currentDate both use the dd-MM-yyyy pattern, so plain string equality
     * decides whether the stored punch belongs to today.
     */
    String attend_date;
    String currentDate;
    /**
     * Best-known coordinates filled by getLocation. The timeout fallback in showDialog broadcasts
     * these fields, while a real location broadcast carries its own coordinates in the intent and
     * leaves them unchanged.
     */
    double latitude, longitude;
    Utilities utilities;
    String existingVersionName;
    boolean isFarmer;
    /**
     * Seconds to wait for a location broadcast before the fallback in showDialog runs; read once
     * in onCreate.
     */
    int locationTryTimeout;
    /**
     * Armed by refreshLocation and disarmed by the receiver, so one refresh submits at most one
     * punch even when several location broadcasts arrive.
     */
    boolean callAddInOutFunction = false;
    private DrawerLayout drawer;
    /**
     * Holds whichever progress dialog is current: the location wait from showDialog or the upload
     * spinner from add_in_out_details. The receiver dismisses the wait dialog before
     * add_in_out_details overwrites the field, otherwise the wait dialog would stay on screen with
     * nothing left pointing at it.
     */
    private ProgressDialog dialog;
    /**
     * Handler and runnable of the pending location timeout; the receiver uses both to cancel it
     * when a broadcast arrives first.
     */
    private Handler pdCanceller;
    private Runnable progressRunnable;
    private MyLocationHelper locationHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xml_home);
        // requestPermissions only starts the system prompt, so phone state still reads as denied
        // when allowPermissions runs at the end of onCreate and is included in that batch as well.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1245);
        }
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Missing keys fall back to empty strings, false or 30, so a fresh install or a logout,
        // which clears this file, reads as logged out and not punched in.
        SharedPreferences prefs = getSharedPreferences("ASHWAMEDH", MODE_PRIVATE);
        user_id = prefs.getString("user_id", "");
        user_name = prefs.getString("user_name", "");
        is_login = prefs.getString("is_login", "");
        user_type = prefs.getString("user_type", "");
        isAttend = prefs.getBoolean("isAttend", false);
        attend_date = prefs.getString("attend_date", "");
        locationTryTimeout = prefs.getInt("locationTryTimeout", 30);
        // The helpers are built before getLocation runs, because getLocation reads
        // getLocationUsingGoogleApi to seed the latitude and longitude fields.
        getLocationUsingGoogleApi = new GetLocationUsingGoogleApi(this, this);
        gpsTracker = new GPSTracker(this);
        utilities = new Utilities(this);
        locationHelper = new MyLocationHelper(this, this);
        getLocation();

        ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_logo = (LinearLayout) findViewById(R.id.ll_logo);
        TextView tv_name = (TextView) findViewById(R.id.tv_logo);

        // The home screen shows the menu and logo and hides the back button; the header back
        // button still routes through onBack if made visible elsewhere.
        ll_back.setVisibility(View.INVISIBLE);
        ll_logo.setVisibility(View.VISIBLE);
        ll_menu.setVisibility(View.VISIBLE);

        // Every drawer call in this class uses Gravity.RIGHT, so the drawer has to sit on that
        // edge of the layout; DrawerLayout throws when asked to open a side that has no drawer.
        ll_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);

                }

            }
        });

        JustifiedTextView justifiedTextView = (JustifiedTextView) findViewById(R.id.activity_main_jtv_text);
        JustifiedTextView justifiedTextView_mission_data = (JustifiedTextView) findViewById(R.id.tv_our_mission_data);
        JustifiedTextView justifiedTextView_vision_data = (JustifiedTextView) findViewById(R.id.tv_vision_data);

        // getDimension returns pixels, and dividing by the display density turns that back into dp
        // before it is applied as COMPLEX_UNIT_DIP. For example, 32 px at density 2.0 gives 16;
        // the cast drops any fraction, so 33 px at 2.0 also gives 16.
        int text_size = (int) (this.getResources().getDimension(R.dimen.textsize) / this.getResources().getDisplayMetrics().density);

        justifiedTextView.setText(getResources().getString(R.string.about_us));
        justifiedTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text_size);
        justifiedTextView.setLineSpacing(10);
        justifiedTextView.setAlignment(Paint.Align.LEFT);
        // Each justified view loads its own Typeface from the same asset path; all three views
        // share the size, spacing and left alignment set here.
        Typeface myfont1 = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
        justifiedTextView.setTypeFace(myfont1);

        justifiedTextView_mission_data.setText(getResources().getString(R.string.our_mission_data));
        justifiedTextView_mission_data.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text_size);
        justifiedTextView_mission_data.setLineSpacing(10);
        justifiedTextView_mission_data.setAlignment(Paint.Align.LEFT);
        Typeface myfont2 = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
        justifiedTextView_mission_data.setTypeFace(myfont2);

        justifiedTextView_vision_data.setText(getResources().getString(R.string.our_vision_data));
        justifiedTextView_vision_data.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text_size);
        justifiedTextView_vision_data.setLineSpacing(10);
        justifiedTextView_vision_data.setAlignment(Paint.Align.LEFT);
        Typeface myfont3 = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
        justifiedTextView_vision_data.setTypeFace(myfont3);

        // Kept in a static field of Class_Global; the drawer handlers below make the app bar
        // visible again before showing a page.
        Class_Global.ll_appbar = (AppBarLayout) findViewById(R.id.ll_appbar);
        Class_Global.ll_appbar.setElevation(0);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        navigationView.getHeaderView(0);

        // The rows are looked up through the NavigationView that holds the drawer contents.
        tr_home = (TableRow) navigationView.findViewById(R.id.tr_home);
        tr_crops = (TableRow) navigationView.findViewById(R.id.tr_crops);
        tr_products = (TableRow) navigationView.findViewById(R.id.tr_products);
        tr_scocial = (TableRow) navigationView.findViewById(R.id.tr_scocial);
        tr_dealer_enquiry = (TableRow) navigationView.findViewById(R.id.tr_dealer_enquiry);
        tr_farmer = (TableRow) navigationView.findViewById(R.id.tr_farmer);
        tr_expenses_master = (TableRow) navigationView.findViewById(R.id.tr_expenses_master);
        tr_other_expenses = (TableRow) navigationView.findViewById(R.id.tr_other_expenses);
        tr_login = (TableRow) navigationView.findViewById(R.id.tr_login);
        tr_contactus = (TableRow) navigationView.findViewById(R.id.tr_contactus);
        tr_in_out = (TableRow) navigationView.findViewById(R.id.tr_in_out);
        tr_notifications = (TableRow) navigationView.findViewById(R.id.tr_notifications);
        iv_drawer_back = (ImageView) navigationView.findViewById(R.id.iv_drawer_back);


        // The drawer's own back arrow only closes the drawer and leaves the current page and Flag
        // alone.
        iv_drawer_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });


        tv_login = (TextView) navigationView.findViewById(R.id.tv_login);
        tv_in_out = (TextView) navigationView.findViewById(R.id.tv_in_out);

        // Today's date in the same pattern as attend_date. It is computed once here, so the farmer
        // row compares against the date at which the activity was created.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");

        currentDate = df.format(c.getTime());

        // Only a punch-in stored for today counts: then the row offers OUT PUNCH. Any other case,
        // for example a punch-in left over from a previous day, shows IN PUNCH and writes isAttend
        // false back, so the next punch is sent as an in-punch.
        if (isAttend && currentDate.equals(attend_date)) {
            tv_in_out.setText("OUT PUNCH");
        } else {
            tv_in_out.setText("IN PUNCH");
            isAttend = false;
            prefs = getSharedPreferences("ASHWAMEDH", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isAttend", isAttend);
            editor.commit();
        }
        // These rows start hidden; the login check at the end of onCreate shows them when is_login
        // is "yes".
        tr_farmer.setVisibility(View.GONE);
        tr_expenses_master.setVisibility(View.GONE);
        tr_in_out.setVisibility(View.GONE);
        tr_other_expenses.setVisibility(View.GONE);

        // Returns to the plain home screen by relaunching the activity, which also drops any
        // fragment back stack; Flag 0 tells onRestart to treat it as the home page.
        tr_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flag = 0;
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);

                }
                ll_back.setVisibility(View.INVISIBLE);
                ll_logo.setVisibility(View.INVISIBLE);
                ll_menu.setVisibility(View.VISIBLE);
                Intent intent = new Intent(Act_Home.this, Act_Home.class);
                startActivity(intent);
                finish();

            }
        });

        // Each page row follows the same sequence: pop the whole back stack with a null name and
        // POP_BACK_STACK_INCLUSIVE, then replace the content frame and add that one transaction to
        // the back stack. The pop is queued before the commit, so the stack ends with exactly one
        // entry, which onBack takes as the cue to relaunch the home screen.
        tr_crops.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Flag = 0;
                Class_Global.ll_appbar.setVisibility(View.VISIBLE);
                drawer.closeDrawer(Gravity.RIGHT);

                android.app.Fragment fragment = new Fragment_Category_Crop();
                FragmentManager fm = getFragmentManager();
                fm.popBackStack(null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.content_frame, fragment);
                ft.addToBackStack(null);
                ft.commit();

            }
        });

        // Same single-entry pattern as crops; Flag 0 makes onRestart return to home after the user
        // leaves and comes back.
        tr_products.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Flag = 0;
                Class_Global.ll_appbar.setVisibility(View.VISIBLE);
                drawer.closeDrawer(Gravity.RIGHT);

                android.app.Fragment fragment = new Fragment_Category_Product();
                FragmentManager fm = getFragmentManager();
                fm.popBackStack(null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.content_frame, fragment);
                ft.addToBackStack(null);
                ft.commit();

            }
        });

        // Same pattern for the social page, also with Flag 0.
        tr_scocial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Flag = 0;
                Class_Global.ll_appbar.setVisibility(View.VISIBLE);
                drawer.closeDrawer(Gravity.RIGHT);

                android.app.Fragment fragment = new Fragment_Social_Connect();
                FragmentManager fm = getFragmentManager();
                fm.popBackStack(null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.content_frame, fragment);
                ft.addToBackStack(null);
                ft.commit();

            }
        });

        // An empty user_type opens the outlet details page straight away. With any user type the
        // pin-location page goes through openPinLocationFragment, which first requires GPS and a
        // location permission.
        tr_dealer_enquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Flag = 1;
                Class_Global.ll_appbar.setVisibility(View.VISIBLE);
                drawer.closeDrawer(Gravity.RIGHT);

                // user_type comes from preferences read in onCreate, so a login made later in this
                // instance is not seen here until the activity is recreated.
                if (user_type.equals("")) {
                    android.app.Fragment fragment = new Fragment_Outlet_Details();
                    FragmentManager fm = getFragmentManager();
                    fm.popBackStack(null,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.content_frame, fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                } else {
                    Flag = 1;
                    android.app.Fragment fragment = new Fragment_Pin_Location();
                    openPinLocationFragment(fragment, REQUEST_ID);
                }
            }
        });

        // Opens the farmer editor only for a user who has punched in today; otherwise it offers to
        // punch in first.
        tr_farmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Flag = 1;
                SharedPreferences prefs = getSharedPreferences("ASHWAMEDH", MODE_PRIVATE);

                // Re-read from preferences rather than trusting the field, since a successful
                // punch writes the new value there before relaunching.
                isAttend = prefs.getBoolean("isAttend", false);

                Class_Global.ll_appbar.setVisibility(View.VISIBLE);
                drawer.closeDrawer(Gravity.RIGHT);


                try {
                    // A failing LocationManager lookup or provider check is caught at the end and
                    // only logged, so the tap then does nothing visible.
                    LocationManager lm = (LocationManager) Act_Home.this
                            .getSystemService(Context.LOCATION_SERVICE);
                    boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (gps_enabled) {

                        // The warning appears only when fine and coarse location are both denied;
                        // either grant alone lets the flow continue.
                        if ((ContextCompat.checkSelfPermission(Act_Home.this,
                                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                                && (ContextCompat.checkSelfPermission(Act_Home.this,
                                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                            new AlertDialog.Builder(Act_Home.this)
                                    .setMessage("Please allow location permission from setting and try again..!")
                                    .setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    }).show();
                        } else {

                            // Only an in-punch dated today opens the farmer editor. In every other
                            // case choosing IN sets isFarmer and calls refreshLocation, which runs
                            // the same location and upload flow as the in/out row.
                            if (isAttend) {
                                if (currentDate.equals(attend_date)) {
                                    Flag = 1;
                                    android.app.Fragment fragment = new Fragment_Edit_Farmer();
                                    FragmentManager fm = getFragmentManager();
                                    fm.popBackStack(null,
                                            FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                    FragmentTransaction ft = fm.beginTransaction();
                                    ft.replace(R.id.content_frame, fragment);
                                    ft.addToBackStack(null);
                                    ft.commit();
                                } else {
                                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    isFarmer = true;
                                                    refreshLocation();
                                                    break;

                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    //No button clicked

                                                    break;
                                            }
                                        }
                                    };


                                    new AlertDialog.Builder(Act_Home.this)
                                            .setMessage("Currently you don't have done IN Punch, Do it Now?")
                                            .setPositiveButton("IN", dialogClickListener)
                                            .setNegativeButton("Close", dialogClickListener).setCancelable(true).setTitle("Exit")
                                            .show();

                                }
                            } else {
                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                isFarmer = true;
                                                refreshLocation();
                                                break;

                                            case DialogInterface.BUTTON_NEGATIVE:
                                                //No button clicked

                                                break;
                                        }
                                    }
                                };


                                new AlertDialog.Builder(Act_Home.this).setMessage("Currently you don't have done IN Punch, Do it Now?")
                                        .setPositiveButton("IN", dialogClickListener)
                                        .setNegativeButton("Close", dialogClickListener).setCancelable(true).setTitle("Exit")
                                        .show();
                            }
                        }
                    } else {
                        // With GPS off, enableGps is tried first with request code 999; the dialog
                        // that opens the system location settings appears only when it returns
                        // false.
                        if (!getLocationUsingGoogleApi.enableGps(Act_Home.this, 999)) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(Act_Home.this);
                            builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                                    .setCancelable(false)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            dialog.cancel();

                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

        });

        // Expense master page with the single-entry back stack; Flag 1 keeps this page across
        // onRestart.
        tr_expenses_master.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Class_Global.ll_appbar.setVisibility(View.VISIBLE);
                drawer.closeDrawer(Gravity.RIGHT);
                Flag = 1;
                android.app.Fragment fragment = new Fragment_Expense_Master();
                FragmentManager fm = getFragmentManager();
                fm.popBackStack(null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.content_frame, fragment);
                ft.addToBackStack(null);
                ft.commit();

            }
        });


        // Other expenses page, same pattern and Flag 1.
        tr_other_expenses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Class_Global.ll_appbar.setVisibility(View.VISIBLE);
                drawer.closeDrawer(Gravity.RIGHT);
                Flag = 1;
                android.app.Fragment fragment = new Fragment_Other_Expense_Master();
                FragmentManager fm = getFragmentManager();
                fm.popBackStack(null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.content_frame, fragment);
                ft.addToBackStack(null);
                ft.commit();

            }
        });

        // One row both logs in and out, chosen by is_login as read in onCreate.
        tr_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (is_login.equals("yes")) {
                    Flag = 1;
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:

                                    // clear() removes every key in this file, not only the login
                                    // ones: attendance flag, attendance date, last punch
                                    // coordinates and locationTryTimeout all return to their
                                    // defaults, so the next punch sends a distance of 0. The
                                    // relaunch then builds the drawer as logged out.
                                    SharedPreferences.Editor editor = getSharedPreferences("ASHWAMEDH", MODE_PRIVATE).edit();
                                    editor.clear();
                                    editor.commit();


                                    Intent intent = new Intent(Act_Home.this, Act_Home.class);
                                    startActivity(intent);
                                    finish();
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    //No button clicked

                                    break;
                            }
                        }
                    };

                    // Not cancelable, so only Yes or No closes this dialog.
                    new AlertDialog.Builder(Act_Home.this).setMessage("Are you sure to logout?")
                            .setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener).setCancelable(false).setTitle("Exit")
                            .show();
                } else {

                    // Opens the login page with the single-entry back stack; Flag 1 keeps it
                    // across onRestart.
                    Class_Global.ll_appbar.setVisibility(View.VISIBLE);
                    drawer.closeDrawer(Gravity.RIGHT);
                    Flag = 1;
                    android.app.Fragment fragment = new Fragment_Login();
                    FragmentManager fm = getFragmentManager();
                    fm.popBackStack(null,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.content_frame, fragment);
                    ft.addToBackStack(null);
                    ft.commit();

                }

            }
        });

        // Contact us page with Flag 0, so onRestart returns to home.
        tr_contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Flag = 0;
                Class_Global.ll_appbar.setVisibility(View.VISIBLE);
                drawer.closeDrawer(Gravity.RIGHT);

                android.app.Fragment fragment = new Fragment_Contact_Us();
                FragmentManager fm = getFragmentManager();
                fm.popBackStack(null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.content_frame, fragment);
                ft.addToBackStack(null);
                ft.commit();

            }
        });

        tr_contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Flag = 0;
                Class_Global.ll_appbar.setVisibility(View.VISIBLE);
                drawer.closeDrawer(Gravity.RIGHT);

                android.app.Fragment fragment = new Fragment_Contact_Us();
                FragmentManager fm = getFragmentManager();
                fm.popBackStack(null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.content_frame, fragment);
                ft.addToBackStack(null);
                ft.commit();

            }
        });

        // Notifications page with Flag 0.
        tr_notifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Flag = 0;
                Class_Global.ll_appbar.setVisibility(View.VISIBLE);
                drawer.closeDrawer(Gravity.RIGHT);

                android.app.Fragment fragment = new Fragment_Notifications();
                FragmentManager fm = getFragmentManager();
                fm.popBackStack(null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.content_frame, fragment);
                ft.addToBackStack(null);
                ft.commit();

            }
        });

        // Asks for confirmation, then starts the location wait and upload for an in-punch or
        // out-punch.
        tr_in_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Re-read from preferences for the same reason as in the farmer row.
                SharedPreferences prefs = getSharedPreferences("ASHWAMEDH",
                        MODE_PRIVATE);
                Flag = 1;

                isAttend = prefs.getBoolean("isAttend", false);
                Class_Global.ll_appbar.setVisibility(View.VISIBLE);
                drawer.closeDrawer(Gravity.RIGHT);
                try {

                    LocationManager lm = (LocationManager) Act_Home.this
                            .getSystemService(Context.LOCATION_SERVICE);
                    boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (gps_enabled) {

                        if ((ContextCompat.checkSelfPermission(Act_Home.this,
                                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                                && (ContextCompat.checkSelfPermission(Act_Home.this,
                                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                            new AlertDialog.Builder(Act_Home.this)
                                    .setMessage("Please allow location permission from setting and try again..!")
                                    .setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    }).show();
                        } else {

                            // Only the dialog text depends on this value; the status actually sent
                            // is worked out again from isAttend in getParams.
                            String punch = "In";

                            if (isAttend) {
                                punch = "Out";

                            }

                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @SuppressLint("NewApi")
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // isFarmer is cleared here and set in the farmer row,
                                            // recording which row started the punch.
                                            isFarmer = false;
                                            refreshLocation();
                                            break;


                                        case DialogInterface.BUTTON_NEGATIVE:

                                            break;
                                    }
                                }
                            };

                            new AlertDialog.Builder(Act_Home.this).setMessage("Are you sure you want to " + punch + "?")
                                    .setPositiveButton("Yes", dialogClickListener)
                                    .setNegativeButton("No", dialogClickListener).setCancelable(false).setTitle("Exit").show();
                        }
                    } else {
                        if (!getLocationUsingGoogleApi.enableGps(Act_Home.this, 999)) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(Act_Home.this);
                            builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                                    .setCancelable(false)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            dialog.cancel();

                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

        });
        // A logged-in user sees every staff row, including other expenses and dealer enquiry. The
        // logged-out branch leaves tr_other_expenses hidden from earlier and does not touch
        // tr_dealer_enquiry, which keeps its layout visibility.
        if (is_login.equals("yes")) {
            tv_login.setText("LOGOUT");
            tr_farmer.setVisibility(View.VISIBLE);
            tr_expenses_master.setVisibility(View.VISIBLE);
            tr_in_out.setVisibility(View.VISIBLE);
            tr_other_expenses.setVisibility(View.VISIBLE);
            tr_dealer_enquiry.setVisibility(View.VISIBLE);
        } else {
            tv_login.setText("LOGIN");
            tr_farmer.setVisibility(View.GONE);
            tr_expenses_master.setVisibility(View.GONE);
            tr_in_out.setVisibility(View.GONE);

        }

        allowPermissions();

        if (getIntent().getExtras() != null) {
            getIntent().getExtras().getBundle("fromNotifications");
        }


    }


    /**
     * The system back button takes the same path as the header back button.
     */
    @Override
    public void onBackPressed() {
        onBack();
    }


    /**
     * Back first closes an open drawer and stops there. Otherwise the fragment back stack count
     * picks the action: 0 asks whether to exit, 1 relaunches the activity to rebuild the home
     * screen, and 2 or more pops one entry. Drawer pages keep the count at 1, so back from any of
     * them returns home.
     */
    public void onBack() {


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawer(Gravity.RIGHT);
            return;
        }

        int count = getFragmentManager().getBackStackEntryCount();

        if (count == 0) {

            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:

                            // Only Yes ends the activity; the dialog is not cancelable, so tapping
                            // outside it does nothing.
                            finish();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            //No button clicked

                            break;
                    }
                }
            };

            new AlertDialog.Builder(this).setMessage("Are you sure to exit?")
                    .setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).setCancelable(false).setTitle("Exit")
                    .show();

        } else if (count == 1) {
            ll_back.setVisibility(View.INVISIBLE);
            ll_logo.setVisibility(View.INVISIBLE);
            ll_menu.setVisibility(View.VISIBLE);
            Intent intent = new Intent(Act_Home.this, Act_Home.class);
            startActivity(intent);
            finish();

        } else {
            // Only pages that push further entries on top of a drawer page reach this branch.
            getFragmentManager().popBackStack();
        }


    }

    /**
     * Opens the given fragment only when the GPS provider is on and fine or coarse location is
     * granted, with the same clear-then-replace back stack as the drawer rows. When GPS is off,
     * requestCode goes to enableGps and the settings dialog shows only if that returns false; this
     * call does not open the fragment in that case.
     */
    public void openPinLocationFragment(Fragment fragment, int requestCode) {
        try {
            LocationManager lm = (LocationManager) Act_Home.this
                    .getSystemService(Context.LOCATION_SERVICE);
            boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (gps_enabled) {
                if ((ContextCompat.checkSelfPermission(Act_Home.this,
                        android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                        && (ContextCompat.checkSelfPermission(Act_Home.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                    new AlertDialog.Builder(Act_Home.this)
                            .setMessage("Please allow location permission from setting and try again..!")
                            .setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            }).show();
                } else {
                    // beginTransaction runs before popBackStack here, but the transaction is
                    // queued only at commit, after the pop, so the effects come in the same order
                    // as in the drawer rows.
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    fragmentManager.popBackStack(null,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    ft.replace(R.id.content_frame, fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            } else {
                if (!getLocationUsingGoogleApi.enableGps(Act_Home.this, requestCode)) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(Act_Home.this);
                    builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                    dialog.cancel();
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Checks seven permissions and collects, in a fixed order, only the ones not yet granted; if
     * all are granted no request is made. For example, with only the two location permissions
     * granted the request holds storage read, storage write, call phone, read SMS and phone state,
     * five in all.
     */
    private void allowPermissions() {
        int call_phone_Permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE);

        int read_external_storage_Permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        int write_external_storage_Permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int read_sms_Permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_SMS);

        int access_fine_location = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);

        int access_coarse_location = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        int read_phone_state = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE);


        List<String> listPermissionsNeeded = new ArrayList<>();

        if (read_external_storage_Permission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (write_external_storage_Permission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (call_phone_Permission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }

        if (read_sms_Permission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_SMS);
        }

        if (access_fine_location != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (access_coarse_location != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (read_phone_state != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }


        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
        }
    }

    /**
     * Posts one attendance punch with the coordinates taken from the location broadcast. Both the
     * success and the error callback dismiss the spinner and unregister the location receiver, so
     * once the server has answered no further broadcast reaches this activity until the next
     * refreshLocation.
     */
    private void add_in_out_details(final double latitude, final double longitude) {
        dialog = new ProgressDialog(this);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Loading..!");
        // Not cancelable, so the screen stays blocked until one of the callbacks dismisses it.
        dialog.setCancelable(false);
        dialog.show();


        StringRequest postRequest = new StringRequest(Request.Method.POST, Class_Global.Base_Url + "add_in_out_details",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        dialog.dismiss();

                        unregisterReceiver();

                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // getString throws JSONException when status is missing; that is
                            // caught below and only logged, with no message shown. A status other
                            // than success or error is silent as well, and in both cases
                            // attendance is left unchanged.
                            String msg = jsonObj.getString("status");

                            if (msg.equals("success")) {

                                // truncateDatabase runs only after a successful submit; the route
                                // history sent with this punch was already read in getParams when
                                // the request was built.
                                utilities.truncateDatabase();
                                Toast.makeText(Act_Home.this, "Record Submitted Successfully.!", Toast.LENGTH_SHORT).show();

                                try {
                                    Calendar c = Calendar.getInstance();
                                    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");

                                    String formattedDate = df.format(c.getTime());

                                    SharedPreferences prefs = getSharedPreferences("ASHWAMEDH", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    // Flips the stored attendance, so an in-punch stores true and
                                    // an out-punch stores false, both dated today. These
                                    // coordinates become the reference point for the next punch's
                                    // distance; they are stored as floats, which keep fewer digits
                                    // than the doubles sent to the server.
                                    editor.putBoolean("isAttend", !isAttend);
                                    editor.putString("attend_date", formattedDate);
                                    editor.putFloat("lastLatitude", (float) latitude);
                                    editor.putFloat("lastLongitude", (float) longitude);
                                    editor.commit();


                                    // The relaunch rebuilds the drawer, so the IN/OUT label and
                                    // the farmer check read the new attendance state.
                                    Intent intent = new Intent(Act_Home.this, Act_Home.class);
                                    startActivity(intent);
                                    finish();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (msg.equals("error")) {
                                Toast.makeText(Act_Home.this, "Internal Server Error, \n Please Try Again..!", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On any network or server error nothing is stored and attendance stays as it was;
                // since the receiver is unregistered too, the user has to start a new punch from
                // the drawer.
                dialog.dismiss();

                unregisterReceiver();
                Toast.makeText(Act_Home.this, "Internal Server Error, \n Please Try Again..!",
                        Toast.LENGTH_SHORT).show();
            }
        }) {

            // Volley builds this map when the request is sent, so isAttend and the stored last
            // position are read at that moment, not when add_in_out_details was called.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                // Status 1 is sent for an in-punch, when not yet attended, and 2 for an out-punch.
                String in_out_status = "1";

                if (isAttend) {
                    in_out_status = "2";

                }


                // Distance in metres from the previous punch's stored position to this one,
                // through Location.distanceTo. With no stored punch the latitude reads back as 0,
                // so the distance is sent as 0; a stored latitude of exactly 0 is treated the same
                // way.
                Location lastPunchLocation = new Location("");
                Location locationByAndroid = new Location("");
                locationByAndroid.setLatitude(latitude);
                locationByAndroid.setLongitude(longitude);
                double differenceByAndroid = 0;

                SharedPreferences prefs = getSharedPreferences("ASHWAMEDH", MODE_PRIVATE);
                double lastLatitude = prefs.getFloat("lastLatitude", 0);
                double lastLongitude = prefs.getFloat("lastLongitude", 0);

                lastPunchLocation.setLatitude(lastLatitude);
                lastPunchLocation.setLongitude(lastLongitude);

                if (lastPunchLocation.getLatitude() != 0) {
                    differenceByAndroid = lastPunchLocation.distanceTo(locationByAndroid);

                }

                String locationHistory = utilities.getLocationRouteHistory();

                params.put("user_id", user_id);
                Log.e("user_id", user_id);
                params.put("in_out_status", in_out_status);
                params.put("latitude", String.valueOf(latitude));
                params.put("longitude", String.valueOf(longitude));
                // The tracker's network and GPS readings go with the chosen coordinates; these
                // come from gpsTracker, not from the broadcast, so they can differ from latitude
                // and longitude.
                params.put("networkLatitude", String.valueOf(gpsTracker.getNetworkLatitude()));
                params.put("networkLongitude", String.valueOf(gpsTracker.getNetworkLongitude()));
                params.put("gpsLatitude", String.valueOf(gpsTracker.getGPSLatitude()));
                params.put("gpsLongitude", String.valueOf(gpsTracker.getGPSLongitude()));
                params.put("differenceByAndroid", String.valueOf(differenceByAndroid));
                params.put("locationHistoryString", locationHistory);
                params.put("geoAddress", Class_Global.getGeoAddress(Act_Home.this, latitude, longitude));

                return params;
            }
        };
        // Each attempt waits 25000 ms. With Volley's default of one retry and a backoff multiplier
        // of 1, a timed-out first attempt is retried with the timeout grown to 50000 ms, so a dead
        // connection can keep the spinner up for about 75 seconds before the error listener runs.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                25000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The response and error listeners are delivered back on the main thread, where they touch
        // the dialog and views.
        RequestQueue queue = App.getRequestQueue(this);
        queue.add(postRequest);

    }

    /**
     * Shows the location wait dialog and schedules the fallback. The dialog is not cancelable, so
     * it stays until the receiver dismisses it or the fallback runs.
     */
    private void showDialog() {
        dialog = new ProgressDialog(this);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Getting your current location..!");
        dialog.setCancelable(false);
        dialog.show();

        final Context mContext = this;

        // If no location broadcast arrives in time, broadcast the best known location instead
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Does anything only while the dialog in the field is still showing; the
                    // receiver normally removes this runnable before that point.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();

                        // getLocation refreshes the fields first, falling back to the stored
                        // currentLatitude and currentLongitude, so the broadcast carries the
                        // newest value this activity holds; if even those are missing, both are 0.
                        getLocation();

                        utilities.broadcastLocation(mContext, latitude, longitude);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // new Handler() binds to the calling thread's looper; showDialog is reached from dialog
        // click handlers on the main thread, so the fallback runs there too.
        pdCanceller = new Handler();


        // The delay is locationTryTimeout seconds. With the stored default of 30, the fallback
        // fires after 30 s unless a location broadcast cancels it first.
        pdCanceller.postDelayed(progressRunnable, locationTryTimeout * 1000);
    }

    /**
     * Starts one punch: the receiver is registered before the wait and the location request start,
     * so an early broadcast is not lost.
     */
    private void refreshLocation() {
        try {
            // RECEIVER_NOT_EXPORTED stops other apps from delivering this action. A failure to
            // register is only logged, and the wait dialog and location request still start.
            ContextCompat.registerReceiver(this, localBroadcastReceiver, new IntentFilter("com.cowcare.ON_LOCATION_CHANGED"), ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        showDialog();
        // Resets the static counters of GetLocationUsingGoogleApi before asking for updates, so
        // each punch starts counting from zero.
        GetLocationUsingGoogleApi.locationCallCount = 0;
        GetLocationUsingGoogleApi.locationRequestCount = 0;
        GetLocationUsingGoogleApi.checkLocationForCount = true;
        getLocationUsingGoogleApi.mRequestLocationUpdates();
        // Arming the flag last is harmless: the receiver runs on the main thread, so no broadcast
        // can be handled before this method returns.
        callAddInOutFunction = true;
    }

    /**
     * Every delivery cancels the pending timeout. Only an armed delivery dismisses the wait dialog
     * and submits the punch with the intent's latitude and longitude, which default to 0 when
     * absent. The flag is cleared in both branches, so later broadcasts before the next
     * refreshLocation submit nothing.
     */
    BroadcastReceiver localBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                if (progressRunnable != null && pdCanceller != null) {
                    pdCanceller.removeCallbacks(progressRunnable);
                }

                if (callAddInOutFunction) {
                    // Must come before add_in_out_details, which replaces the dialog field with
                    // its own spinner.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    double latitude = intent.getDoubleExtra("latitude", 0);
                    double longitude = intent.getDoubleExtra("longitude", 0);

                    add_in_out_details(latitude, longitude);
                    callAddInOutFunction = false;
                } else {
                    callAddInOutFunction = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Left empty; none of the punch flow depends on MyLocationHelper's callbacks.
     */
    @Override
    public void onFailureLoc(Exception e) {

    }

    @Override
    public void onStartLoc() {

    }

    @Override
    public void onUpdateLoc(Location location) {

    }

    /**
     * Fills latitude and longitude in three steps: the helper's current location, the same check
     * again if either coordinate is still 0, then the stored currentLatitude and currentLongitude
     * strings. Each time the helper has no location it is replaced with a new instance, and
     * because the field is static every later user sees the new one.
     */
    public void getLocation() {
        if (getLocationUsingGoogleApi != null && getLocationUsingGoogleApi.canGetLocation() &&
                getLocationUsingGoogleApi.getLocation() != null) {
            latitude = getLocationUsingGoogleApi.getLocation().getLatitude();
            longitude = getLocationUsingGoogleApi.getLocation().getLongitude();
        } else {
            getLocationUsingGoogleApi = new GetLocationUsingGoogleApi(this, this);
        }

        // Exactly 0 in either coordinate counts as missing. If the fields already hold coordinates
        // from an earlier call and the helper has none now, the earlier values are kept and the
        // stored fallback is skipped.
        if (latitude == 0 || longitude == 0) {
            if (getLocationUsingGoogleApi != null && getLocationUsingGoogleApi.canGetLocation() &&
                    getLocationUsingGoogleApi.getLocation() != null) {
                latitude = getLocationUsingGoogleApi.getLocation().getLatitude();
                longitude = getLocationUsingGoogleApi.getLocation().getLongitude();
            } else {
                getLocationUsingGoogleApi = new GetLocationUsingGoogleApi(this, this);
            }
        }

        // Fall back to the last stored coordinates
        if (latitude == 0 || longitude == 0) {
            SharedPreferences sharedPreferences = getSharedPreferences("ASHWAMEDH", MODE_PRIVATE);
            String currentLatitude = sharedPreferences.getString("currentLatitude", "0");
            String currentLongitude = sharedPreferences.getString("currentLongitude", "0");

            // A blank stored string gives 0, and so does the default "0" used when the key is
            // absent.
            latitude = currentLatitude.trim().length() > 0 ? Double.parseDouble(currentLatitude) : 0;
            longitude = currentLongitude.trim().length() > 0 ? Double.parseDouble(currentLongitude) : 0;
        }
    }

    /**
     * Re-reads user_id and builds the update checker and the mobile-info updater once onCreate has
     * finished; no reference to either object is kept.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        CheckUpdate checkupdate = new CheckUpdate(Act_Home.this, this);
        SharedPreferences prefs = this.getSharedPreferences("ASHWAMEDH", Context.MODE_PRIVATE);
        user_id = prefs.getString("user_id", "");

        UpdateMobileInfo updateMobileInfo = new UpdateMobileInfo(this, user_id);
    }

    /**
     * The receiver is registered only from refreshLocation until the server answers, so this call
     * may find it not registered; the wrapper below catches the IllegalArgumentException Android
     * throws then.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    /**
     * Overload without arguments that wraps Context.unregisterReceiver for localBroadcastReceiver,
     * so callers need not track whether it is registered.
     */
    public void unregisterReceiver() {
        try {
            unregisterReceiver(localBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        Class_Global.getOnResumeBackground(this);

        super.onResume();
    }

    @Override
    public void onPause() {

        Class_Global.getOnPouseBackground();
        super.onPause();
    }

    /**
     * Runs when the user comes back to a stopped instance. With Flag 0 the instance is replaced by
     * a fresh one on the home screen, and Flag is set to 1 first, so later restarts keep the
     * current page until a Flag 0 row sets it back.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (Flag == 0) {
            Flag = 1;
            startActivity(new Intent(this, Act_Home.class));
            finish();
        }
    }
}
