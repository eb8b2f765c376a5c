/*
 * Drives the farmer screens as field user 1, with location permissions granted and a GPS fix at
 * 19.99, 73.78 set in setUp for screens that read location. punchedInOn writes the attendance flag
 * and date that the farmer entry checks, and openList adds today's punch, opens the list and waits
 * for its first page of 12. Each names() call moves the main looper on by 20 ms before reading the
 * rows, so the waitFor loops that use it also let delayed work, such as the search debounce, run.
 * listCalls() returns what the stub recorded for each list request.
 */
package com.torlemex;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.torlemex.making.Act_Home;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static com.torlemex.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The farmer list, search and paging; registering and editing a farmer; a remark on a farmer. */
@RunWith(RobolectricTestRunner.class)
public class FarmerTest {

    @Before
    public void setUp() throws Exception {
        stub().reset();
        signIn("1", "field");
        // Without the permissions and an enabled GPS provider, the simulated fix below would not
        // be delivered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.99);
        fix.setLongitude(73.78);
        fix.setAccuracy(10);
        shadowOf(lm).simulateLocation(fix);
    }

    /**
     * Stores the date as dd-MM-yyyy: 0 is today and 1 is yesterday, which the farmer entry
     * refuses.
     */
    private static void punchedInOn(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -daysAgo);
        prefs().edit().putBoolean("isAttend", true).putString("attend_date", new SimpleDateFormat("dd-MM-yyyy").format(c.getTime())).apply();
    }

    /** Home after today's IN punch, with the farmer list open and its first page shown. */
    private static Act_Home openList() {
        punchedInOn(0);
        Act_Home home = startHome();
        clickDrawer(home, R.id.tr_farmer);
        waitFor(() -> names(home).size() == 12);
        return home;
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycleFarmer);
    }

    /** Farmer names shown in the list, in order. */
    private static List<String> names(Activity a) {
        // Advancing 20 ms on every call lets polling loops move delayed main-thread tasks along.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        List<String> out = new ArrayList<>();
        RecyclerView rv = list(a);
        // Returns an empty list while the list is missing, hidden or has no adapter, so callers
        // can poll it without checking for null.
        for (int i = 0; rv != null && rv.isShown() && rv.getAdapter() != null && i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }

    private static View row(Activity a, int position, int id) {
        // Works only for positions that are laid out; any other position gives null and throws.
        return list(a).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static List<Map<String, String>> listCalls() {
        return stub().records("getFramerList");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void farmerRowNeedsTodaysInPunch() {
        punchedInOn(1);
        Act_Home home = startHome();
        clickDrawer(home, R.id.tr_farmer);
        // A punch from yesterday brings up this prompt, and no list is created or requested.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Currently you don't have done IN Punch, Do it Now?", shadowOf(dialog).getMessage().toString());
        assertNull(list(home));
        assertTrue(listCalls().isEmpty());
    }

    @Test
    public void listSearchPagingAndNoMatch() {
        Act_Home home = openList();
        List<String> first = names(home);
        assertEquals("Ankush Patil", first.get(0));
        assertEquals("Kashinath Darade", first.get(11));
        // The first page starts at 0 for user 1.
        assertEquals("0", listCalls().get(0).get("startLimit"));
        assertEquals("1", listCalls().get(0).get("user_id"));

        // Debounced: only the last text typed goes out, two seconds after it.
        type(home, R.id.atv_dealer_name, "Sh");
        type(home, R.id.atv_dealer_name, "Shi");
        // Three names match "Shi".
        waitFor(() -> names(home).size() == 3);
        assertEquals(List.of("Uttam Shinde", "Madhav Kshirsagar", "Kashinath Darade"), names(home));
        // "Sh" was replaced before its delay ran out, so only one search request was sent.
        assertEquals(2, listCalls().size());
        assertEquals("Shi", listCalls().get(1).get("farmerName"));

        // A text cut to one letter drops the pending search; a cleared field brings back the whole list.
        type(home, R.id.atv_dealer_name, "Sha");
        type(home, R.id.atv_dealer_name, "S");
        // Sleeping past the two-second delay and then idling would let a still-pending search go
        // out. The count stays at 2, so "S" sent nothing.
        try {
            Thread.sleep(2500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
        assertEquals(2, listCalls().size());
        type(home, R.id.atv_dealer_name, "");
        waitFor(() -> names(home).size() == 12);
        // A cleared field sends a search with an empty name.
        assertEquals("", listCalls().get(2).get("farmerName"));

        type(home, R.id.atv_dealer_name, "zzz");
        // A search with no match shows the toast, clears the field and brings the full list back.
        waitForToast("Farmer Not Available!");
        assertEquals("", ((TextView) home.findViewById(R.id.atv_dealer_name)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> names(home).size() == 12);
        assertEquals("", listCalls().get(listCalls().size() - 1).get("farmerName"));

        NestedScrollView sv = home.findViewById(R.id.nv_ntdview);
        // The scroll distance is the content height minus the view height; it is above 0 only
        // because the 12 rows overflow the view.
        int bottom = sv.getChildAt(0).getMeasuredHeight() - sv.getMeasuredHeight();
        assertTrue(bottom > 0);
        sv.scrollTo(0, bottom);
        // Reaching the bottom loads the page that starts at 12. The stub holds 17 farmers, so that
        // page adds 5.
        waitFor(() -> list(home).getAdapter().getItemCount() == 17);
        assertEquals("12", listCalls().get(listCalls().size() - 1).get("startLimit"));
        List<String> all = names(home);
        assertEquals("Ankush Patil", all.get(0));
        assertEquals("Baban Shelke", all.get(16));
        // After paging, a search starts again at the first page; the shorter list lands the scroll on its
        // bottom, and the page that loads there keeps the search.
        int calls = listCalls().size();
        type(home, R.id.atv_dealer_name, "an");
        // Both requests carry "an", and the two pages hold 9 matching rows in all.
        waitFor(() -> listCalls().size() == calls + 2 && list(home).getAdapter().getItemCount() == 9);
        assertEquals("an", listCalls().get(calls).get("farmerName"));
        assertEquals("0", listCalls().get(calls).get("startLimit"));
        assertEquals("an", listCalls().get(calls + 1).get("farmerName"));
        assertEquals("12", listCalls().get(calls + 1).get("startLimit"));
        // The match ignores case.
        assertTrue(names(home).stream().allMatch(n -> n.toLowerCase().contains("an")));
    }

    /** A user with no farmers at all sees the label once; the empty list is not asked for again. */
    @Test
    public void emptyListIsNotAskedForAgain() {
        // User 9 has no farmers in the stub.
        signIn("9", "field");
        punchedInOn(0);
        Act_Home home = startHome();
        clickDrawer(home, R.id.tr_farmer);
        waitForToast("Farmer Not Available!");
        // Five seconds gives a repeat request time to go out; the count stays at one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The progress dialog is closed after the empty reply.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(1, listCalls().size());
        assertTrue(home.findViewById(R.id.tvShowFarmerLabel).isShown());
    }

    @Test
    public void registerFarmerRefusesMissingName() {
        Act_Home home = openList();
        home.findViewById(R.id.btnAddFarmer).performClick();
        idle();
        // Waits for the crop spinner to receive its data before submitting.
        waitFor(() -> ((Spinner) home.findViewById(R.id.sp_crop)).getAdapter() != null);
        type(home, R.id.et_mobile_no, "9422039999");
        home.findViewById(R.id.bt_submit).performClick();
        // A mobile number alone is refused without a name.
        assertEquals("Please Enter Farmer Name..!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        type(home, R.id.et_farmer_name, "Ramesh Kale");
        ((Spinner) home.findViewById(R.id.sp_crop)).setSelection(2);
        home.findViewById(R.id.bt_submit).performClick();
        waitForToast("Farmer Registered Successfully.!");
        assertEquals(1, stub().records("add_farmer_details").size());
        // The stub held 17 farmers, so index 17 is the new one.
        Map<String, String> added = stub().farmers().get(17);
        assertEquals("Ramesh Kale", added.get("fld_farmer_name"));
        assertEquals("3", added.get("fld_crop_id"));
        // Taluka id 1 is sent even though this test picks no taluka.
        assertEquals("1", added.get("fld_taluka_id"));
        assertEquals("1", added.get("user_id"));
        // Back on the list, reloaded with the new farmer first.
        waitFor(() -> !names(home).isEmpty() && names(home).get(0).equals("Ramesh Kale"));
    }

    @Test
    public void editFarmerKeepsItsChoices() {
        Act_Home home = openList();
        // Row 1 is Yashwant Kotkar.
        row(home, 1, R.id.ll_edit).performClick();
        idle();
        assertEquals("Yashwant Kotkar", ((EditText) home.findViewById(R.id.et_farmer_name)).getText().toString());
        waitFor(() -> ((Spinner) home.findViewById(R.id.sp_crop)).getAdapter() != null);
        type(home, R.id.et_farmer_name, "Yashwant K Kotkar");
        home.findViewById(R.id.bt_submit).performClick();
        waitForToast("Farmer Updated Successfully.!");
        // An edit changes the existing farmer and adds none.
        assertEquals(17, stub().farmers().size());
        // Index 15 is this farmer; the fields not edited keep their earlier values.
        Map<String, String> edited = stub().farmers().get(15);
        assertEquals("Yashwant K Kotkar", edited.get("fld_farmer_name"));
        assertEquals("9422030016", edited.get("fld_mobile_no"));
        assertEquals("2", edited.get("fld_dist_id"));
        assertEquals("4", edited.get("fld_taluka_id"));
        assertEquals("2", edited.get("fld_category_id"));
        assertEquals("1", edited.get("fld_irrigation_id"));
        waitFor(() -> names(home).contains("Yashwant K Kotkar"));
    }

    @Test
    public void remarkReachesStubForThatFarmer() {
        Act_Home home = openList();
        // Row 0 is the farmer with id 17 in the stub.
        row(home, 0, R.id.ll_add_remark).performClick();
        idle();
        home.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Enter Remark..!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        type(home, R.id.et_remark, "Wants a demo of Hi Cell");
        home.findViewById(R.id.btn_submit).performClick();
        waitForToast("Remark Added Successfully.!");
        List<Map<String, String>> remarks = stub().data("farmer_remarks");
        assertEquals(1, remarks.size());
        assertEquals("17", remarks.get(0).get("farmer_id"));
        assertEquals("1", remarks.get(0).get("user_id"));
        assertEquals("Wants a demo of Hi Cell", remarks.get(0).get("remark"));
        // The latitude sent is the one simulated in setUp.
        assertEquals(19.99, Double.parseDouble(remarks.get(0).get("latitude")), 1e-6);
        // The remark form closes after a successful submit.
        assertNull(home.findViewById(R.id.et_remark));
    }
}
