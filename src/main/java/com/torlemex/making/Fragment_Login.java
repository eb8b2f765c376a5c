package com.torlemex.making;

import android.Manifest;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.torlemex.utils.GetLocationUsingGoogleApi;
import com.google.firebase.iid.FirebaseInstanceId;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen. It checks the typed credentials, posts them with a device summary, and on success
 * saves the session in the "ASHWAMEDH" preferences and opens Act_Home.
 */
public class Fragment_Login extends Fragment {


    View rootView;
    EditText et_password, et_username;
    Class_ConnectionDetector cd;
    String str_username, str_password;
    Button btn_sign_up;
    LinearLayout xml_login;
    ProgressDialog dialog;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    ArrayList<HashMap<String, Object>> MyArrList_Login;

    private String mobileInfo = "";
    private String model = "";
    private String apkVersion = "";
    private String apiVersion = "";
    private String osVersion = "";
    private String firebaseToken = "";

    /**
     * Set while a login request is in flight, so a second tap cannot queue a duplicate request.
     * Both response callbacks clear it.
     */
    private boolean isProcessing=false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.xml_login, container, false);

        cd = new Class_ConnectionDetector(getActivity());

        MyArrList_Login = new ArrayList<>();

        // Order matters: init() creates the views and click listener before getMobileInfo() fills
        // mobileInfo, and both run before the user can tap sign up.
        init();
        allowPermissions();
        getMobileInfo();




        return rootView;
    }

    private void init() {

        xml_login = rootView.findViewById(R.id.xml_login);
        et_password = (EditText) rootView.findViewById(R.id.et_password);
        et_username = (EditText) rootView.findViewById(R.id.et_username);


        btn_sign_up = (Button) rootView.findViewById(R.id.btn_sign_up);
        btn_sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isProcessing)
                    return;
                sign_up();
            }
        });

    }

    /**
     * Sends a request only when both trimmed fields are non-empty and a connection is reported. If
     * the connection check fails, it returns without any message.
     */
    public void sign_up() {

        // Kept in fields because getParams() reads them later, when Volley builds the request
        // body.
        str_username = et_username.getText().toString().trim();
        str_password = et_password.getText().toString().trim();


        if (str_username.length() == 0) {
            Toast.makeText(getActivity(), "Please Enter Username", Toast.LENGTH_LONG).show();
        } else if (str_password.length() == 0) {
            Toast.makeText(getActivity(), "Please Enter Password", Toast.LENGTH_LONG).show();
        } else if (cd.isConnectingToInternet()) {

            LoginUser();

        }

    }

    /**
     * Locks the button and shows a non-cancelable dialog until one of the two callbacks runs.
     * Every exit path unlocks the button.
     */
    private void LoginUser() {

        btn_sign_up.setEnabled(false);
        isProcessing =true;

        dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Loading please wait..");
        dialog.setCancelable(false);
        dialog.show();

        // Body fields are username, password and mobileInfo. The reply is a JSON object whose
        // "status" decides the branch taken.
        StringRequest request = new StringRequest(Request.Method.POST, Class_Global.Base_Url + "user_login",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Unlocked before parsing, so a malformed reply or an unknown status still
                        // leaves the screen usable; a malformed reply also shows the error toast.
                        dialog.dismiss();
                        btn_sign_up.setEnabled(true);
                        isProcessing = false;
                        // A fragment left while the request was out has no activity to sign in.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");

                            if (status.equals("success")) {
                                String user_id = jsonObject.getString("user_id");
                                String user_name = jsonObject.getString("user_name");
                                String user_type = jsonObject.getString("user_type");
                                int minLocationRadius = jsonObject.getInt("minLocationRadius");
                                int minLocationCheckCount = jsonObject.getInt("minLocationCheckCount");
                                int locationTryTimeout = jsonObject.getInt("locationTryTimeout");
                                double lastLatitude = jsonObject.getDouble("lastLatitude");
                                double lastLongitude = jsonObject.getDouble("lastLongitude");

                                // Copied into static fields so the location helper uses the
                                // server's thresholds in this process right away. The preference
                                // copies below cover later launches.
                                GetLocationUsingGoogleApi.MIN_LOCATION_RADIUS = minLocationRadius;
                                GetLocationUsingGoogleApi.MIN_LOCATION_CHECK_COUNT = minLocationCheckCount;


                                // Without an "inPunch" key, isAttend stays false and attend_date
                                // stays "". With the key, attend_date is today's date, for example
                                // "05-03-2024".
                                String attend_date = "";
                                boolean isAttend = false;

                                if (jsonObject.has("inPunch")) {
                                    String inPunch = jsonObject.getString("inPunch");
                                    // Only the exact string "true", after trimming, counts as
                                    // punched in.
                                    isAttend = inPunch!=null&&inPunch.trim().equals("true");
                                    Calendar c = Calendar.getInstance();
                                    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                                    attend_date = df.format(c.getTime());
                                }


                                // The same file name and keys are read back elsewhere, for
                                // example is_login and user_id in Fragment_Notifications.
                                SharedPreferences.Editor editor = getActivity().getSharedPreferences("ASHWAMEDH", Context.MODE_PRIVATE).edit();
                                editor.putString("user_id", user_id);
                                editor.putString("user_name", user_name);
                                editor.putString("user_type", user_type);
                                editor.putBoolean("isAttend", isAttend);
                                editor.putString("attend_date", attend_date);

                                // is login
                                editor.putString("is_login", "yes");
                                editor.putInt("minLocationRadius", minLocationRadius);
                                editor.putInt("minLocationCheckCount", minLocationCheckCount);
                                editor.putInt("locationTryTimeout", locationTryTimeout);
                                // SharedPreferences has no double type, so coordinates are
                                // narrowed to float, which keeps about 7 significant digits.
                                editor.putFloat("lastLatitude", (float)lastLatitude);
                                editor.putFloat("lastLongitude", (float)lastLongitude);

                                // commit() writes synchronously, so Act_Home sees these values as
                                // soon as it starts.
                                editor.commit();

                                Intent main_intent = new Intent(getActivity(), Act_Home.class);
                                startActivity(main_intent);
                                // Finishes the host activity so Back does not return to the login
                                // screen.
                                getActivity().finish();

                            } else if (status.equals("invalid_user")) {
                                Toast.makeText(getActivity(), "Invalid Username or password..!!", Toast.LENGTH_SHORT).show();
                            } else if (status.equals("error")) {
                                Toast.makeText(getActivity(), "Invalid Username or password..!!", Toast.LENGTH_SHORT).show();
                            }
                            else if (status.equals("deactive_user")) {
                                Toast.makeText(getActivity(), "Account Activation is required by Admin.!!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Internal Server Error, \n" +
                                    " Please Try Again..!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                btn_sign_up.setEnabled(true);
                isProcessing = false;
                if (getActivity() == null) {
                    return;
                }

                // Shown for every Volley failure, including timeouts and non-2xx replies, not only
                // for server errors.
                Toast.makeText(getActivity(), "Internal Server Error, \n" +
                        " Please Try Again..!", Toast.LENGTH_SHORT).show();
            }

        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("username", str_username);
                params.put("password", str_password);
                params.put("mobileInfo", mobileInfo);
                return params;
            }
        };

        // The first attempt times out at 25000 ms. Volley's default of one retry with multiplier 1
        // gives the second attempt 50000 ms, so the server can receive the login POST twice.
        request.setRetryPolicy(new DefaultRetryPolicy(
                25000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = App.getRequestQueue(getActivity());
        queue.add(request);


    }

    /**
     * Requests only the permissions not yet granted, in a single prompt. With request code 1, the
     * result goes to the host activity's onRequestPermissionsResult.
     */
    private void allowPermissions() {
        int phonePermission = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE);
        int readStoragePermission = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStoragePermission = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int smsPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_SMS);
        int locationPermission1 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        int locationPermission2 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (readStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (phonePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }
        if (smsPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_SMS);
        }
        if (locationPermission1 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (locationPermission2 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
        }

    }

    /**
     * Builds a string such as "MODEL_ABC X1#APK_1.2#API_30#OS_11". Each part has its own try, so a
     * failing part stays "" and the others are still joined.
     */
    public void getMobileInfo() {
        try {
            String manufacturer = Build.MANUFACTURER;
            String myModel = Build.MODEL;
            // Case-sensitive check. With manufacturer "ABC" and model "ABC X1", the result is
            // "MODEL_ABC X1", not "MODEL_ABC ABC X1".
            if (myModel.startsWith(manufacturer)) {
                model = "MODEL_" + myModel;
            } else {
                model = "MODEL_" + manufacturer + " " + myModel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // versionName from the app's own package info, prefixed "#APK_".
            apkVersion = "#APK_" + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            apiVersion = "#API_" + String.valueOf(Build.VERSION.SDK_INT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            firebaseToken = FirebaseInstanceId.getInstance().getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            osVersion = "#OS_" + Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mobileInfo = model + apkVersion + apiVersion + osVersion;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Called before super.onResume(); the matching call is in onPause().
        Class_Global.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        Class_Global.getOnPouseBackground();
        super.onPause();
    }
}
