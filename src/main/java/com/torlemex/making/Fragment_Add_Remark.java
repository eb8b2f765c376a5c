/*
 * Shows a single remark box and, on submit, posts the trimmed text with the user id, an id and a
 * latitude/longitude pair taken from the fragment arguments. The endpoint and the id's key come
 * from endpoint() and idKey(), so a subclass that overrides both sends the same form elsewhere.
 * Validation runs in the click handler before any network call. The shared
 * Fragment_Outlet_Details.post shows the progress dialog and sends the request, and this class
 * only reads the reply.
 */
package com.torlemex.making;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.torlemex.Class_Global;
import com.torlemex.R;
import com.torlemex.utils.Class_ConnectionDetector;

import java.util.HashMap;
import java.util.Map;

/**
 * Remark on an outlet, added over Fragment_Pin_Location with the arguments outlet_id (String),
 * latitude and longitude (double). Posts to add_outlet_remark; success pops back to the list.
 * Fragment_Add_Remark_Farmer reuses it with another endpoint and id key.
 */
public class Fragment_Add_Remark extends Fragment {

    View myview;
    EditText et_remark;
    Button btn_submit;
    Class_ConnectionDetector cd;
    /**
     * id stays "" when no arguments arrive, and is then posted as "".
     */
    String user_id, id = "";
    double latitude, longitude;

    /** Endpoint name and the form key of the id, also the argument key it comes in under. */
    String endpoint() {
        return "add_outlet_remark";
    }

    String idKey() {
        return "outlet_id";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myview = inflater.inflate(R.layout.xml_add_remark, container, false);
        cd = new Class_ConnectionDetector(getActivity());
        // user_id comes from the "ASHWAMEDH" preferences; an empty string is sent when none is
        // stored.
        user_id = getActivity().getSharedPreferences("ASHWAMEDH", Context.MODE_PRIVATE).getString("user_id", "");
        if (getArguments() != null) {
            id = getArguments().getString(idKey(), "");
            // A missing coordinate reads as 0.0 and is posted as the string "0.0".
            latitude = getArguments().getDouble("latitude", 0.0);
            longitude = getArguments().getDouble("longitude", 0.0);
        }
        Fragment_Outlet_Details.showAppBar(getActivity());
        et_remark = (EditText) myview.findViewById(R.id.et_remark);
        btn_submit = (Button) myview.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text is rejected, in line with the trimmed value that add_remark
                // sends.
                if (et_remark.getText().toString().trim().length() < 1) {
                    Toast.makeText(getActivity(), "Please Enter Remark..!", Toast.LENGTH_LONG).show();
                } else if (cd.isConnectingToInternet()) {
                    add_remark();
                } else {
                    Toast.makeText(getActivity(), "Please check your internet connection..!", Toast.LENGTH_LONG).show();
                }
            }
        });
        return myview;
    }

    private void add_remark() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put(idKey(), id);
        params.put("remark", et_remark.getText().toString().trim());
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        // params is built here on the UI thread and handed over whole; post's getParams returns
        // this same map.
        Fragment_Outlet_Details.post(getActivity(), endpoint(), params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (Fragment_Outlet_Details.isSuccess(response)) {
                    Toast.makeText(getActivity(), "Remark Added Successfully.!", Toast.LENGTH_SHORT).show();
                    // Pops only this screen, returning to whatever lay below it on the back stack.
                    getFragmentManager().popBackStack();
                } else {
                    Toast.makeText(getActivity(), "Internal Server Error, \n Please Try Again..!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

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
