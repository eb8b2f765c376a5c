/*
 * Tests the outlet screens reached from the drawer: the nearby-outlet list with paging, search and
 * refresh, the add and edit form, and the remark form. setUp clears the stub, signs in field user
 * 1 and writes the preferences an IN punch leaves behind. It also grants location permissions and
 * turns GPS on. openList starts Act_Home, sets the user's position and waits for the first page of
 * 12 names. The helpers read whichever fragment sits in content_frame, and names() idles the
 * looper before each read, so most checks poll through waitFor against outlet data and request
 * records from stub().
 */
package com.torlemex;

import android.Manifest;
import android.app.Fragment;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.torlemex.making.Act_Home;
import com.torlemex.making.Fragment_Add_Remark;
import com.torlemex.making.Fragment_Outlet_Details;
import com.torlemex.making.Fragment_Pin_Location;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.torlemex.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Nearby outlets, adding and editing an outlet, a remark on an outlet; a field user after an IN punch at outlet 1. */
@RunWith(RobolectricTestRunner.class)
public class OutletTest {
    /**
     * Set by openList or by the test itself; every helper that reads fragments needs it to be
     * started first.
     */
    private Act_Home home;

    @Before
    public void setUp() throws Exception {
        // Clearing the stub first means the records read below hold only this test's requests.
        stub().reset();
        signIn("1", "field");
        // As an IN punch at Shree Krishi Kendra (outlet 1) leaves the preferences.
        prefs().edit().putBoolean("isAttend", true).putString("attend_date", PunchTest.today())
                .putString("currentLatitude", "19.891969").putString("currentLongitude", "74.474691")
                .putFloat("lastLatitude", 19.891969f).putFloat("lastLongitude", 74.474691f).apply();
        // Both location permissions are granted on the application, so the fragments can read a
        // location without asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Marks the GPS provider as enabled, so the app sees location as switched on.
        shadowOf(PunchTest.lm()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private void openList() {
        home = startHome();
        // The position is set after the activity starts and before the list opens, at the same
        // point as the stored punch.
        PunchTest.fix(19.891969, 74.474691, 5);
        clickDrawer(home, R.id.tr_dealer_enquiry);
        // The first page holds 12 outlets. waitFor retries because the list only fills after the
        // stub answers.
        waitFor(() -> names().size() == 12);
    }

    /** Idles the main looper with its clock moving, so layout passes and spinner callbacks run. */
    private static void settle() {
        // idleFor moves the looper clock forward by 50 ms, so posts with a delay also run, which
        // plain idling would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private Fragment top() {
        return home.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    private List<String> names() {
        settle();
        List<String> out = new ArrayList<>();
        // Returns an empty list instead of throwing when another fragment is on top, so waitFor
        // can keep polling through screen changes.
        if (!(top() instanceof Fragment_Pin_Location)) return out;
        RecyclerView rv = top().getView().findViewById(R.id.rv_pin_location);
        // Only attached children are read, so the names are the rows the RecyclerView has laid
        // out, in screen order.
        for (int i = 0; i < rv.getChildCount(); i++) out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        return out;
    }

    private View row(String name) {
        RecyclerView rv = top().getView().findViewById(R.id.rv_pin_location);
        // The child index matches the name's position in names(). A name that is not there gives
        // -1, and getChildAt then returns null.
        return rv.getChildAt(names().indexOf(name));
    }

    private void type(int id, String text) {
        ((EditText) top().getView().findViewById(id)).setText(text);
    }

    private void click(int id) {
        top().getView().findViewById(id).performClick();
        // Idling after the click lets any fragment transaction or toast posted by the handler run
        // before the next check.
        idle();
    }

    private Map<String, String> lastRecord(String endpoint) {
        List<Map<String, String>> records = stub().records(endpoint);
        // Returns the newest request to that endpoint; an endpoint with no records fails here.
        return records.get(records.size() - 1);
    }

    /** Volley's network threads now alive; each new request queue starts four that never stop. */
    private static long dispatchers() {
        // Counts live NetworkDispatcher threads across the whole JVM, so a rise after a load means
        // another request queue was created.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    private void waitForStates() {
        // The state spinner is ready once its two entries have loaded. settle then lets its
        // selection callbacks run.
        waitFor(() -> ((Spinner) top().getView().findViewById(R.id.sp_state)).getCount() == 2);
        settle();
    }

    @Test
    public void listSearchPagingAndRefresh() {
        openList();
        // Taken after the first page, so the last check can tell whether later loads added
        // dispatcher threads.
        long threads = dispatchers();
        assertEquals("Shree Krishi Kendra", names().get(0));
        // This outlet is not on the first page of 12 and shows up only after paging.
        assertFalse(names().contains("Krishna Seeds & Pesticides"));
        assertEquals(View.VISIBLE, row("Kisan Seva Kendra").findViewById(R.id.imgPinLocation).getVisibility()); // 95 m, radius 200
        assertEquals(View.GONE, row("Om Fertilizers").findViewById(R.id.imgPinLocation).getVisibility()); // 464 m

        NestedScrollView scroll = top().getView().findViewById(R.id.nvScroll);
        // The content must be taller than the scroll view, or there is nothing to scroll and no
        // second page loads.
        assertTrue(scroll.getChildAt(0).getMeasuredHeight() > scroll.getMeasuredHeight());
        // Scrolling to content height minus viewport height reaches the exact bottom, which is
        // what loads the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        waitFor(() -> names().size() == 17);
        // The second request starts at offset 12, the size of the first page, and its 5 outlets
        // bring the list to 17.
        assertEquals("12", lastRecord("getNearByOutlets").get("startLimit"));
        assertEquals("Krishna Seeds & Pesticides", names().get(16));

        // After paging, a search starts at the first page; the shorter list lands the scroll on its bottom,
        // and the page that loads there keeps the search.
        long agro = stub().outlets().stream().filter(o -> o.get("fld_outlet_name").contains("Agro")).count();
        // Counted before typing, so the two loads the search causes sit at indexes calls and calls
        // + 1.
        int calls = stub().records("getNearByOutlets").size();
        type(R.id.atv_dealer_name, "Agro");
        waitFor(() -> stub().records("getNearByOutlets").size() == calls + 2 && names().size() == agro
                && names().stream().allMatch(n -> n.contains("Agro")));
        List<Map<String, String>> loads = stub().records("getNearByOutlets");
        assertEquals("Agro", loads.get(calls).get("dealerName"));
        // The search's first load sends an empty startLimit, which asks for the first page.
        assertEquals("", loads.get(calls).get("startLimit"));
        assertEquals("Agro", loads.get(calls + 1).get("dealerName"));
        // The second load keeps dealerName "Agro" with offset 12, so paging does not drop the
        // search.
        assertEquals("12", loads.get(calls + 1).get("startLimit"));

        click(R.id.imgRefresh); // refresh starts again at the first page
        waitFor(() -> names().size() == 12 && names().get(0).equals("Shree Krishi Kendra"));

        int before = stub().records("getNearByOutlets").size();
        type(R.id.atv_dealer_name, "zzz");
        // A search that matches nothing shows a toast, then the list reloads without a filter, as
        // the empty dealerName in the next request shows.
        waitForToast("No Dealer Found");
        waitFor(() -> names().size() == 12 && stub().records("getNearByOutlets").size() >= before + 2);
        loads = stub().records("getNearByOutlets");
        assertEquals("zzz", loads.get(before).get("dealerName"));
        assertEquals("", loads.get(before + 1).get("dealerName"));
        assertEquals(threads, dispatchers()); // every load went through the one request queue
    }

    @Test
    public void newOutletFromListThenEditOne() {
        openList();
        PunchTest.fix(19.904569, 74.474691, 5); // 1.4 km on from the IN punch
        // The pin-location link on the list opens the outlet form for a new outlet.
        click(R.id.tv_pin_location);
        assertTrue(top() instanceof Fragment_Outlet_Details);
        waitForStates();
        type(R.id.et_outlet_person, "Nitin Deshmukh");
        type(R.id.et_outlet_mobile, "9822012345");
        type(R.id.et_outlet_city, "Yeola");
        // Submitting without a name is refused with a toast, and the empty record list shows no
        // request was sent.
        click(R.id.bt_submit);
        assertEquals("Please Enter Outlet Name..!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(stub().records("add_outlet_details").isEmpty());
        type(R.id.et_outlet_name, "Nandi Agro Kendra");
        click(R.id.bt_submit);
        waitForToast("Outlet Added Successfully.!");
        // The stub held 17 outlets before this one, so the new outlet sits at index 17.
        Map<String, String> added = stub().outlets().get(17);
        assertEquals("Nandi Agro Kendra", added.get("fld_outlet_name"));
        assertEquals("Nitin Deshmukh", added.get("fld_outlet_person"));
        assertEquals("1", added.get("user_id"));
        assertEquals("19.904569", added.get("fld_latitude")); // pinned where the user stands, not at the punch
        assertEquals("74.474691", added.get("fld_longitude"));
        // Taluka id 1 is sent even though no taluka was picked by hand.
        assertEquals("1", added.get("fld_outlet_taluka"));
        waitFor(() -> names().contains("Nandi Agro Kendra"));

        // The edit control on a row opens the same form, filled from that row.
        row("Balaji Agro Traders").findViewById(R.id.ll_edit).performClick();
        idle();
        assertTrue(top() instanceof Fragment_Outlet_Details);
        assertEquals("Balaji Agro Traders", ((EditText) top().getView().findViewById(R.id.et_outlet_name)).getText().toString());
        waitForStates();
        type(R.id.et_outlet_person, "Kiran Kale");
        click(R.id.bt_submit);
        waitForToast("Outlet Updated Successfully.!");
        // There are still 18 outlets, because the edit changed index 6 in place instead of adding
        // one.
        assertEquals(18, stub().outlets().size());
        Map<String, String> edited = stub().outlets().get(6);
        assertEquals("Kiran Kale", edited.get("fld_outlet_person"));
        assertEquals("Balaji Agro Traders", edited.get("fld_outlet_name"));
        assertEquals("2", edited.get("fld_outlet_taluka")); // Niphad, preselected from the row
        // The latitude stays the row's own, not the user's current position.
        assertEquals("19.878225", edited.get("fld_latitude"));
        // After the update, the list reloads to its first page.
        waitFor(() -> names().size() == 12);
    }

    /** A user whose user_type is "" gets the outlet form straight from the drawer; the cascade picks Gujarat's ids. */
    @Test
    public void dealerAddsOutletFromDrawer() {
        signIn("2", "");
        home = startHome();
        clickDrawer(home, R.id.tr_dealer_enquiry);
        assertTrue(top() instanceof Fragment_Outlet_Details);
        waitForStates();
        ((Spinner) top().getView().findViewById(R.id.sp_state)).setSelection(1);
        settle();
        type(R.id.et_outlet_name, "Surat Krishi Bhandar");
        type(R.id.et_outlet_person, "Hitesh Patel");
        type(R.id.et_outlet_mobile, "9825012345");
        click(R.id.bt_submit);
        waitForToast("Outlet Added Successfully.!");
        Map<String, String> added = stub().outlets().get(17);
        assertEquals("2", added.get("user_id"));
        assertEquals("2", added.get("fld_outlet_state"));
        assertEquals("3", added.get("fld_outlet_district"));
        assertEquals("5", added.get("fld_outlet_taluka"));
        assertTrue(home.isFinishing()); // back to a fresh home screen
    }

    @Test
    public void remarkOnOutletWithinRadius() {
        openList();
        row("Om Fertilizers").findViewById(R.id.ll_add_remark).performClick(); // outside its radius
        idle();
        // A remark on an outlet outside its radius is refused, and the list stays on top.
        assertTrue(top() instanceof Fragment_Pin_Location);
        row("Shree Krishi Kendra").findViewById(R.id.ll_add_remark).performClick();
        idle();
        assertTrue(top() instanceof Fragment_Add_Remark);
        click(R.id.btn_submit);
        // An empty remark is refused before any request is sent.
        assertEquals("Please Enter Remark..!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        type(R.id.et_remark, "Stock checked, wants a demo");
        click(R.id.btn_submit);
        waitForToast("Remark Added Successfully.!");
        assertEquals(1, stub().records("add_outlet_remark").size());
        Map<String, String> remark = stub().data("outlet_remarks").get(0);
        assertEquals("1", remark.get("outlet_id"));
        assertEquals("1", remark.get("user_id"));
        assertEquals("Stock checked, wants a demo", remark.get("remark"));
        // The remark carries the current position, which openList set to outlet 1's punch point.
        assertEquals("19.891969", remark.get("latitude"));
        assertEquals("74.474691", remark.get("longitude"));
        // After saving, the form goes back to the list.
        waitFor(() -> top() instanceof Fragment_Pin_Location);
    }
}
