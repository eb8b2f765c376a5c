/*
 * A form for entering one day's travel expense: starting and closing kilometres, place visited,
 * travel amount and other expenses, with a date picker and live totals. Text watchers recompute
 * the kilometre total and the money total into read-only TextViews while the user types. Pressing
 * submit copies the field text into String fields, checks it, and posts it with Volley to the
 * add_expense_details endpoint together with the user_id read from the ASHWAMEDH preferences. On a
 * "success" status the home activity is opened and the current activity finishes.
 */
package com.torlemex.making;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The fragment is its own click listener, and only the submit button is routed to onClick.
 */
public class Fragment_Expense_Master extends Fragment implements View.OnClickListener {

    private View myview;
    TextView tv_expenses_date_text, tv_visited_place, tv_starting_kilometer, tv_closing_kilometer,
            tv_total_kilometer, tv_travaling_amount, tv_daily_total, tv_other_expenses, tv_expenses_date,
            tv_total_amount_text, tv_total_amount, tv_carpenter_meet_expenses, tv_date_text;
    EditText et_expenses_date, et_visited_place, et_starting_kilometer, et_closing_kilometer, et_total_amount,
            et_travaling_amount, et_other_expenses;
    Button bt_submit;
    private TextView dateView;
    private int year, month, day;
    private String user_id, user_name;
    private Class_ConnectionDetector cd;
    private Class_Global class_global;
    /**
     * strExpenseDate holds the date sent to the server in yyyy-MM-dd form. The other Strings hold
     * the trimmed field text captured by onClick, which getParams reads later.
     */
    private String status, strExpenseDate, expenses_date, starting_kilometer, visited_place, closing_kilometer,
            carpenter_meet_expenses, total_amount, total_kilometer, travaling_amount, other_expenses, daily_total;
    private int fractionLimit;
    private ProgressDialog dialog;
    private LinearLayout coordinatorLayout;
    Double stataionary1 = 0.0, xerox1 = 0.0, courier1 = 0.0, miscellaneous_expenses1, travaling_amount1, other_expenses1,
            outstation_allowance1;
    private Calendar myCalendar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        myview = inflater.inflate(R.layout.xml_expense_master, container, false);
        cd = new Class_ConnectionDetector(getActivity());
        class_global = new Class_Global();
        // When a key is absent, user_id and user_name fall back to the empty string, and that
        // empty value is what gets posted.
        SharedPreferences prefs = getActivity().getSharedPreferences("ASHWAMEDH", Context.MODE_PRIVATE);
        user_id = prefs.getString("user_id", "");
        user_name = prefs.getString("user_name", "");
        // init needs myview, so it must run after the layout is inflated.
        init();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        return myview;
    }

    public void init() {
        // ll_appbar is a static view on Class_Global, and the back, logo and menu layouts are
        // looked up in the host activity rather than in this fragment's layout.
        Class_Global.ll_appbar.setVisibility(View.VISIBLE);
        LinearLayout ll_back = (LinearLayout) getActivity().findViewById(R.id.ll_back);
        LinearLayout ll_logo = (LinearLayout) getActivity().findViewById(R.id.ll_logo);
        LinearLayout ll_menu = (LinearLayout) getActivity().findViewById(R.id.ll_menu);
        ll_menu.setVisibility(View.VISIBLE);
        ll_back.setVisibility(View.VISIBLE);
        ll_logo.setVisibility(View.VISIBLE);
        tv_expenses_date = (TextView) myview.findViewById(R.id.tv_expenses_date);
        tv_expenses_date_text = (TextView) myview.findViewById(R.id.tv_expenses_date_text);
        tv_starting_kilometer = (TextView) myview.findViewById(R.id.tv_starting_kilometer);
        tv_visited_place = (TextView) myview.findViewById(R.id.tv_visited_place);
        tv_closing_kilometer = (TextView) myview.findViewById(R.id.tv_closing_kilometer);
        tv_total_kilometer = (TextView) myview.findViewById(R.id.tv_total_kilometer);
        tv_travaling_amount = (TextView) myview.findViewById(R.id.tv_travaling_amount);
        tv_other_expenses = (TextView) myview.findViewById(R.id.tv_other_expenses);
        tv_expenses_date_text = (TextView) myview.findViewById(R.id.tv_expenses_date_text);
        tv_total_amount = (TextView) myview.findViewById(R.id.tv_total_amount);
        tv_total_amount_text = (TextView) myview.findViewById(R.id.tv_total_amount_text);
        coordinatorLayout = (LinearLayout) myview.findViewById(R.id.coordinatorLayout);
        et_starting_kilometer = (EditText) myview.findViewById(R.id.et_starting_kilometer);
        et_visited_place = (EditText) myview.findViewById(R.id.et_visited_place);
        et_closing_kilometer = (EditText) myview.findViewById(R.id.et_closing_kilometer);
        et_travaling_amount = (EditText) myview.findViewById(R.id.et_travaling_amount);
        et_other_expenses = (EditText) myview.findViewById(R.id.et_other_expenses);
        // The kilometre fields feed calculate_total_kilometer and the money fields feed
        // calculate_total, so each total refreshes on every keystroke.
        calTexhChangeListeners(et_starting_kilometer);
        calTexhChangeListeners(et_closing_kilometer);
        addTexhChangeListeners(et_travaling_amount);
        addTexhChangeListeners(et_other_expenses);
        //Get an Calender instance
        Calendar now = Calendar.getInstance();
        System.out.println("Current time => " + now.getTime());
        //Set the date format using SimpleDateFormat class
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy EEEE");
        String currentDate = simpleDateFormat.format(now.getTime());
        //Set the current date and time in TextView
        tv_expenses_date.setText(currentDate);
        // Setting strExpenseDate to today here means a submit without touching the picker still
        // sends the current day.
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        strExpenseDate = dateFormat1.format(now.getTime());
        bt_submit = (Button) myview.findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);
        tv_expenses_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // myCalendar is first created here, and the date listener writes into it. The
                // listener fires only from this dialog, so myCalendar is set by then.
                myCalendar = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // The lower bound is two days before now. Earlier days cannot be picked, and no
                // upper bound is set.
                Calendar minDate = Calendar.getInstance();
                minDate.add(Calendar.DAY_OF_YEAR, -2);
                dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
                dialog.show();
            }
        });
        // The date TextView is not focusable, so a tap opens the picker instead of taking focus.
        tv_expenses_date.setFocusable(false);
    }

    /**
     * Turns the picked day into both forms: the "dd-MM-yyyy EEEE" text on screen and the
     * yyyy-MM-dd value that is sent.
     */
    private DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, month);
            myCalendar.set(Calendar.DAY_OF_MONTH, day);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy EEEE");
            String currentDate = simpleDateFormat.format(myCalendar.getTime());
            tv_expenses_date.setText(currentDate);
            SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
            // Both forms are updated together, so the shown date and the posted date stay in step.
            strExpenseDate = dateFormat1.format(myCalendar.getTime());
        }
    };

    /**
     * Shows a blocking progress dialog, then queues a POST whose form body comes from getParams.
     * Both the success and the error listener dismiss the dialog.
     */
    public void add_details_expenses_master() {
        dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Wait while loading..!!");
        // The dialog cannot be cancelled, so the user waits until one of the two listeners runs.
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Class_Global.Base_Url + "add_expense_details",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before parsing, so it closes whatever the
                        // response contains.
                        dialog.dismiss();
                        ParseJSON(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // Network failures and non-2xx replies land here, and the raw VolleyError text is
                // shown to the user.
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", user_id);
                params.put("expenses_date", strExpenseDate);
                params.put("starting_kilometer", starting_kilometer);
                params.put("visited_place", visited_place);
                params.put("closing_kilometer", closing_kilometer);
                params.put("total_kilometer", total_kilometer);
                params.put("travaling_amount", travaling_amount);
                params.put("other_expenses", other_expenses);
                params.put("total_amount", total_amount);
                return params;
            }
        };
        // Each attempt waits up to 25000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(25000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = App.getRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }

    /**
     * Reads the "status" key of a JSON object reply. A missing key or a body that is not JSON
     * raises an exception and shows the same toast as a non-success status.
     */
    private void ParseJSON(String data) {
        try {
            JSONObject jsonObj = new JSONObject(data);
            status = jsonObj.getString("status");
            if (status.equals("success")) {
                // On success the home activity is started and this activity is finished, so the
                // form is not left on the back stack.
                Intent intent = new Intent(getActivity(), Act_Home.class);
                startActivity(intent);
                getActivity().finish();
                Toast.makeText(getActivity(), "Record Inserted Successfully.!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Internal Server Error \nPlease try again..!", Toast.LENGTH_LONG).show();
            }

        } catch (final Exception e) {
            Toast.makeText(getActivity(), "Internal Server Error \nPlease try again..!", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onClick(View v) {

        // Validation runs in order: date, then starting kilometre, then place, then total. The
        // first failing check shows a toast and stops.
        switch (v.getId()) {
            case R.id.bt_submit:
                // An empty other-expenses or travel field becomes "0" so the parse below succeeds.
                // Setting the text also fires the watcher, so the total is recalculated before it
                // is read.
                if (et_other_expenses.getText().toString().equals("")) {
                    et_other_expenses.setText("0");
                }
                if (et_travaling_amount.getText().toString().equals("")) {
                    et_travaling_amount.setText("0");
                }
                // "##.##" keeps at most two fraction digits and drops trailing zeros: 7.0 becomes
                // "7" and 12.456 becomes "12.46".
                DecimalFormat destFormat = new DecimalFormat("##.##");
                // The date check reads the tv_expenses_date_text view, not strExpenseDate or the
                // picker's display text.
                expenses_date = tv_expenses_date_text.getText().toString().trim();
                starting_kilometer = et_starting_kilometer.getText().toString().trim();
                visited_place = et_visited_place.getText().toString().trim();
                closing_kilometer = et_closing_kilometer.getText().toString().trim();
                total_kilometer = tv_total_kilometer.getText().toString().trim();
                travaling_amount = et_travaling_amount.getText().toString().trim();
                other_expenses = et_other_expenses.getText().toString().trim();
                total_amount = tv_total_amount.getText().toString().trim();
                if (expenses_date.equals("") || expenses_date.length() == 0) {
                    Toast.makeText(getActivity(), "Please Enter Expenses Date..!", Toast.LENGTH_LONG).show();
                    et_expenses_date.requestFocus();
                } else if (starting_kilometer.equals("0") || starting_kilometer.length() == 0) {
                    Toast.makeText(getActivity(), "Please Enter Starting Kilometer..!", Toast.LENGTH_LONG).show();
                    et_starting_kilometer.requestFocus();
                } else if (visited_place.equals("0") || visited_place.equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Place visited!", Toast.LENGTH_LONG).show();
                    et_visited_place.requestFocus();
                } else {
                    // total_amount is the rounded integer text written by calculate_total, so it
                    // is "0" when both amounts sum to below 0.5.
                    if (total_amount.equals("0")) {
                        Toast.makeText(getActivity(), "Total Amount should be greter than 0  ....!", Toast.LENGTH_LONG).show();
                    } else {
                        // An unparseable amount throws here. The exception is only logged and
                        // nothing is sent.
                        try {
                            travaling_amount1 = Double.parseDouble(travaling_amount);
                            other_expenses1 = Double.parseDouble(other_expenses);
                            // The formatted strings replace the typed ones, so the server gets
                            // "12.46" for a typed "12.456". total_amount stays the whole-number
                            // text.
                            travaling_amount = destFormat.format(travaling_amount1);
                            other_expenses = destFormat.format(other_expenses1);
                            // When the connection check fails, no request is made and no message
                            // is shown.
                            if (cd.isConnectingToInternet()) {
                                add_details_expenses_master();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sums the travel and other amounts and shows the sum rounded to a whole number. For example,
     * "12.4" and "3.3" give 15.7, which is shown as 16. An empty field adds 0.
     */
    public void calculate_total() {
        String str_travaling_amount = et_travaling_amount.getText().toString();
        String str_other_expenses = et_other_expenses.getText().toString();
        double grant_total = 0;
        try {
            if (!str_travaling_amount.equals("") && str_travaling_amount.length() != 0) {
                grant_total = grant_total + Double.parseDouble(str_travaling_amount);
            } else {
                grant_total = grant_total + 0;
            }
        } catch (NumberFormatException ne) {
            Toast.makeText(getActivity(), "please enter number \nPlease try again..!", Toast.LENGTH_LONG).show();
        }
        try {
            if (!str_other_expenses.equals("") && str_other_expenses.length() != 0) {
                grant_total = grant_total + Double.parseDouble(str_other_expenses);
            } else {
                grant_total = grant_total + 0;
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "please enter number \nPlease try again..!", Toast.LENGTH_SHORT).show();
        }
        try {
            // Math.round gives a long that is widened back to double. The int cast then drops the
            // ".0" so the TextView shows "16", not "16.0".
            grant_total = Math.round(grant_total);
            int grant_total1 = (int) (grant_total);
            tv_total_amount.setText(String.valueOf(grant_total1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches a watcher that reruns calculate_total on every text change, including changes made
     * by setText in onClick.
     */
    public void addTexhChangeListeners(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calculate_total();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Attaches a watcher that reruns calculate_total_kilometer whenever a kilometre field changes.
     */
    public void calTexhChangeListeners(EditText editText) {

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calculate_total_kilometer();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Shows closing minus starting, rounded to a whole number. For example, start 1200 and close
     * 1275.6 give 75.6, which is shown as 76. While the closing value is still being typed the
     * difference can be negative, so "1" against 1200 shows -1199.
     */
    public void calculate_total_kilometer() {
        String str_starting_kilometer = et_starting_kilometer.getText().toString();
        String str_closing_kilometer = et_closing_kilometer.getText().toString();
        double grant_total = 0;
        try {
            // Until both fields have text the total stays 0, so a half-filled pair shows "0".
            if (str_starting_kilometer.length() != 0 && str_closing_kilometer.length() != 0) {
                grant_total = grant_total + (Double.parseDouble(str_closing_kilometer) -
                        Double.parseDouble(str_starting_kilometer));
            }
        } catch (NumberFormatException ne) {
            Toast.makeText(getActivity(), "please enter number \nPlease try again..!", Toast.LENGTH_SHORT).show();
        }
        try {
            grant_total = Math.round(grant_total);
            int grant_total1 = (int) (grant_total);
            tv_total_kilometer.setText(String.valueOf(grant_total1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Class_Global.getOnResumeBackground receives the activity before the superclass resume
        // runs. onPause pairs it with getOnPouseBackground.
        Class_Global.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        Class_Global.getOnPouseBackground();
        super.onPause();
    }
}
