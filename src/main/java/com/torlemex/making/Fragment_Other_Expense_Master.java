/*
 * Collects five amounts, keeps a running total and posts them with the chosen day. A TextWatcher
 * on every amount field calls calculate_total on each edit, which rewrites both the amounts array
 * and grant_total, and submit calls it once more so the posted values match the fields at that
 * moment. The shown and sent dates are both set only through showDate, from myCalendar. This form
 * builds its own Volley request rather than using the shared post helper, and on success it
 * replaces this activity with a fresh Act_Home.
 */
package com.torlemex.making;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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
 * Other expenses of one day (stationary, xerox, courier, miscellaneous, outstation allowance)
 * with a live total, posted to add_other_expense_details. The date is chosen as in
 * Fragment_Expense_Master: today by default, shown "dd-MM-yyyy EEEE", sent as yyyy-MM-dd.
 */
public class Fragment_Other_Expense_Master extends Fragment {

    private View myview;
    TextView tv_expenses_date, tv_total_amount;
    EditText et_stationary, et_xerox, et_courier, et_miscellaneous_expenses, et_outstation_allowance;
    /**
     * Fixed order: stationary, xerox, courier, miscellaneous, outstation allowance; getParams
     * reads amounts[0] to amounts[4] by the same positions.
     */
    EditText[] amountFields;
    Button bt_submit;
    private String user_id, strExpenseDate;
    private Class_ConnectionDetector cd;
    private ProgressDialog dialog;
    private Calendar myCalendar;
    /**
     * Sum from the last calculate_total pass; submit is refused unless it is above 0.
     */
    private double grant_total = 0;
    /** Each amount as posted, in amountFields order; filled on the UI thread by calculate_total. */
    private final String[] amounts = new String[5];
    /**
     * Drops trailing zeros and keeps at most two decimals: 12.0 becomes "12", 12.50 becomes
     * "12.5".
     */
    private final DecimalFormat destFormat = new DecimalFormat("0.##");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myview = inflater.inflate(R.layout.xml_other_expense_master, container, false);
        cd = new Class_ConnectionDetector(getActivity());
        user_id = getActivity().getSharedPreferences("ASHWAMEDH", Context.MODE_PRIVATE).getString("user_id", "");
        Fragment_Outlet_Details.showAppBar(getActivity());
        tv_expenses_date = (TextView) myview.findViewById(R.id.tv_expenses_date);
        tv_total_amount = (TextView) myview.findViewById(R.id.tv_total_amount);
        et_stationary = (EditText) myview.findViewById(R.id.et_stationary);
        et_xerox = (EditText) myview.findViewById(R.id.et_xerox);
        et_courier = (EditText) myview.findViewById(R.id.et_courier);
        et_miscellaneous_expenses = (EditText) myview.findViewById(R.id.et_miscellaneous_expenses);
        et_outstation_allowance = (EditText) myview.findViewById(R.id.et_outstation_allowance);
        amountFields = new EditText[]{et_stationary, et_xerox, et_courier, et_miscellaneous_expenses, et_outstation_allowance};
        for (EditText editText : amountFields) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // onTextChanged fires on each keystroke, so the total label tracks typing, and
                    // any field that does not parse also toasts on every change.
                    calculate_total();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        myCalendar = Calendar.getInstance();
        // Sets the default day to today before any use of the picker, so strExpenseDate is filled
        // before submit can run.
        showDate();
        tv_expenses_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date each time, because myCalendar is reset here
                // before the dialog reads it.
                myCalendar = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                // Same window as Fragment_Expense_Master: nothing earlier than two days ago.
                Calendar minDate = Calendar.getInstance();
                minDate.add(Calendar.DAY_OF_YEAR, -2);
                dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
                dialog.show();
            }
        });
        bt_submit = (Button) myview.findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputed so that amounts and grant_total reflect the fields exactly when
                // submit is pressed.
                calculate_total();
                // Negative entries are parsed and added: 100 and -100 give 0 and are refused,
                // while negatives with a positive sum pass.
                if (grant_total <= 0) {
                    Toast.makeText(getActivity(), "Total Amount should be greater than 0  ....!", Toast.LENGTH_LONG).show();
                } else if (cd.isConnectingToInternet()) {
                    add_other_expense_details();
                } else {
                    Toast.makeText(getActivity(), "Please check your internet connection..!", Toast.LENGTH_LONG).show();
                }
            }
        });
        return myview;
    }

    /** Shows myCalendar's day and keeps strExpenseDate, the value sent, in step with it. */
    private void showDate() {
        // EEEE adds the full weekday name in the default locale.
        tv_expenses_date.setText(new SimpleDateFormat("dd-MM-yyyy EEEE").format(myCalendar.getTime()));
        strExpenseDate = new SimpleDateFormat("yyyy-MM-dd").format(myCalendar.getTime());
    }

    private DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Only year, month and day change; month arrives zero-based from the picker, as
            // Calendar expects.
            myCalendar.set(year, month, day);
            showDate();
        }
    };

    /** An empty field counts as 0; text that does not parse is reported and left out. */
    private double amount(EditText editText) {
        String text = editText.getText().toString().trim();
        try {
            // Example: "  45.5 " trims to "45.5" and yields 45.5; "" yields 0; "4,5" throws and
            // yields 0 with a toast.
            return text.length() == 0 ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException ne) {
            Toast.makeText(getActivity(), "please enter number \nPlease try again..!", Toast.LENGTH_SHORT).show();
            return 0;
        }
    }

    public void calculate_total() {
        grant_total = 0;
        for (int i = 0; i < amountFields.length; i++) {
            double value = amount(amountFields[i]);
            // The formatted value is what gets posted, so a field that does not parse is sent as
            // "0".
            amounts[i] = destFormat.format(value);
            grant_total = grant_total + value;
        }
        tv_total_amount.setText(destFormat.format(grant_total));
    }

    private void add_other_expense_details() {
        dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Wait while loading..!!");
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Class_Global.Base_Url + "add_other_expense_details",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed first on both the reply path and the error path.
                        dialog.dismiss();
                        try {
                            // A body that is not JSON, that lacks status, or that has any other
                            // status falls through to the error toast below.
                            if (new JSONObject(response).getString("status").equals("success")) {
                                // On success the home activity is started and this one finished,
                                // so the form is left rather than popped off a back stack.
                                startActivity(new Intent(getActivity(), Act_Home.class));
                                getActivity().finish();
                                Toast.makeText(getActivity(), "Record Inserted Successfully.!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(getActivity(), "Internal Server Error \nPlease try again..!", Toast.LENGTH_LONG).show();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // A transport failure shows the Volley error's own text.
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", user_id);
                // getParams runs when the request is sent, so it reads strExpenseDate, amounts and
                // grant_total as they stand then, after the dialog is up.
                params.put("expenses_date", strExpenseDate);
                params.put("stationary", amounts[0]);
                params.put("xerox", amounts[1]);
                params.put("courier", amounts[2]);
                params.put("miscellaneous_expenses", amounts[3]);
                params.put("outstation_allowance", amounts[4]);
                params.put("total_amount", destFormat.format(grant_total));
                return params;
            }
        };
        // 25-second initial timeout, with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(25000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getRequestQueue(getActivity()).add(stringRequest);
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
