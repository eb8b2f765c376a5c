/*
 * Shows the products for one crop as a two-column grid of images fetched from the server.
 * onCreateView inflates the layout and calls init, which shows the activity's app bar items, reads
 * crop_id and crop_name from the arguments and starts getProductDetails. That method shows a
 * blocking progress dialog and posts fld_crop_id through Volley. The response listener parses a
 * JSON array into maps holding each product's id, name and image path, then binds them to
 * ProductsAdapter. Tapping an image opens Fragment_FullScreenViewActivity over the content frame,
 * passing the tapped position and the same list.
 */
package com.torlemex.making;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.torlemex.Class_Global;
import com.torlemex.R;
import com.torlemex.model.RowItem;
import com.torlemex.utils.App;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Product extends Fragment {

    View rootview;
    RecyclerView rv_product;

    /**
     * Holds one map per product from the latest response, each with the three fld_product_* keys
     * as string values; ProductsAdapter keeps a reference to this same list rather than a copy.
     */
    ArrayList<HashMap<String, Object>> MyArrList_product_details;
    /**
     * Created and shown in getProductDetails and dismissed first thing in both the success and the
     * error listener.
     */
    ProgressDialog dialog;
    ProductsAdapter productsArrayAdapter;
    /**
     * Crop_id becomes the fld_crop_id request parameter; both stay null when the fragment has no
     * arguments.
     */
    String Crop_id,Crop_name;
    ArrayList<RowItem> productlist = new ArrayList<RowItem>();

    public Fragment_Product() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.xml_product, container, false);
        init();

        return rootview;
    }

    public void init(){

        // The back, logo and menu containers belong to the host activity's layout, not this
        // fragment's, so they are looked up through getActivity() and made visible on every entry.
        Class_Global.ll_appbar.setVisibility(View.VISIBLE);
        LinearLayout ll_back = (LinearLayout)getActivity().findViewById(R.id.ll_back);
        LinearLayout ll_logo = (LinearLayout)getActivity().findViewById(R.id.ll_logo);
        LinearLayout ll_menu = (LinearLayout)getActivity(). findViewById(R.id.ll_menu);

        ll_menu.setVisibility(View.VISIBLE);
        ll_back.setVisibility(View.VISIBLE);
        ll_logo.setVisibility(View.VISIBLE);

        // Without arguments the heading keeps its layout text and Crop_id stays null until
        // getParams reads it.
        if (getArguments() != null) {
            Crop_id = getArguments().getString("crop_id");
            Crop_name = getArguments().getString("crop_name");
            TextView tv_crop = rootview.findViewById(R.id.tvProductType);
            tv_crop.setText(Crop_name);
        }

        // Created before the request is queued so the response listener always has a list to clear
        // and fill.
        MyArrList_product_details = new ArrayList<HashMap<String, Object>>();
        rv_product = (RecyclerView) rootview.findViewById(R.id.rv_product);
        getProductDetails();
    }

    private void getProductDetails() {

        dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Loading Product List");
        // Not cancelable, so the screen stays blocked until one of the two listeners dismisses the
        // dialog.
        dialog.setCancelable(false);
        dialog.show();

        // POSTs to Base_Url plus get_product_details; the form body comes from the getParams
        // override below.
        StringRequest postrequest = new StringRequest(Request.Method.POST, Class_Global.Base_Url+ "get_product_details", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                dialog.dismiss();
                // Cleared first so a later response replaces the products instead of appending
                // duplicates.
                MyArrList_product_details.clear();

                try{

                    // The body must be a JSON array of objects; if any object lacks one of the
                    // three keys, getString throws, the loop stops and the adapter is never set,
                    // so nothing but the dismissed dialog changes.
                    JSONArray jsonArrayResponse = new JSONArray(response);

                    for (int i = 0; i < jsonArrayResponse.length(); i++) {

                        HashMap<String, Object> map = new HashMap<String, Object>();
                        JSONObject jsonObjectResponse = jsonArrayResponse.getJSONObject(i);
                        map.put("fld_product_id", jsonObjectResponse.getString("fld_product_id"));
                        map.put("fld_product_name", jsonObjectResponse.getString("fld_product_name"));
                        map.put("fld_product_path", jsonObjectResponse.getString("fld_product_path"));

                        MyArrList_product_details.add(map);
                    }

                    // The grid is configured only when at least one product parsed; an empty array
                    // gives a short toast and leaves the RecyclerView without an adapter.
                    if (MyArrList_product_details.size() > 0) {
                        rv_product.setHasFixedSize(true);
                        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(),2);
                        productsArrayAdapter = new ProductsAdapter(getActivity(), MyArrList_product_details);
                        rv_product.setLayoutManager(mLayoutManager);
                        rv_product.setItemAnimator(new DefaultItemAnimator());
                        rv_product.setAdapter(productsArrayAdapter);
                    } else {
                        Toast.makeText(getActivity(), "No Match Record Found", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dialog.dismiss();
                // NoConnectionError extends Volley's NetworkError, so it must be tested here
                // before the silent NetworkError branch to get the toast; auth, network and parse
                // errors only dismiss the dialog.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "Time Out Error.!", Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                } else if (error instanceof ParseError) {
                }
            }
        })

        {
            @Override
            protected Map<String, String> getParams() {

                // Runs when Volley builds the request body, so it reads Crop_id as it is at that
                // moment.
                String fld_crop_id = Crop_id;
                Map<String, String> params = new HashMap<String, String>();
                params.put("fld_crop_id", fld_crop_id);

                return params;

            }

        };
        // The first attempt waits 25000 ms; the retry count and backoff multiplier are Volley's
        // defaults, so each retry's timeout grows by the multiplier.
        int socketTimeout = 25000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postrequest.setRetryPolicy(policy);
        RequestQueue Q = App.getRequestQueue(getActivity());
        Q.add(postrequest);

    }

    /**
     * Renders one image per product map and opens the full-screen view on tap; it reads the
     * fragment's list through its own field.
     */
    private class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.MyViewHolder> {

        ArrayList<HashMap<String, Object>> MyArrList_product_details;
        Context mContext;

        public class MyViewHolder extends RecyclerView.ViewHolder{

            ImageView img_products;
            ProgressBar progressView;

            public MyViewHolder(View view) {
                super(view);

                img_products = (ImageView)view.findViewById(R.id.img_products);
                progressView = (ProgressBar)view.findViewById(R.id.progressView);

            }
        }

        public ProductsAdapter(Context mContext, ArrayList<HashMap<String, Object>> MyArrList_product_details) {
            this.MyArrList_product_details = MyArrList_product_details;
            this.mContext = mContext;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_product, parent, false);

            return new MyViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            String product_id = MyArrList_product_details.get(position).get("fld_product_id").toString();
            String product_name = MyArrList_product_details.get(position).get("fld_product_name").toString();
            String product_path = MyArrList_product_details.get(position).get("fld_product_path").toString();

            // Only spaces are escaped for the URL, so "neem oil.jpg" becomes "neem%20oil.jpg";
            // other characters pass through unchanged.
            String url_product_path=product_path.replaceAll(" ", "%20");

            // The first load scales the image to the view's size; on success or failure it hides
            // the spinner, and on failure it shows the noimage placeholder.
            Picasso
                    .get()
                    .load(Class_Global.IMAGE_URL+"products/"+url_product_path)
                    .fit()
                    .into(holder.img_products, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.progressView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            holder.progressView.setVisibility(View.GONE);
                            holder.img_products.setImageResource(R.mipmap.noimage);
                        }
                    });

            // For a non-blank path, a second load of the same URL resized to 400x400 targets the
            // same ImageView, and Picasso replaces any earlier pending request for that view; a
            // blank path gets only the first load.
            if (product_path.trim().length() > 0){

                final String url = Class_Global.IMAGE_URL+"products/"+url_product_path;

                try {

                    holder.progressView.setVisibility(View.VISIBLE);
                    holder.img_products.setVisibility(View.VISIBLE);

                    // Copied into a final local so the anonymous Callback can capture it.
                    final ProgressBar progress = holder.progressView;
                    Picasso.get().load(url)
                            .resize(400, 400)
                            .into(holder.img_products, new Callback() {
                                @Override
                                public void onSuccess() {
                                    progress.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError(Exception e) {
                                    progress.setVisibility(View.GONE);
                                    holder.img_products.setImageResource(R.mipmap.noimage);
                                }
                            });

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // The listener captures the position given at bind time, and the full-screen fragment
            // receives that index together with the whole list.
            holder.img_products.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Bundle args = new Bundle();

                    args.putInt("position", position);

                    Fragment_FullScreenViewActivity fragment_fullScreenViewActivity = new Fragment_FullScreenViewActivity();
                    fragment_fullScreenViewActivity.setArguments(args);
                    fragment_fullScreenViewActivity.setMyArrList_product_details(MyArrList_product_details);

                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // add, not replace, keeps the grid underneath, and addToBackStack lets Back
                    // pop the full-screen view and return to it.
                    fragmentTransaction.add(R.id.content_frame, fragment_fullScreenViewActivity);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports zero items when no list was supplied.
            return MyArrList_product_details != null ? MyArrList_product_details.size() : 0;
        }

    }

    @Override
    public void onResume() {

        // The shared Class_Global hook runs before the superclass's onResume, and its pause
        // counterpart before onPause.
        Class_Global.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {

        Class_Global.getOnPouseBackground();
        super.onPause();
    }
}
