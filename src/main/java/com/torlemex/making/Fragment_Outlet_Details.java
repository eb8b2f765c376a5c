/*
 * Holds the outlet form and a set of static helpers that the other forms in this package also
 * call. onCreateView prefills fields from the arguments when editing, asks getMasterDetails for
 * the lists if online, and fills the state cascade from the reply. Submit validates, builds a
 * params map and hands it to post; isSuccess judges the reply, and goBack then leaves the screen.
 * StateSpinners owns three spinners and their parallel id lists, while bind and selectedId map a
 * spinner position to an id and back.
 */
package com.torlemex.making;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.torlemex.Class_Global;
import com.torlemex.R;
import com.torlemex.model.Model_Spinner_District;
import com.torlemex.model.Model_Spinner_State;
import com.torlemex.model.Model_Spinner_Taluka;
import com.torlemex.utils.App;
import com.torlemex.utils.Class_ConnectionDetector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds an outlet at the current location, or edits the one whose 20 arguments (is_update "yes")
 * Fragment_Pin_Location passes. State / District / Taluka come from getMasterDetails; the form
 * is posted to add_outlet_details. The static helpers below are shared with
 * Fragment_Farmer_Registration.
 */
public class Fragment_Outlet_Details extends Fragment {

    View myview;
    EditText et_outlet_name, et_outlet_person, et_outletper_mobile, et_outlet_mobile, et_outletper_email,
            et_fertilizer_licence, et_pesticides_licence, et_gst_no, et_outlet_address, et_outlet_city, et_remark;
    Button bt_submit;
    StateSpinners stateSpinners;
    Class_ConnectionDetector cd;
    SharedPreferences prefs;
    /**
     * fld_outlet_id stays "" for a new outlet; it is sent either way.
     */
    String user_id, fld_outlet_id = "";
    boolean isUpdate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myview = inflater.inflate(R.layout.xml_outlet_details, container, false);
        cd = new Class_ConnectionDetector(getActivity());
        // Preferences file "ASHWAMEDH"; user_id is "" when nothing is stored there.
        prefs = getActivity().getSharedPreferences("ASHWAMEDH", Context.MODE_PRIVATE);
        user_id = prefs.getString("user_id", "");
        showAppBar(getActivity());
        et_outlet_name = (EditText) myview.findViewById(R.id.et_outlet_name);
        et_outlet_person = (EditText) myview.findViewById(R.id.et_outlet_person);
        et_outletper_mobile = (EditText) myview.findViewById(R.id.et_outletper_mobile);
        et_outlet_mobile = (EditText) myview.findViewById(R.id.et_outlet_mobile);
        et_outletper_email = (EditText) myview.findViewById(R.id.et_outletper_email);
        et_fertilizer_licence = (EditText) myview.findViewById(R.id.et_fertilizer_licence);
        et_pesticides_licence = (EditText) myview.findViewById(R.id.et_pesticides_licence);
        et_gst_no = (EditText) myview.findViewById(R.id.et_gst_no);
        et_outlet_address = (EditText) myview.findViewById(R.id.et_outlet_address);
        et_outlet_city = (EditText) myview.findViewById(R.id.et_outlet_city);
        et_remark = (EditText) myview.findViewById(R.id.et_remark);
        bt_submit = (Button) myview.findViewById(R.id.bt_submit);
        stateSpinners = new StateSpinners(myview);
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // Only the exact string "yes" selects update mode.
        isUpdate = "yes".equals(args.getString("is_update"));
        if (isUpdate) {
            fld_outlet_id = args.getString("fld_outlet_id", "");
            et_outlet_name.setText(args.getString("fld_outlet_name"));
            et_outlet_person.setText(args.getString("fld_outlet_person"));
            et_outletper_mobile.setText(args.getString("fld_outletper_mobile"));
            et_outlet_mobile.setText(args.getString("fld_outlet_mobile"));
            et_outletper_email.setText(args.getString("fld_outletper_email"));
            et_fertilizer_licence.setText(args.getString("fld_fertilizer_licence"));
            et_pesticides_licence.setText(args.getString("fld_pesticides_licence"));
            et_gst_no.setText(args.getString("fld_gst_no"));
            et_outlet_address.setText(args.getString("fld_outlet_address"));
            et_outlet_city.setText(args.getString("fld_outlet_city"));
            et_remark.setText(args.getString("fld_remark"));
        }
        // Offline, the state cascade stays empty and the three location ids are posted as "".
        if (cd.isConnectingToInternet()) {
            getMasterDetails(getActivity(), user_id, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject master) {
                    stateSpinners.fill(master.optJSONArray("state"), args.getString("fld_outlet_state"),
                            args.getString("fld_outlet_district"), args.getString("fld_outlet_taluka"));
                }
            });
        }
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outlet name, person and outlet mobile are required, checked in that order with
                // only the first failure reported; the person's own mobile is not validated.
                if (text(et_outlet_name).length() < 1) {
                    Toast.makeText(getActivity(), "Please Enter Outlet Name..!", Toast.LENGTH_LONG).show();
                } else if (text(et_outlet_person).length() < 1) {
                    Toast.makeText(getActivity(), "Please Enter Outlet Person Name..!", Toast.LENGTH_LONG).show();
                } else if (!text(et_outlet_mobile).matches("[0-9]{10}")) {
                    Toast.makeText(getActivity(), "Please Enter Valid Mobile No..!", Toast.LENGTH_LONG).show();
                } else if (cd.isConnectingToInternet()) {
                    add_outlet_details();
                } else {
                    Toast.makeText(getActivity(), "Please check your internet connection..!", Toast.LENGTH_LONG).show();
                }
            }
        });
        return myview;
    }

    private void add_outlet_details() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("fld_outlet_id", fld_outlet_id);
        params.put("fld_outlet_name", text(et_outlet_name));
        params.put("fld_outlet_person", text(et_outlet_person));
        params.put("fld_fertilizer_licence", text(et_fertilizer_licence));
        params.put("fld_pesticides_licence", text(et_pesticides_licence));
        params.put("fld_outletper_mobile", text(et_outletper_mobile));
        params.put("fld_outlet_mobile", text(et_outlet_mobile));
        params.put("fld_outletper_email", text(et_outletper_email));
        params.put("fld_outlet_address", text(et_outlet_address));
        params.put("fld_outlet_state", stateSpinners.stateId());
        params.put("fld_outlet_district", stateSpinners.districtId());
        params.put("fld_outlet_taluka", stateSpinners.talukaId());
        params.put("fld_outlet_city", text(et_outlet_city));
        params.put("fld_remark", text(et_remark));
        params.put("fld_gst_no", text(et_gst_no));
        // A new outlet is pinned where the user stands (the current fix, else the stored one); an
        // update sends "" so the server keeps the stored coordinates.
        Act_Home home = (Act_Home) getActivity();
        home.getLocation();
        params.put("fld_latitude", isUpdate ? "" : String.valueOf(home.latitude));
        params.put("fld_longitude", isUpdate ? "" : String.valueOf(home.longitude));
        // The map is passed by reference and returned from getParams when Volley sends the
        // request, so any later change to it would be sent too.
        post(getActivity(), "add_outlet_details", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // isSuccess decides; any other reply, including one that is not JSON, gives the
                // error toast.
                if (isSuccess(response)) {
                    Toast.makeText(getActivity(), isUpdate ? "Outlet Updated Successfully.!" : "Outlet Added Successfully.!", Toast.LENGTH_SHORT).show();
                    goBack(Fragment_Outlet_Details.this);
                } else {
                    Toast.makeText(getActivity(), "Internal Server Error, \n Please Try Again..!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    static String text(EditText editText) {
        // Trimmed text; the validations and every posted text field go through this, so
        // surrounding spaces are not sent.
        return editText.getText().toString().trim();
    }

    /**
     * True only for a JSON object whose status is exactly "success"; text that is not JSON, or a
     * missing status key, throws JSONException and gives false.
     */
    static boolean isSuccess(String response) {
        try {
            return new JSONObject(response).getString("status").equals("success");
        } catch (JSONException e) {
            return false;
        }
    }

    static void showAppBar(Activity activity) {
        // Makes the host's app bar and its menu, back and logo sections visible; the activity's
        // layout needs ll_menu, ll_back and ll_logo as LinearLayouts for these casts and calls to
        // work.
        Class_Global.ll_appbar.setVisibility(View.VISIBLE);
        ((LinearLayout) activity.findViewById(R.id.ll_menu)).setVisibility(View.VISIBLE);
        ((LinearLayout) activity.findViewById(R.id.ll_back)).setVisibility(View.VISIBLE);
        ((LinearLayout) activity.findViewById(R.id.ll_logo)).setVisibility(View.VISIBLE);
    }

    /**
     * Back to the list below (a count above 1); a screen opened straight from the drawer has
     * none, so home is reopened as Act_Home.onBack does for it.
     */
    static void goBack(Fragment fragment) {
        // Example: with the list and then this form on the stack the count is 2, so the form is
        // popped; with the form alone the count is 1 and home is restarted.
        FragmentManager fm = fragment.getFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            fragment.startActivity(new Intent(fragment.getActivity(), Act_Home.class));
            // finish closes the current activity, so the new Act_Home replaces it instead of
            // stacking on it.
            fragment.getActivity().finish();
        }
    }

    /**
     * POSTs params (built on the UI thread) to Base_Url + name behind a progress dialog and hands
     * the reply text to listener; a network error only shows a toast.
     */
    static void post(final Activity activity, String name, final Map<String, String> params, final Response.Listener<String> listener) {
        // Each call makes its own non-cancelable dialog, captured by both listeners, so each
        // request dismisses only its own.
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Wait while loading..!!");
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Class_Global.Base_Url + name,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        // The dialog is dismissed before the caller's listener runs, so the
                        // listener may start another post or leave the screen.
                        listener.onResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // The caller's listener is not called on a network error, so callers handle only
                // the reply path.
                Toast.makeText(activity, "Internal Server Error, \n Please Try Again..!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // 25-second initial timeout, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(25000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getRequestQueue(activity).add(stringRequest);
    }

    /** Loads the master lists (states with districts and talukas, category, crop, product, irrigation). */
    static void getMasterDetails(final Activity activity, String user_id, final Response.Listener<JSONObject> listener) {
        // The request goes through post, so its progress dialog also covers this load.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        post(activity, "getMasterDetails", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject master = new JSONObject(response);
                    // listener gets the whole reply object only when status is "success"; any
                    // other status or a parse error shows one toast instead, and the listener is
                    // not called.
                    if (master.getString("status").equals("success")) {
                        listener.onResponse(master);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Toast.makeText(activity, "Unable to load master details..!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Puts items on a spinner and selects the one whose id (ids, same order) is selId, else the first. */
    static void bind(Spinner spinner, ArrayList<?> items, ArrayList<String> ids, String selId) {
        // The items are copied into a new list for the adapter, so later changes to the caller's
        // list do not show in the spinner; each item shows as its toString.
        ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(spinner.getContext(), android.R.layout.simple_spinner_item, new ArrayList<Object>(items));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // indexOf gives -1 for a null or unknown id, which max turns into 0. With ids ["5","9"],
        // selId "9" selects index 1 and selId "4" selects index 0.
        spinner.setSelection(Math.max(0, ids.indexOf(selId)));
    }

    static String selectedId(Spinner spinner, ArrayList<String> ids) {
        // An empty spinner reports no selection (-1), which falls outside the range and yields "".
        int position = spinner.getSelectedItemPosition();
        return position >= 0 && position < ids.size() ? ids.get(position) : "";
    }

    /**
     * State → District → Taluka cascade over getMasterDetails' "state" array. A district or taluka
     * list is rebuilt only when its parent's selection really changes, so the spinners' own
     * selection callbacks keep the preselected ids.
     */
    static class StateSpinners implements AdapterView.OnItemSelectedListener {
        Spinner sp_state, sp_district, sp_taluka;
        ArrayList<Model_Spinner_State> states = new ArrayList<>();
        /**
         * Hold the list last bound to each spinner; showDistricts and showTalukas compare against
         * these by reference to decide whether to rebuild.
         */
        ArrayList<Model_Spinner_District> districts;
        ArrayList<Model_Spinner_Taluka> talukas;
        ArrayList<String> stateIds = new ArrayList<>(), districtIds = new ArrayList<>(), talukaIds = new ArrayList<>();
        /**
         * Ids to preselect, kept from fill and reused on every rebuild; when a new list lacks that
         * id, bind falls back to its first item.
         */
        String districtId, talukaId;

        StateSpinners(View view) {
            sp_state = (Spinner) view.findViewById(R.id.sp_state);
            sp_district = (Spinner) view.findViewById(R.id.sp_district);
            sp_taluka = (Spinner) view.findViewById(R.id.sp_taluka);
            // Only state and district are listened to, since a taluka change needs no cascade.
            sp_state.setOnItemSelectedListener(this);
            sp_district.setOnItemSelectedListener(this);
        }

        /**
         * Meant to run once per instance: states and stateIds are appended to, not cleared, so a
         * second call would list each state twice.
         */
        void fill(JSONArray arrState, String stateId, String districtId, String talukaId) {
            // Stored before any binding, because selection callbacks from the bound spinners
            // rebuild lists using these ids.
            this.districtId = districtId;
            this.talukaId = talukaId;
            try {
                for (int i = 0; arrState != null && i < arrState.length(); i++) {
                    JSONObject objState = arrState.getJSONObject(i);
                    ArrayList<Model_Spinner_District> districtList = new ArrayList<>();
                    JSONArray arrDistrict = objState.optJSONArray("district");
                    for (int j = 0; arrDistrict != null && j < arrDistrict.length(); j++) {
                        JSONObject objDistrict = arrDistrict.getJSONObject(j);
                        ArrayList<Model_Spinner_Taluka> talukaList = new ArrayList<>();
                        JSONArray arrTaluka = objDistrict.optJSONArray("taluka");
                        for (int k = 0; arrTaluka != null && k < arrTaluka.length(); k++) {
                            JSONObject objTaluka = arrTaluka.getJSONObject(k);
                            talukaList.add(new Model_Spinner_Taluka(objTaluka.getString("taluka_id"), objTaluka.getString("taluka_name")));
                        }
                        districtList.add(new Model_Spinner_District(objDistrict.getString("district_id"), objDistrict.getString("district_name"), talukaList));
                    }
                    states.add(new Model_Spinner_State(objState.getString("state_id"), objState.getString("state_name"), districtList));
                    stateIds.add(objState.getString("state_id"));
                }
            } catch (JSONException e) {
                // States fully read before a malformed entry are kept; the one being read and
                // every later one are dropped.
                e.printStackTrace();
            }
            bind(sp_state, states, stateIds, stateId);
            // Called directly so the district list appears at once; whenever the spinner's own
            // selection callback arrives, the reference check makes it a no-op if the state has
            // not changed.
            showDistricts();
        }

        void showDistricts() {
            Model_Spinner_State state = (Model_Spinner_State) sp_state.getSelectedItem();
            ArrayList<Model_Spinner_District> list = state != null ? state.getDistrictsList() : new ArrayList<Model_Spinner_District>();
            // The same list object means the same state is still selected, so the current district
            // choice is kept.
            if (list == districts) {
                return;
            }
            districts = list;
            districtIds = new ArrayList<>();
            for (Model_Spinner_District district : list) {
                districtIds.add(district.getDistrict_id());
            }
            bind(sp_district, list, districtIds, districtId);
            // Talukas are rebuilt along with every new district list, since the selected district
            // may have changed.
            showTalukas();
        }

        void showTalukas() {
            Model_Spinner_District district = (Model_Spinner_District) sp_district.getSelectedItem();
            // No selected district, for example in an empty list, gives an empty taluka list.
            ArrayList<Model_Spinner_Taluka> list = district != null ? district.getTalukaList() : new ArrayList<Model_Spinner_Taluka>();
            if (list == talukas) {
                return;
            }
            talukas = list;
            talukaIds = new ArrayList<>();
            for (Model_Spinner_Taluka taluka : list) {
                talukaIds.add(taluka.getTaluka_id());
            }
            bind(sp_taluka, list, talukaIds, talukaId);
        }

        String stateId() {
            // Each getter maps its spinner's current position through the id list bound with it,
            // so an id is read from the list that is on screen.
            return selectedId(sp_state, stateIds);
        }

        String districtId() {
            return selectedId(sp_district, districtIds);
        }

        String talukaId() {
            return selectedId(sp_taluka, talukaIds);
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Any other parent is sp_district, the only other spinner this listens to.
            if (parent == sp_state) {
                showDistricts();
            } else {
                showTalukas();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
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
