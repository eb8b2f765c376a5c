/*
 * Shows a paged list of farmers loaded from the server for the logged-in user, with server-side
 * name search, and opens screens to add, edit or add a remark for a farmer. onCreateView reads the
 * user and punch-in state from shared preferences, then init builds the Retrofit client, wires the
 * views and listeners, and loads the first page. Search text changes, the refresh icon and
 * scrolling to the bottom all set currentPage and call getFarmerList, whose isLoading flag lets
 * only one request run at a time. Replies collect in arrayListFarmer, which the nested adapter
 * shows. Actions that open another screen need isAttend, otherwise a punch-in dialog appears.
 */
package com.torlemex.making;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlemex.Class_Global;
import com.torlemex.R;
import com.torlemex.model.FarmerDetails;
import com.torlemex.model.GlobalRetroResponse;
import com.torlemex.utils.Class_ConnectionDetector;
import com.torlemex.utils.GetLocationUsingGoogleApi;
import com.torlemex.utils.My_AutoCompleteTextView;
import com.torlemex.utils.RetrofitAPI;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Fragment_Edit_Farmer extends Fragment {
    ArrayList<FarmerDetails> farmerDetailsList;
    RecyclerView recyclerView;
    RecycleFarmerAdapter farmerAdapter;
    Gson gson;
    RetrofitAPI retrofitAPI;
    Class_ConnectionDetector cd;
    Retrofit retrofit;
    TextView btnAddFarmer;
    NestedScrollView nestedSV;
    ImageView imgRefresh;
    private boolean isflagforloading = false;
    private long startLimit = 0;
    int page = 0;
    int limit = 12;
    private View myview;
    My_AutoCompleteTextView atv_farmer_name;
    /**
     * Holds every row loaded so far across pages. A reply for page 0 clears it first, and later
     * pages append. addAdapter hands this same list to the adapter, so it is what the screen
     * shows.
     */
    private ArrayList<FarmerDetails> arrayListFarmer = new ArrayList<FarmerDetails>();
    ArrayList<FarmerDetails> arrayListFarmerFiltered = new ArrayList<>();
    /**
     * Set to true when the user picks "IN" in any punch-in dialog, and to false just before the
     * add-farmer screen opens.
     */
    boolean callAddInOutFunction = false;
    /**
     * Request code passed to enableGps when the add button finds GPS off.
     */
    public static final int REQUEST_ID = 222;
    /**
     * Trimmed text of the search field, updated on every edit. The debounce task and the scroll
     * listener both read it, so a search and its later pages use the same filter.
     */
    String  strSearchText = "";

    /**
     * Filled by getLocation. Zero counts as "no fix yet", and the remark action refuses to open
     * while either coordinate is zero.
     */
    double latitude;
    double longitude;
    /**
     * Read once when the view is created. Punching in elsewhere does not update it until this
     * fragment rebuilds its view.
     */
    boolean isAttend;
    SharedPreferences prefs;
    String user_name, user_id, is_login;
    TextView tvShowFarmerLabel;

    // Pagination variables
    private int currentPage = 0;
    /**
     * Rows per page. The offset sent is currentPage × PAGE_SIZE, so page 3 asks for rows starting
     * at 36.
     */
    private final int PAGE_SIZE = 12;
    /**
     * True while a getFarmerList request is pending. It blocks new requests, and the scroll
     * listener will not advance currentPage while it is set.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Preferences are read before init runs, because init's first getFarmerList call sends
        // user_id. If it were read later, the first request would go out with a null user_id.
        myview = inflater.inflate(R.layout.xml_edti_farmer, container, false);
        // Missing keys fall back to an empty string, or to false for isAttend, so a user who has
        // not logged in sends an empty user_id.
        prefs = getActivity().getSharedPreferences("ASHWAMEDH", Context.MODE_PRIVATE);
        user_id = prefs.getString("user_id", "");
        user_name = prefs.getString("user_name", "");
        is_login = prefs.getString("is_login", "");
        isAttend = prefs.getBoolean("isAttend", false);
        getLocation();
        init();
        farmerDetailsList = new ArrayList<>();
        return myview;
    }

    /**
     * Builds the networking objects and view references, then attaches four listeners: add button,
     * search watcher, refresh icon and bottom-of-scroll. It then loads page 0 unfiltered if a
     * connection is available. The Retrofit setup must come before that first load, which uses
     * retrofitAPI.
     */
    public void init() {
        cd = new Class_ConnectionDetector(getActivity());
        // Lenient parsing accepts JSON that strict Gson would reject, for example unquoted names.
        gson = new GsonBuilder().setLenient().create();

        // Logs whole request and response bodies at warning level under the tag "Retro".
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.w("Retro", message);
            }
        }).setLevel(HttpLoggingInterceptor.Level.BODY);

        // Connect and read timeouts are five minutes each. A stalled request can therefore keep
        // the non-cancelable progress dialog on screen that long, because only the callbacks
        // dismiss it.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(httpLoggingInterceptor)
                .build();

        retrofit = new Retrofit.Builder().
                baseUrl(Class_Global.Base_Url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
        retrofitAPI = retrofit.create(RetrofitAPI.class);

        btnAddFarmer = (TextView) myview.findViewById(R.id.btnAddFarmer);
        nestedSV = (NestedScrollView) myview.findViewById(R.id.nv_ntdview);
        atv_farmer_name = (My_AutoCompleteTextView) myview.findViewById(R.id.atv_dealer_name);
        imgRefresh = (ImageView) myview.findViewById(R.id.imgRefresh);
        // Hidden until the first reply arrives. Every successful parse makes it visible again, and
        // each search edit hides it.
        imgRefresh.setVisibility(View.INVISIBLE);
        recyclerView = (RecyclerView) myview.findViewById(R.id.recycleFarmer);
        tvShowFarmerLabel = (TextView) myview.findViewById(R.id.tvShowFarmerLabel);
        tvShowFarmerLabel.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llmItems = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llmItems);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        btnAddFarmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Punched in: the add flow goes through openPinLocationFragment's GPS and
                // permission checks with no arguments, which is what separates it from the edit
                // flow. Not punched in: the dialog only records the choice and opens nothing.
                if (isAttend) {
                    callAddInOutFunction = false;
                    openPinLocationFragment(new Fragment_Farmer_Registration(), REQUEST_ID);
                } else {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    callAddInOutFunction = true;
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:

                                    break;
                            }
                        }
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // This dialog can be dismissed by tapping outside it. The row dialogs below
                    // cannot.
                    builder.setMessage("Currently you don't have done IN Punch, Do it Now?").setPositiveButton("IN", dialogClickListener)
                            .setNegativeButton("Later", dialogClickListener).setCancelable(true).setTitle("Exit").show();
                }
            }
        });

        atv_farmer_name.addTextChangedListener(new TextWatcher() {
            // Debounce window in milliseconds. A search is sent only after typing pauses this
            // long.
            private final long DELAY = 2000;
            private Timer timer = new Timer();
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // No action needed
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // No action needed
            }

            @Override
            public void afterTextChanged(Editable editable) {
                imgRefresh.setVisibility(View.INVISIBLE);
                strSearchText = atv_farmer_name.getText().toString().trim();
                // Check if there are more than 1 character and internet connection
                if (strSearchText.length() > 1 && cd.isConnectingToInternet()) {
                    if (timer != null) {
                        // Cancelling the previous timer keeps only the last keystroke's task.
                        // Typing "ram" over one second sends a single request two seconds after
                        // the "m".
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                // TimerTask runs on the timer's thread, and views may only be
                                // touched on the UI thread. If the fragment has been detached,
                                // getActivity() is null, and the resulting NullPointerException is
                                // caught below.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // strSearchText is read when the task fires, not when it
                                        // was scheduled, so the request uses the latest text.
                                        if (!strSearchText.isEmpty()) {
                                            // Resetting to page 0 makes the reply replace the list
                                            // instead of appending to earlier results.
                                            startLimit = currentPage = 0;
                                            // Fetch the farmer list only if there are more than 1 character
                                            getFarmerList(strSearchText, currentPage * PAGE_SIZE);
                                        } else {
                                            startLimit = currentPage = 0;
                                            strSearchText = "";
                                            tvShowFarmerLabel.setVisibility(View.VISIBLE);
                                            hideKeyboard();
                                            getFarmerList(strSearchText, currentPage * PAGE_SIZE);
                                            // The request is asynchronous, so clearing the adapter
                                            // here only empties the screen until the reply
                                            // installs a new one.
                                            recyclerView.setAdapter(null);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, DELAY);
                } else {
                    // A shorter text drops the pending search. A cleared field reloads the full
                    // list, unless the last reply was empty (that reply clears the field itself).
                    timer.cancel();
                    tvShowFarmerLabel.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(null);
                    // The empty-list check matters after a reply with no rows. That reply sets the
                    // field to "", this branch runs with arrayListFarmer empty, and no new request
                    // is started.
                    if (strSearchText.isEmpty() && !arrayListFarmer.isEmpty()) {
                        startLimit = currentPage = 0;
                        getFarmerList(strSearchText, currentPage * PAGE_SIZE);
                    }
                }
            }

        });


        imgRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets to page 0 and reloads unfiltered. Clearing the field afterwards fires the
                // watcher, which hides the list until the reply. The watcher's own reload returns
                // early because isLoading is still true from this call.
                startLimit = currentPage = 0;
                getFarmerList("", currentPage * PAGE_SIZE);
                atv_farmer_name.setText("");
            }
        });

        // Set up scroll listener to fetch more data as the user scrolls down
        nestedSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldX, int oldY) {
                // Fires only at the exact bottom, where the scroll offset equals the content
                // height minus the viewport height.
                if (y == nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight()) {
                    if (!isLoading) {
                        // The page advances only when a request will actually be sent. From page
                        // 0, reaching the bottom asks for offset 12. An empty later page leaves
                        // currentPage advanced, so the next scroll asks for the page after it.
                        currentPage++; // Move to the next page
                        recyclerView.setVisibility(View.VISIBLE);
                        // Paging sends the current search text, so scrolling continues the
                        // filtered list after a search.
                        getFarmerList(strSearchText, currentPage * PAGE_SIZE);
                    }
                }
            }
        });

        // With no connection at start, nothing loads until the user types a search or taps
        // refresh. The refresh icon stays hidden until a reply arrives, though.
        if (cd.isConnectingToInternet()) {
            startLimit = currentPage = 0;
            getFarmerList("", currentPage * PAGE_SIZE);
            getLocation();
        }
    }

    /**
     * Uses the window token of whatever view has focus. With nothing focused the keyboard is left
     * as it is, and errors from a detached fragment are only printed.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * offset is a row offset, not a page number: callers pass page × PAGE_SIZE, so page 2 sends
     * startLimit "24".
     */
    public void getFarmerList(String name, int offset) {
        // Check if we're already loading to avoid multiple requests
        if (isLoading) {
            return;
        }
        // Set before the dialog and request are created, so any call made while this one is
        // pending returns at once. Only the two callbacks clear it.
        isLoading = true;

        // The dialog cannot be cancelled, which blocks the screen until onResponse or onFailure
        // dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(R.string.app_name);
        progressDialog.setMessage("Loading Farmers Please Wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // An empty farmerName asks for the unfiltered list. startLimit carries the row offset as a
        // decimal string.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", user_id);
        hashMap.put("farmerName", name);
        hashMap.put("startLimit", String.valueOf(offset)); // Send start offset to API

        // Retrofit on Android delivers these callbacks on the main thread, so they can update
        // views and shared fields directly.
        retrofitAPI.getFramerList(hashMap).enqueue(new Callback<GlobalRetroResponse<FarmerDetails>>() {
            @Override
            public void onResponse(Call<GlobalRetroResponse<FarmerDetails>> call, Response<GlobalRetroResponse<FarmerDetails>> response) {
                progressDialog.dismiss();
                // Cleared before parsing, so an exception while reading the body cannot leave
                // later requests blocked.
                isLoading = false; // Loading finished

                try {
                    // For a non-success HTTP status, body() is null. The NullPointerException that
                    // follows is caught below and shown as a toast. An error here can come after
                    // the list was already cleared for page 0.
                    GlobalRetroResponse<FarmerDetails> globalRetroResponse = response.body();
                    ArrayList<FarmerDetails> modelArrayList = globalRetroResponse.getModelArrayList();
                    // Page 0 replaces the list and later pages append to it, so a scroll-loaded
                    // page grows the list that is already shown.
                    if(currentPage == 0){
                        arrayListFarmer.clear();
                    }
                    arrayListFarmer.addAll(modelArrayList);
                    // This checks the accumulated list, not the new page. A later page that comes
                    // back empty still takes this branch and keeps the earlier rows on screen.
                    if (arrayListFarmer.size() > 0) {
                        imgRefresh.setVisibility(View.VISIBLE);
                        tvShowFarmerLabel.setVisibility(View.GONE);
                        hideKeyboard();
                        // A new adapter is built over the same accumulated list on every reply,
                        // including appended pages.
                        addAdapter(arrayListFarmer);

                    } else {
                        imgRefresh.setVisibility(View.VISIBLE);
                        tvShowFarmerLabel.setVisibility(View.VISIBLE);
                        // Clearing the field triggers the text watcher. isLoading is already false
                        // here, so the watcher's else branch is held back only by its empty-list
                        // check.
                        atv_farmer_name.setText("");
                        hideKeyboard();
                        // An empty result resets paging to the first page. After a search, it
                        // requests the unfiltered list again 1000 ms later, on the main looper,
                        // after the toast; an empty unfiltered list is not asked for again.
                        currentPage = 0;
                        Toast.makeText(getActivity(), "Farmer Not Available!", Toast.LENGTH_SHORT).show();
                        // name is this call's parameter, so only a filtered request schedules the
                        // unfiltered reload. That reload runs with currentPage 0 and offset 0.
                        if (!name.isEmpty()) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getFarmerList("", currentPage * PAGE_SIZE);
                                }
                            }, 1000);
                        }
                    }
                } catch (Exception e) {
                    // The dialog was already dismissed and isLoading cleared before the try block,
                    // so this only reports the exception text.
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GlobalRetroResponse<FarmerDetails>> call, Throwable t) {
                progressDialog.dismiss();
                // Unlike onResponse, a failure leaves currentPage, the list and the refresh icon
                // as they were.
                isLoading = false; // Loading finished with failure
                Toast.makeText(getActivity(), "Internal Server Error.!Please Try Later.!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The adapter gets a reference to the list passed in, not a copy. For replies that is
     * arrayListFarmer itself.
     */
    public void addAdapter(ArrayList<FarmerDetails> modelArrayList) {
        farmerAdapter = new RecycleFarmerAdapter(getActivity(), modelArrayList);
        recyclerView.setAdapter(farmerAdapter);
        farmerAdapter.notifyDataSetChanged();
    }

    /**
     * Filters the loaded rows locally. Farmer names are lowercased but the query is not, so the
     * query must already be lowercase to match: "Ram" never matches "ramesh". Null names count as
     * "". Both branches show the filtered list, and an empty result also shows a toast.
     */
    private void performSearch(String query) {

        if (arrayListFarmer != null) {
            arrayListFarmerFiltered.clear();
            for (int i = 0; i < arrayListFarmer.size(); i++) {
                String farmerName = arrayListFarmer.get(i).getFld_farmer_name();
                farmerName = farmerName != null ? farmerName.toLowerCase() : "";
                if (farmerName.contains(query)) {
                    arrayListFarmerFiltered.add(arrayListFarmer.get(i));
                }
            }
        }

        if (arrayListFarmerFiltered.size() == 0) {
            Toast.makeText(getActivity(),"No Farmer Found.!",Toast.LENGTH_SHORT).show();
            farmerAdapter = new RecycleFarmerAdapter(getActivity(), arrayListFarmerFiltered);
            recyclerView.setAdapter(farmerAdapter);
        } else {
            farmerAdapter = new RecycleFarmerAdapter(getActivity(), arrayListFarmerFiltered);
            recyclerView.setAdapter(farmerAdapter);
        }

    }

    /**
     * Opens tojump only when GPS is on and a location permission is granted. When GPS is off, it
     * first tries the shared helper's enableGps with request_id. Only if that returns false does
     * it ask to open location settings. Nothing opens in that branch, so the user has to tap again
     * after enabling GPS.
     */
    public void openPinLocationFragment(Fragment tojump, int request_id) {
        try {
            LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                if(!Act_Home.getLocationUsingGoogleApi.enableGps(getActivity(),request_id)) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
                    final String message = "Your GPS seems to be disabled, do you want to enable it?";
                    builder.setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                    startActivity(new Intent(action));
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                    dialog.cancel();
                                }
                            });
                    builder.create().show();
                }
            }else{
                // Both permissions must be missing to block. Either fine or coarse location is
                // enough to continue.
                if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    new AlertDialog.Builder(getActivity()).setMessage("Please allow location permission from setting and try again..!")
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {

                                }
                            }).show();
                }else{
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    // Replace plus addToBackStack means Back restores this list fragment.
                    ft.replace(R.id.content_frame, tojump); // 2nd frag replcaing first fragment
                    ft.addToBackStack(null);
                    ft.commit();
                }

            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Reads a fix from the shared helper on Act_Home. If the helper is missing, cannot locate, or
     * has no location, it creates a new one from this activity. If either coordinate is still zero
     * it tries once more, so the first call on a fresh helper can leave both at zero until a later
     * call.
     */
    public  void getLocation(){
        if(Act_Home.getLocationUsingGoogleApi!=null&&Act_Home.getLocationUsingGoogleApi.canGetLocation()){
            if(Act_Home.getLocationUsingGoogleApi.getLocation()!=null){
                latitude = Act_Home.getLocationUsingGoogleApi.getLocation().getLatitude();
                longitude = Act_Home.getLocationUsingGoogleApi.getLocation().getLongitude();
            }else{
                Act_Home.getLocationUsingGoogleApi  = new GetLocationUsingGoogleApi(getActivity(), getActivity());
            }
        }else{
            Act_Home.getLocationUsingGoogleApi  = new GetLocationUsingGoogleApi(getActivity(), getActivity());
        }

        if(latitude==0||longitude==0) {
            if (Act_Home.getLocationUsingGoogleApi != null && Act_Home.getLocationUsingGoogleApi.canGetLocation()) {
                if (Act_Home.getLocationUsingGoogleApi.getLocation() != null) {
                    latitude = Act_Home.getLocationUsingGoogleApi.getLocation().getLatitude();
                    longitude = Act_Home.getLocationUsingGoogleApi.getLocation().getLongitude();
                } else {
                    Act_Home.getLocationUsingGoogleApi = new GetLocationUsingGoogleApi(getActivity(), getActivity());
                }
            } else {
                Act_Home.getLocationUsingGoogleApi = new GetLocationUsingGoogleApi(getActivity(), getActivity());
            }
        }
    }

    /**
     * Shows one farmer name per row, with an edit action and an add-remark action. It reads from
     * the list it was given, which is the fragment's shared arrayListFarmer when built by
     * addAdapter.
     */
    public class RecycleFarmerAdapter extends RecyclerView.Adapter<ViewHolder> {
        Context context;
        ArrayList<FarmerDetails> farmerDetailsList;

        public RecycleFarmerAdapter(Context context, ArrayList<FarmerDetails> farmerDetailsList) {
            this.context = context;
            this.farmerDetailsList = farmerDetailsList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.xml_edit_farmer_row, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
          final FarmerDetails farmerDetails = farmerDetailsList.get(position);
          holder.tvFarmerName.setText(farmerDetails.getFld_farmer_name());

            // The row is fetched again by position when clicked, so the bundle comes from whatever
            // the list holds at that index at click time.
            holder.llFarmerEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String fld_id = farmerDetailsList.get(position).getFarmerId();
                    String fld_farmer_name = farmerDetailsList.get(position).getFld_farmer_name();
                    String fld_address = farmerDetailsList.get(position).getFld_address();
                    String fld_mobile_no = farmerDetailsList.get(position).getFld_mobile_no();
                    String fld_email = farmerDetailsList.get(position).getFld_email();
                    String fld_mobile_no2 = farmerDetailsList.get(position).getFld_mobile_no2();
                    String fld_state_id = farmerDetailsList.get(position).getState_id();
                    String fld_dist_id = farmerDetailsList.get(position).getDist_id();
                    String fld_taluka_id = farmerDetailsList.get(position).getTaluka_id();
                    String fld_city = farmerDetailsList.get(position).getVillage();
                    String fld_crop_id = farmerDetailsList.get(position).getCrop_id();
                    String fld_acre = farmerDetailsList.get(position).getAcre();
                    String fld_product_used = farmerDetailsList.get(position).getCurrent_product_used();
                    String fld_irrigation_id = farmerDetailsList.get(position).getIrrigation_id();
                    String Product_id = farmerDetailsList.get(position).getProduct_id();
                    String fld_category_id = farmerDetailsList.get(position).getFld_category_id();


                    // Passed as arguments to the registration screen. is_update "yes" marks an
                    // edit; the add button opens the same screen with no arguments at all.
                    Bundle bundle = new Bundle();
                    bundle.putString("fld_farmer_id", fld_id);
                    bundle.putString("fld_farmer_name", fld_farmer_name);
                    bundle.putString("fld_farmer_address", fld_address);
                    bundle.putString("fld_farmer_mobile", fld_mobile_no);
                    bundle.putString("fld_farmer_mobile2", fld_mobile_no2);
                    bundle.putString("fld_farmer_email", fld_email);
                    bundle.putString("fld_farmer_state", fld_state_id);
                    bundle.putString("fld_farmer_district", fld_dist_id);
                    bundle.putString("fld_farmer_taluka", fld_taluka_id);
                    bundle.putString("fld_farmer_city", fld_city);
                    bundle.putString("fld_crop_id", fld_crop_id);
                    bundle.putString("fld_acre", fld_acre);
                    bundle.putString("fld_product_id", Product_id);
                    bundle.putString("fld_product_used", fld_product_used);
                    bundle.putString("fld_irrigation_id", fld_irrigation_id);
                    bundle.putString("fld_category_id", fld_category_id);
                    bundle.putString("is_update", "yes");

                    // Editing does not go through openPinLocationFragment, so unlike adding it
                    // skips the GPS and permission checks.
                    if (isAttend) {
                        Fragment_Farmer_Registration farmer_registration = new Fragment_Farmer_Registration();
                        farmer_registration.setArguments(bundle);
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        ft.replace(R.id.content_frame, farmer_registration); // 2nd frag replcaing first fragment
                        ft.addToBackStack(null);
                        ft.commit();
                    } else {
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        callAddInOutFunction = true;
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        //No button clicked
                                        break;
                                }
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        // Cannot be dismissed by tapping outside, unlike the add button's dialog.
                        builder.setMessage("Currently You don't have done IN Punch, Do it Now?").setPositiveButton("IN", dialogClickListener)
                                .setNegativeButton("Later", dialogClickListener).setCancelable(false).setTitle("Exit").show();
                    }
                }
            });

            holder.ll_add_remark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAttend) {

                        // Uses the coordinates captured by getLocation when the view was created.
                        // The click does not call getLocation again, so a fix that arrives later
                        // is not used until the fragment is rebuilt.
                        if(latitude!=0&&longitude!=0) {
                            String fld_id = farmerDetailsList.get(position).getFarmerId();
                            Bundle bundle = new Bundle();
                            bundle.putString("farmer_id", fld_id);
                            bundle.putDouble("latitude",latitude);
                            bundle.putDouble("longitude",longitude);
                            Fragment_Add_Remark_Farmer add_remark_farmer = new Fragment_Add_Remark_Farmer();
                            add_remark_farmer.setArguments(bundle);
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            // Adds the remark screen on top instead of replacing, so this
                            // fragment's view and loaded list stay underneath. Back removes the
                            // remark screen.
                            ft.add(R.id.content_frame, add_remark_farmer);
                            ft.addToBackStack(null);
                            ft.commit();
                        }else{
                            Toast.makeText(getActivity(),"Please check your GPS connection and try again..!",Toast.LENGTH_LONG).show();
                        }
                    } else {
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        callAddInOutFunction = true;
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        //No button clicked
                                        break;
                                }
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Currently You don't have done IN Punch, Do it Now?").setPositiveButton("IN", dialogClickListener)
                                .setNegativeButton("Later", dialogClickListener).setCancelable(false).setTitle("Exit").show();
                    }
                }

            });
        }
        @Override
        public int getItemCount() {
            return farmerDetailsList.size();
        }
    }

    /**
     * Looks up the row's views once per holder so binding does not search the layout again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imgPinLocation;
        TextView tvFarmerName;
        LinearLayout llFarmerEdit;
        LinearLayout ll_add_remark;

        public ViewHolder(View itemView) {
            super(itemView);
            imgPinLocation = (ImageView)itemView.findViewById(R.id.imgPinLocation);
            tvFarmerName = (TextView)itemView.findViewById(R.id.tv_name);
            llFarmerEdit = (LinearLayout)itemView.findViewById(R.id.ll_edit);
            ll_add_remark = (LinearLayout)itemView.findViewById(R.id.ll_add_remark);
        }
    }

    @Override
    public void onResume() {
        // Pairs with onPause: Class_Global.getOnResumeBackground is called with the activity here,
        // and getOnPouseBackground on pause, each before the superclass call.
        Class_Global.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        Class_Global.getOnPouseBackground();
        super.onPause();
    }

}
