package com.torlemex.making;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import com.torlemex.model.Notifications;
import com.torlemex.utils.App;
import com.torlemex.utils.Class_ConnectionDetector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists notifications for the saved user. The list is fetched on open, only when a connection is
 * reported, with no message when offline.
 */
public class Fragment_Notifications extends Fragment {
    View rootview;
    Class_ConnectionDetector cd;
    boolean isLogin;
    String userId;

    RecyclerView recyclerView;
    ArrayList<Notifications> notificationsArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.xml_notifications, container, false);
        init();

        return rootview;
    }

    public void init() {
        cd = new Class_ConnectionDetector(getActivity());
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("ASHWAMEDH", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("user_id", "");
        // Matches the "yes" written at login. With no saved session, userId is "" and isLogin is
        // false, and the request is still sent.
        isLogin = sharedPreferences.getString("is_login", "").equalsIgnoreCase("Yes");

        recyclerView = (RecyclerView) rootview.findViewById(R.id.recyclerView);

        if (cd.isConnectingToInternet()) {
            getNotificationList();
        }
    }

    private void getNotificationList() {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Loading Notification Details..");
        dialog.setCancelable(false);
        dialog.show();
        // Body fields are userId and isLogin, where isLogin is sent as "true" or "false". The
        // reply must be a JSON array.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Class_Global.Base_Url + "getNotificationList",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        parseResponse(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();

                Toast.makeText(getActivity(), "Internal server error..\n" +
                        "Please try again..", Toast.LENGTH_LONG).show();


            }

        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("userId", userId);
                params.put("isLogin", String.valueOf(isLogin));

                return params;
            }
        };

        // 25000 ms timeout with Volley's default retry, so a slow server can take about 75 s in
        // total before the error toast appears (25 s, then 50 s).
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                25000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = App.getRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

    /**
     * Clears the list first so a repeat call does not append duplicates. A missing key or a
     * non-array reply lands in the catch and shows the error toast.
     */
    private void parseResponse(String response){
        try {
            notificationsArrayList.clear();
            JSONArray jsonArray = new JSONArray(response);
            Notifications notifications;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                notifications = new Notifications();

                notifications.setFld_notification_id(jsonObject.getString("fld_notification_id"));
                notifications.setFld_title(jsonObject.getString("fld_title"));
                notifications.setFld_message(jsonObject.getString("fld_message"));
                notifications.setNotificationDate(jsonObject.getString("notificationDate"));
                notifications.setNotificationTime(jsonObject.getString("notificationTime"));

                notificationsArrayList.add(notifications);

            }

            // An adapter is attached only when there is at least one item. An empty array shows a
            // toast and leaves the view without an adapter.
            if (notificationsArrayList.size() > 0) {

                RecyclerViewAdapterGrid rcAdapter = new RecyclerViewAdapterGrid(getActivity());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(rcAdapter);
                rcAdapter.notifyDataSetChanged();

            } else {
                Toast.makeText(getActivity(), "No notifications found..!", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Toast.makeText(getActivity(), "Internal Server Error.!\nPlease Try Later.!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reads the fragment's notificationsArrayList directly, so changes to that list show up on the
     * next notify call.
     */
    public class RecyclerViewAdapterGrid extends RecyclerView.Adapter<RecyclerViewHolder> {

        private Context context;


        RecyclerViewAdapterGrid(Context context) {
            this.context = context;

        }

        /**
         * Each position gets its own view type, so RecyclerView never reuses one row's holder for
         * another position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return notificationsArrayList != null ? notificationsArrayList.size() : 0;
        }


        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, final int position) {

            // Serial numbers are 1-based: position 0 shows "1".
            holder.tv_sr_no.setText("" + (position + 1));
            holder.tv_noti_date.setText(notificationsArrayList.get(position).getNotificationDate()+" "+notificationsArrayList.get(position).getNotificationTime());
            holder.tv_noti_title.setText(notificationsArrayList.get(position).getFld_title());
            holder.tv_noti.setText(notificationsArrayList.get(position).getFld_message());
        }


        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_notifications, parent, false);
            RecyclerViewHolder rcv = new RecyclerViewHolder(layout);

            return rcv;
        }
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView tv_sr_no, tv_noti_date, tv_noti_title, tv_noti;

        RecyclerViewHolder(View view) {
            super(view);

            tv_sr_no = view.findViewById(R.id.tv_sr_no);
            tv_noti_date = view.findViewById(R.id.tv_noti_date);
            tv_noti_title = view.findViewById(R.id.tv_noti_title);
            tv_noti = view.findViewById(R.id.tv_noti);

            this.view = view;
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
