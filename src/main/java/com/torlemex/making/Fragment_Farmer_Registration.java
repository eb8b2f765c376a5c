/*
 * Builds the farmer form, prefilling its text fields from the arguments when is_update is "yes",
 * then fetches the master lists once if online. When they arrive, the state cascade is filled and
 * each of four spinners is bound to model objects with a parallel id list, so a spinner position
 * maps back to an id; the argument ids pick the first selections. Submit checks the name and a
 * ten-digit mobile, then posts every field, sending spinner ids through selectedId and
 * fld_farmer_id, which stays "" for a new farmer.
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
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Response;
import com.torlemex.Class_Global;
import com.torlemex.R;
import com.torlemex.model.CropDetails;
import com.torlemex.model.IrrigationDetails;
import com.torlemex.model.PersonCategory;
import com.torlemex.model.ProductDetails;
import com.torlemex.utils.Class_ConnectionDetector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.torlemex.making.Fragment_Outlet_Details.bind;
import static com.torlemex.making.Fragment_Outlet_Details.selectedId;
import static com.torlemex.making.Fragment_Outlet_Details.text;

/**
 * Registers a farmer, or edits the one whose 17 arguments (is_update "yes") Fragment_Edit_Farmer
 * passes. Spinners come from getMasterDetails; the form is posted to add_farmer_details, then
 * the list below is shown again.
 */
public class Fragment_Farmer_Registration extends Fragment {

    View myview;
    EditText et_farmer_name, et_mobile_no, et_mobile_no2, et_email_id, et_address, et_city, et_acre, et_current_product_used;
    Spinner sp_category, sp_crop, sp_irrigation, sp_product;
    Button bt_submit;
    Fragment_Outlet_Details.StateSpinners stateSpinners;
    /**
     * Each model list and its id list are filled in the same loop, so index i of one matches index
     * i of the other; bind and selectedId rely on this.
     */
    ArrayList<PersonCategory> categories = new ArrayList<>();
    ArrayList<CropDetails> crops = new ArrayList<>();
    ArrayList<IrrigationDetails> irrigations = new ArrayList<>();
    ArrayList<ProductDetails> products = new ArrayList<>();
    ArrayList<String> categoryIds = new ArrayList<>(), cropIds = new ArrayList<>(), irrigationIds = new ArrayList<>(),
            productIds = new ArrayList<>();
    Class_ConnectionDetector cd;
    String user_id, fld_farmer_id = "";
    /**
     * Set once from the arguments; it only picks the success message, while fld_farmer_id is what
     * gets sent.
     */
    boolean isUpdate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myview = inflater.inflate(R.layout.xml_farmer_registration, container, false);
        cd = new Class_ConnectionDetector(getActivity());
        // user_id from the "ASHWAMEDH" preferences, or "" if none is stored.
        user_id = getActivity().getSharedPreferences("ASHWAMEDH", Context.MODE_PRIVATE).getString("user_id", "");
        Fragment_Outlet_Details.showAppBar(getActivity());
        et_farmer_name = (EditText) myview.findViewById(R.id.et_farmer_name);
        et_mobile_no = (EditText) myview.findViewById(R.id.et_mobile_no);
        et_mobile_no2 = (EditText) myview.findViewById(R.id.et_mobile_no2);
        et_email_id = (EditText) myview.findViewById(R.id.et_email_id);
        et_address = (EditText) myview.findViewById(R.id.et_address);
        et_city = (EditText) myview.findViewById(R.id.et_city);
        et_acre = (EditText) myview.findViewById(R.id.et_acre);
        et_current_product_used = (EditText) myview.findViewById(R.id.et_current_product_used);
        sp_category = (Spinner) myview.findViewById(R.id.sp_category);
        sp_crop = (Spinner) myview.findViewById(R.id.sp_crop);
        sp_irrigation = (Spinner) myview.findViewById(R.id.sp_irrigation);
        sp_product = (Spinner) myview.findViewById(R.id.sp_product);
        bt_submit = (Button) myview.findViewById(R.id.bt_submit);
        // StateSpinners finds sp_state, sp_district and sp_taluka in this view and listens to the
        // first two itself.
        stateSpinners = new Fragment_Outlet_Details.StateSpinners(myview);
        // Missing arguments are replaced by an empty Bundle, so every args.getString below returns
        // null instead of throwing; bind then selects the first item.
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // Any other value, or none, means a new registration.
        isUpdate = "yes".equals(args.getString("is_update"));
        if (isUpdate) {
            fld_farmer_id = args.getString("fld_farmer_id", "");
            et_farmer_name.setText(args.getString("fld_farmer_name"));
            et_address.setText(args.getString("fld_farmer_address"));
            et_mobile_no.setText(args.getString("fld_farmer_mobile"));
            et_mobile_no2.setText(args.getString("fld_farmer_mobile2"));
            et_email_id.setText(args.getString("fld_farmer_email"));
            et_city.setText(args.getString("fld_farmer_city"));
            et_acre.setText(args.getString("fld_acre"));
            et_current_product_used.setText(args.getString("fld_product_used"));
        }
        // Offline, no master request is made and every spinner stays empty, so each selected id
        // posted later is "".
        if (cd.isConnectingToInternet()) {
            Fragment_Outlet_Details.getMasterDetails(getActivity(), user_id, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject master) {
                    // The state cascade is filled before the flat lists and outside this try, so a
                    // parse error in one of them does not stop the state spinners.
                    stateSpinners.fill(master.optJSONArray("state"), args.getString("fld_farmer_state"),
                            args.getString("fld_farmer_district"), args.getString("fld_farmer_taluka"));
                    try {
                        JSONArray arr = master.optJSONArray("category");
                        // optJSONArray gives null for a missing key, and the loop condition treats
                        // null as an empty list.
                        for (int i = 0; arr != null && i < arr.length(); i++) {
                            JSONObject obj = arr.getJSONObject(i);
                            categories.add(new PersonCategory(obj.getString("fld_category_id"), obj.getString("fld_category_name")));
                            categoryIds.add(obj.getString("fld_category_id"));
                        }
                        arr = master.optJSONArray("crop");
                        for (int i = 0; arr != null && i < arr.length(); i++) {
                            JSONObject obj = arr.getJSONObject(i);
                            crops.add(new CropDetails(obj.getString("fld_crop_id"), obj.getString("fld_crop_name")));
                            cropIds.add(obj.getString("fld_crop_id"));
                        }
                        arr = master.optJSONArray("product");
                        for (int i = 0; arr != null && i < arr.length(); i++) {
                            JSONObject obj = arr.getJSONObject(i);
                            products.add(new ProductDetails(obj.getString("fld_product_id"), obj.getString("fld_product_name")));
                            productIds.add(obj.getString("fld_product_id"));
                        }
                        arr = master.optJSONArray("irrigation");
                        for (int i = 0; arr != null && i < arr.length(); i++) {
                            JSONObject obj = arr.getJSONObject(i);
                            irrigations.add(new IrrigationDetails(obj.getString("fld_id"), obj.getString("fld_irrigation_name")));
                            irrigationIds.add(obj.getString("fld_id"));
                        }
                    } catch (JSONException e) {
                        // A malformed entry stops parsing there; the entries read before it stay,
                        // and since both getString calls for the id run before either add, each
                        // model list stays aligned with its id list, and the lists are still bound
                        // below.
                        e.printStackTrace();
                    }
                    bind(sp_category, categories, categoryIds, args.getString("fld_category_id"));
                    // Example: with cropIds ["3","7"] and fld_crop_id "7", sp_crop opens on the
                    // second crop; an id not in the list, or none, opens on the first.
                    bind(sp_crop, crops, cropIds, args.getString("fld_crop_id"));
                    bind(sp_product, products, productIds, args.getString("fld_product_id"));
                    bind(sp_irrigation, irrigations, irrigationIds, args.getString("fld_irrigation_id"));
                }
            });
        }
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, and only the first failing one is reported.
                if (text(et_farmer_name).length() < 1) {
                    Toast.makeText(getActivity(), "Please Enter Farmer Name..!", Toast.LENGTH_LONG).show();
                } else if (!text(et_mobile_no).matches("[0-9]{10}")) {
                    Toast.makeText(getActivity(), "Please Enter Valid Mobile No..!", Toast.LENGTH_LONG).show();
                } else if (cd.isConnectingToInternet()) {
                    add_farmer_details();
                } else {
                    Toast.makeText(getActivity(), "Please check your internet connection..!", Toast.LENGTH_LONG).show();
                }
            }
        });
        return myview;
    }

    private void add_farmer_details() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        // Empty for a new farmer; the id from the arguments when editing.
        params.put("fld_farmer_id", fld_farmer_id);
        params.put("fld_farmer_name", text(et_farmer_name));
        params.put("fld_address", text(et_address));
        params.put("fld_mobile_no", text(et_mobile_no));
        params.put("fld_mobile_no2", text(et_mobile_no2));
        params.put("fld_email_id", text(et_email_id));
        // Each location id is the selected item's id, or "" when its spinner is empty.
        params.put("fld_state_id", stateSpinners.stateId());
        params.put("fld_dist_id", stateSpinners.districtId());
        params.put("fld_taluka_id", stateSpinners.talukaId());
        params.put("fld_city", text(et_city));
        params.put("fld_crop_id", selectedId(sp_crop, cropIds));
        params.put("fld_acre", text(et_acre));
        params.put("fld_current_product_used", text(et_current_product_used));
        params.put("fld_irrigation_id", selectedId(sp_irrigation, irrigationIds));
        params.put("fld_product_id", selectedId(sp_product, productIds));
        params.put("fld_category_id", selectedId(sp_category, categoryIds));
        // The params map is complete before posting; post's request reads this same map when it
        // sends.
        Fragment_Outlet_Details.post(getActivity(), "add_farmer_details", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (Fragment_Outlet_Details.isSuccess(response)) {
                    Toast.makeText(getActivity(), isUpdate ? "Farmer Updated Successfully.!" : "Farmer Registered Successfully.!", Toast.LENGTH_SHORT).show();
                    // goBack pops to the list when one lies beneath, and otherwise reopens home.
                    Fragment_Outlet_Details.goBack(Fragment_Farmer_Registration.this);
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
        // The pause hook runs before super.onPause, just as onResume calls its hook first.
        Class_Global.getOnPouseBackground();
        super.onPause();
    }
}
