/*
 * Runs the contact screen: it shows the app bar, sets tap handlers that dial the listed phone
 * numbers or open a mail chooser for the listed addresses, checks an enquiry form and posts it,
 * and shows a map with a marker at a fixed coordinate. onCreateView binds all views and listeners.
 * onViewCreated then creates the MapView and requests the map, and the onMapReady callback places
 * the marker. Each lifecycle callback is forwarded to the MapView, because an embedded MapView
 * must receive them from its host. submit_message reads the form fields when the request body is
 * built and leaves the screen only when the server reports success.
 */
package com.torlemex.making;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.torlemex.Class_Global;
import com.torlemex.R;
import com.torlemex.utils.App;
import com.torlemex.utils.Class_ConnectionDetector;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnMapReadyCallback so that getMapAsync in onViewCreated can pass this fragment as the
 * callback.
 */
public class Fragment_Contact_Us extends Fragment implements OnMapReadyCallback {

    /**
     * Set only in onMapReady, so it stays null until the map has loaded.
     */
    private GoogleMap mMap;
    View myview;

    private Button btn_submit;
    private EditText et_full_name, et_mobile, et_email, et_address, et_message;
    LinearLayout ll_header;
    private FrameLayout xml_contact_us;
    ImageView iv_email, iv_phone_contact;
    /**
     * mapView is the instance bound from the layout and driven by the lifecycle methods below.
     */
    MapView mMapView, mapView;
    TextView tv_mobile1, tv_mobile2, tv_phone_no, tv_marketing_email, tv_purchase_email, tv_info_email;

    /**
     * Each submit creates a new dialog, and either Volley listener dismisses it.
     */
    private ProgressDialog dialog;
    private String user_id;
    /**
     * Checked before each submit; without a connection the tap does nothing and submit_message is
     * not called.
     */
    private Class_ConnectionDetector cd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        myview = inflater.inflate(R.layout.xml_contact_us, container, false);

        // Class_Global.ll_appbar is a shared static view, and this screen forces it visible
        // whatever state the previous screen left it in.
        Class_Global.ll_appbar.setVisibility(View.VISIBLE);

        // Preferences "ASHWAMEDH" are opened in private mode. The "" default keeps user_id
        // non-null when nothing is stored, so getParams never puts a null value into the form.
        SharedPreferences sp = getActivity().getSharedPreferences("ASHWAMEDH", Context.MODE_PRIVATE);
        user_id = sp.getString("user_id", "");

        // connection detector class
        cd = new Class_ConnectionDetector(getActivity());

        // ActionBar
        LinearLayout layoutBack = (LinearLayout) getActivity().findViewById(R.id.ll_back);
        // These views belong to the activity layout, not to this fragment's view, so they are
        // found through getActivity(). All three are shown on this screen.
        LinearLayout layoutLogo = (LinearLayout) getActivity().findViewById(R.id.ll_logo);
        LinearLayout layoutMenu = (LinearLayout) getActivity().findViewById(R.id.ll_menu);
        layoutMenu.setVisibility(View.VISIBLE);
        layoutBack.setVisibility(View.VISIBLE);
        layoutLogo.setVisibility(View.VISIBLE);

        xml_contact_us = (FrameLayout) myview.findViewById(R.id.xml_contact_us);
        tv_marketing_email = (TextView) myview.findViewById(R.id.tv_marketing_email);
        tv_purchase_email = (TextView) myview.findViewById(R.id.tv_purchase_email);
        tv_mobile1 = (TextView) myview.findViewById(R.id.tv_mobile1);
        tv_mobile2 = (TextView) myview.findViewById(R.id.tv_mobile2);
        tv_phone_no = (TextView) myview.findViewById(R.id.tv_phone_no);
        tv_info_email = (TextView) myview.findViewById(R.id.tv_info_email);

        btn_submit = (Button) myview.findViewById(R.id.btn_submit);
        et_full_name = (EditText) myview.findViewById(R.id.et_full_name);
        et_mobile = (EditText) myview.findViewById(R.id.et_mobile_no);
        et_email = (EditText) myview.findViewById(R.id.et_email);
        et_address = (EditText) myview.findViewById(R.id.et_address);
        et_message = (EditText) myview.findViewById(R.id.et_message);

        iv_email = (ImageView) myview.findViewById(R.id.iv_email);

        // The hints are HTML so the label shows grey and the trailing asterisk red. This marks the
        // three fields the submit handler requires; email and address carry no mark because they
        // may be left empty.
        et_full_name.setHint(Html.fromHtml("<font color=#A1A1A1>Full Name</font> <font color=#FF0000> * </font>"));
        et_mobile.setHint(Html.fromHtml("<font color=#A1A1A1>Mobile No.</font> <font color=#FF0000>  * </font>"));
        et_message.setHint(Html.fromHtml("<font color=#A1A1A1>Message</font> <font color=#FF0000>  * </font>"));

        // Only the reference is taken here. The MapView's own onCreate runs later, in
        // onViewCreated.
        mapView = (MapView) myview.findViewById(R.id.mapView);

        iv_phone_contact = (ImageView) myview.findViewById(R.id.iv_phone_contact);

        // Dials the number shown in the view directly with ACTION_CALL. If CALL_PHONE is not
        // granted, the tap returns with no call and no prompt. Any exception, such as one from a
        // malformed number, is only logged.
        tv_phone_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    String phn = tv_phone_no.getText().toString();
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + phn));
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(callIntent);
                } catch (Exception e) {
                    Log.w("Error", e);
                }
            }
        });

        // Uses the same dialing flow as tv_phone_no, with the text of tv_mobile1.
        tv_mobile1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    String phn = tv_mobile1.getText().toString();
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + phn));
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(callIntent);
                } catch (Exception e) {
                    Log.w("Error", e);
                }
            }
        });

        // Uses the same dialing flow as tv_phone_no, with the text of tv_mobile2.
        tv_mobile2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    String phn = tv_mobile2.getText().toString();
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + phn));
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(callIntent);
                } catch (Exception e) {
                    Log.w("Error", e);
                }
            }
        });

        // Builds an ACTION_SEND text message addressed and copied to the shown address, with a
        // fixed subject and body, and opens a chooser. If starting the chooser throws, a toast
        // reports that no mail client is installed.
        tv_marketing_email.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String email_id = tv_marketing_email.getText().toString();
                Intent email_intent = new Intent(Intent.ACTION_SEND);
                email_intent.setData(Uri.parse("mailTo:"));
                email_intent.setType("text/plain");
                email_intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email_id});
                email_intent.putExtra(Intent.EXTRA_CC, new String[]{email_id});
                email_intent.putExtra(Intent.EXTRA_SUBJECT, "Enquiry");
                email_intent.putExtra(Intent.EXTRA_TEXT, "Email Message goes here...");

                try {
                    startActivity(Intent.createChooser(email_intent, "Send Mail..."));
                } catch (Exception ex) {
                    Toast.makeText(getActivity(), "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Uses the same mail flow as the marketing address, addressed to the address shown in
        // tv_info_email.
        tv_info_email.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String email_id = tv_info_email.getText().toString();
                Intent email_intent = new Intent(Intent.ACTION_SEND);
                email_intent.setData(Uri.parse("mailTo:"));
                email_intent.setType("text/plain");
                email_intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email_id});
                email_intent.putExtra(Intent.EXTRA_CC, new String[]{email_id});
                email_intent.putExtra(Intent.EXTRA_SUBJECT, "Enquiry");
                email_intent.putExtra(Intent.EXTRA_TEXT, "Email Message goes here...");

                try {
                    startActivity(Intent.createChooser(email_intent, "Send Mail..."));
                } catch (Exception ex) {
                    Toast.makeText(getActivity(), "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Uses the same mail flow, addressed to the address shown in tv_purchase_email.
        tv_purchase_email.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String email_id = tv_purchase_email.getText().toString();
                Intent email_intent = new Intent(Intent.ACTION_SEND);
                email_intent.setData(Uri.parse("mailTo:"));
                email_intent.setType("text/plain");
                email_intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email_id});
                email_intent.putExtra(Intent.EXTRA_CC, new String[]{email_id});
                email_intent.putExtra(Intent.EXTRA_SUBJECT, "Enquiry");
                email_intent.putExtra(Intent.EXTRA_TEXT, "Email Message goes here...");

                try {
                    startActivity(Intent.createChooser(email_intent, "Send Mail..."));
                } catch (Exception ex) {
                    Toast.makeText(getActivity(), "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The checks run in order and stop at the first failure, each with its own toast: a
        // non-blank name, then a mobile number of at least ten characters after trimming, then a
        // non-blank message. For example, "98765 4321" is ten characters and passes, while "12345"
        // fails.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (et_full_name.getText().toString().trim().length() < 1) {
                    Toast.makeText(getActivity(), "Please Enter Full Name..!", Toast.LENGTH_LONG).show();
                } else if (et_mobile.getText().toString().trim().length() < 10) {
                    Toast.makeText(getActivity(), "Please Enter Valid Mobile No..!", Toast.LENGTH_LONG).show();
                }  else if (et_message.getText().toString().trim().length() < 1) {
                    Toast.makeText(getActivity(), "Please Enter Message..!", Toast.LENGTH_LONG).show();
                } else {
                    // Email is optional. Text of two or more characters must match
                    // Class_Global.regEx; one character or none skips the check and is sent as
                    // typed.
                    String emial = et_email.getText().toString().trim();
                    if (emial.length() > 1) {
                        Pattern patMail =
                                Pattern.compile(Class_Global.regEx);
                        Matcher match = patMail.matcher(emial);
                        if (match.matches()) {
                            // Submit only when an internet connection is present
                            if (cd.isConnectingToInternet()) {
                                submit_message();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Please Enter Valid Email..!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Email is optional; submit only when an internet connection is present
                        if (cd.isConnectingToInternet()) {
                            submit_message();
                        }
                    }
                }
            }
        });

        return myview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before getMapAsync. The saved bundle lets the MapView restore the state it
        // wrote in onSaveInstanceState.
        mapView.onCreate(savedInstanceState);

        // The map loads asynchronously, and onMapReady is called on this fragment once it is
        // ready.
        mapView.getMapAsync(this);

    }

    /**
     * Shows a progress dialog and POSTs the form to Base_Url + "add_enquiry_message". On status
     * "success" it opens Act_Home and finishes the hosting activity. "error" and unparseable JSON
     * show a toast. Any other status only closes the dialog.
     */
    private void submit_message() {

        // The dialog is shown before the request is queued, so it covers the whole round trip.
        dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Loading..!");
        dialog.show();

        StringRequest postRequest = new StringRequest(Request.Method.POST, Class_Global.Base_Url + "add_enquiry_message",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before the activity check, so the dialog is closed in every
                        // outcome.
                        dialog.dismiss();
                        // A fragment left while the request was out has no activity to show it.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jobj = new JSONObject(response);
                            // getString throws JSONException when status is missing, which reaches
                            // the catch below just like malformed JSON.
                            String result_status = jobj.getString("status");
                            if (result_status.equals("success")) {
                                Toast.makeText(getActivity(), "Your Enquiry Sent Successfully..!", Toast.LENGTH_LONG).show();
                                // The user is sent to Act_Home and the hosting activity is
                                // finished, so the form screen does not stay on the back stack.
                                Intent trip = new Intent(getActivity(), Act_Home.class);
                                startActivity(trip);
                                getActivity().finish();
                                // Hiding the keyboard is best effort: getCurrentFocus can return
                                // null, and the resulting exception is only printed.
                                try {
                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (result_status.equals("error")) {
                                Toast.makeText(getActivity(), "Internal Server Error, \n Please Try Again..!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Internal Server Error, \n Please Try Again..!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // Uses the same detached-fragment guard as onResponse.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "Internal Server Error, \n Please Try Again..!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("full_name", et_full_name.getText().toString().trim());
                params.put("mobile_no", et_mobile.getText().toString().trim());
                params.put("email", et_email.getText().toString().trim());
                params.put("address", et_address.getText().toString().trim());
                params.put("message", et_message.getText().toString().trim());
                return params;
            }
        };

        // Sets an initial timeout of 25000 ms (25 s), with Volley's default retry count and
        // backoff multiplier applied to each retry.
        int socketTimeout = 25000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        // App supplies the request queue. Volley runs the request off the main thread and delivers
        // the listeners back on it.
        RequestQueue requestQueue = App.getRequestQueue(getActivity());
        requestQueue.add(postRequest);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // The marker's info window is opened at once, so its title shows without a tap.
        LatLng location_ll = new LatLng(19.89166259, 74.4744873);
        mMap.addMarker(new MarkerOptions().position(location_ll).title("Example Farms"))
                .showInfoWindow();
        // moveCamera centres the map first, then the animation zooms to level 13, so the marker
        // stays in the middle.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(location_ll));
        mMap.animateCamera(CameraUpdateFactory.zoomTo(13));
    }

    @Override
    public void onResume() {
        // The map resumes before super.onResume. The Class_Global resume and pause hooks are
        // called here as in the other fragment.
        Class_Global.getOnResumeBackground(getActivity());
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        // The map is paused after super.onPause, the reverse of the order used in onResume.
        Class_Global.getOnPouseBackground();
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarded so the map's state goes into the bundle that onViewCreated later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Lets the map release memory when the system is low on it.
        mapView.onLowMemory();
    }

}
