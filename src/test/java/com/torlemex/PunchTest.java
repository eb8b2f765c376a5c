/*
 * Robolectric tests for the IN and OUT punch of Act_Home, started from the drawer row and from the
 * outlet list's IN prompt, against the in-memory StubServer. Each test simulates positions through
 * the shadow LocationManager, answers the newest AlertDialog, then waits on Volley's reply threads
 * until the stub records an add_in_out_details post. It then checks the posted form, the ASHWAMEDH
 * preferences (isAttend, attend_date, lastLatitude, lastLongitude), the route points stored in the
 * app's database, the drawer text and whether Act_Home restarts. setUp must run first so that
 * every test starts signed in, with location allowed and GPS on.
 */
package com.torlemex;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.torlemex.making.Act_Home;
import com.torlemex.making.Fragment_Outlet_Details;
import com.torlemex.utils.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

import static com.torlemex.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** IN / OUT punch from the drawer and from the outlet list's IN prompt. */
@RunWith(RobolectricTestRunner.class)
public class PunchTest {

    @Before
    public void setUp() throws Exception {
        // Reloading the seed also clears the recorded forms and the forced punch status, so a
        // status set by one test (such as "error") cannot reach the next one.
        stub().reset();
        // The preferences are written before any startHome, so Act_Home opens as the signed-in
        // user "1".
        signIn("1", "field");
        // Both location permissions are granted so the punch flow goes on to ask for a position
        // rather than stopping.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // GPS is on by default; gpsOffLeadsToEnablePrompt switches it off to reach the enable
        // prompt.
        shadowOf(lm()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * The shadow of this manager holds the listeners the app registers, so simulateLocation on it
     * reaches them.
     */
    static LocationManager lm() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** A GPS fix reported by the shadow LocationManager to the app's listeners. */
    static void fix(double lat, double lng, float accuracy) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(accuracy);
        // The position is stamped with the current time.
        l.setTime(System.currentTimeMillis());
        shadowOf(lm()).simulateLocation(l);
        // Running the main looper lets the app's listener callbacks finish before the test goes
        // on.
        idle();
    }

    static void answer(String message, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checking the message before clicking makes the test fail if some other dialog is the
        // newest one.
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        idle();
    }

    static String inOut(Act_Home home) {
        // The row reads "IN PUNCH" before an IN and "OUT PUNCH" after one.
        return ((TextView) home.findViewById(R.id.nav_view).findViewById(R.id.tv_in_out)).getText().toString();
    }

    static int routePoints() {
        // Counts the route points kept in TblLocationMaster: 0 after a successful punch and 3
        // after the failed one below.
        return ((App) RuntimeEnvironment.getApplication()).getDaoSession().getTblLocationMasterDao().queryBuilder().list().size();
    }

    /** Whether a receiver waits for the app's location broadcast. */
    static boolean listening() {
        return shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("com.cowcare.ON_LOCATION_CHANGED"));
    }

    static String today() {
        // This is the dd-MM-yyyy form the app stores in attend_date. StubServer keeps punch_date
        // as yyyy-MM-dd.
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }

    @Test
    public void inThenOutFromDrawer() {
        Act_Home home = startHome();
        // This coarse 400 m position is only expected to appear in locationHistoryString, which is
        // checked for "19.88".
        fix(19.8800, 74.4600, 400); // a route point on the way, before the punch
        clickDrawer(home, R.id.tr_in_out);
        answer("Are you sure you want to In?", AlertDialog.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // within locationTryTimeout (30 s): still waiting
        // A 5 m accurate position ends the wait and becomes the punched location.
        fix(19.891969, 74.474691, 5);
        waitFor(() -> stub().punches().size() == 1);
        Map<String, String> in = stub().records("add_in_out_details").get(0);
        assertEquals("1", in.get("user_id"));
        assertEquals("1", in.get("in_out_status"));
        assertEquals("19.891969", in.get("latitude"));
        assertEquals("74.474691", in.get("longitude"));
        // An IN punch reports no distance moved.
        assertEquals("0.0", in.get("differenceByAndroid"));
        assertTrue(in.get("locationHistoryString"), in.get("locationHistoryString").contains("19.88")
                && in.get("locationHistoryString").contains("19.891969"));
        assertTrue(in.containsKey("geoAddress"));
        waitForToast("Record Submitted Successfully.!");
        assertTrue(prefs().getBoolean("isAttend", false));
        assertEquals(today(), prefs().getString("attend_date", ""));
        // The preference is stored as a float, so the float literal compares exactly, with a delta
        // of 0.
        assertEquals(19.891969f, prefs().getFloat("lastLatitude", 0), 0f);
        assertEquals(74.474691f, prefs().getFloat("lastLongitude", 0), 0f);
        // A successful punch empties the stored route points.
        assertEquals(0, routePoints());
        // On success Act_Home starts itself again and finishes the current instance.
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(Act_Home.class.getName(), restart.getComponent().getClassName());
        assertTrue(home.isFinishing());

        Act_Home again = startHome();
        // The new instance reads isAttend, so the drawer now offers the OUT punch.
        assertEquals("OUT PUNCH", inOut(again));
        clickDrawer(again, R.id.tr_in_out);
        answer("Are you sure you want to Out?", AlertDialog.BUTTON_POSITIVE);
        fix(19.892869, 74.474691, 5); // about 100 m north
        waitFor(() -> stub().punches().size() == 2);
        Map<String, String> out = stub().records("add_in_out_details").get(1);
        assertEquals("2", out.get("in_out_status"));
        float[] metres = new float[1];
        // The distance starts from the float-rounded IN coordinates, as they are kept in the
        // preferences. 19.892869 − 19.891969 = 0.0009° of latitude, which at about 111 km per
        // degree is roughly 100 m.
        Location.distanceBetween(19.891969f, 74.474691f, 19.892869, 74.474691, metres);
        assertEquals(metres[0], Double.parseDouble(out.get("differenceByAndroid")), 0.5);
        assertTrue(metres[0] > 95 && metres[0] < 105);
        // After the OUT punch, isAttend turns false.
        waitFor(() -> !prefs().getBoolean("isAttend", true));
    }

    /** Poor fixes are counted up to minLocationCheckCount; an "error" reply keeps every state. */
    @Test
    public void countedFixesThenErrorReplyChangesNothing() {
        // With a count of 3, three poor 300 m readings are collected before the punch is sent.
        prefs().edit().putInt("minLocationCheckCount", 3).apply();
        // Every add_in_out_details reply now has status "error", whatever the form holds.
        stub().setInOutStatus("error");
        Act_Home home = startHome();
        clickDrawer(home, R.id.tr_in_out);
        answer("Are you sure you want to In?", AlertDialog.BUTTON_POSITIVE);
        fix(19.8901, 74.4701, 300);
        fix(19.8902, 74.4702, 300);
        AlertDialog waiting = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Getting your current location..!", shadowOf(waiting).getMessage().toString());
        // After only two readings the wait dialog is still open.
        assertTrue(waiting.isShowing());
        fix(19.8903, 74.4703, 300);
        waitForToast("Internal Server Error, \n Please Try Again..!");
        // The punch carries the last of the three readings.
        assertEquals("19.8903", stub().records("add_in_out_details").get(0).get("latitude"));
        assertEquals(1, stub().records("add_in_out_details").size());
        assertFalse(prefs().getBoolean("isAttend", false));
        assertFalse(prefs().contains("lastLatitude"));
        assertEquals("", prefs().getString("attend_date", ""));
        // The route points are not cleared, since the punch failed.
        assertEquals(3, routePoints()); // kept for the next attempt
        assertFalse(home.isFinishing());
        assertEquals("IN PUNCH", inOut(home));
    }

    @Test
    public void gpsOffLeadsToEnablePrompt() {
        shadowOf(lm()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Act_Home home = startHome();
        clickDrawer(home, R.id.tr_in_out);
        // Answering yes opens the location settings screen, and no punch is posted.
        answer("Your GPS seems to be disabled, do you want to enable it?", AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        assertTrue(stub().records("add_in_out_details").isEmpty());
    }

    /** The outlet list with its IN prompt answered; with no broadcast, the fallback sends the known fix after 30 s. */
    private static Act_Home inPromptFromOutletList() {
        // A known position is set first, so the outlet list can ask for nearby outlets.
        Act_Home home = startHome();
        fix(19.891969, 74.474691, 5);
        clickDrawer(home, R.id.tr_dealer_enquiry);
        waitFor(() -> stub().records("getNearByOutlets").size() == 1);
        home.findViewById(R.id.tv_pin_location).performClick();
        idle();
        // The user is not punched in yet, so tapping the pin asks for an IN punch first.
        answer("Currently you don't have done IN Punch, Do it Now?", AlertDialog.BUTTON_POSITIVE);
        assertTrue(stub().records("add_in_out_details").isEmpty());
        // Nothing is posted yet. The app waits on its location broadcast receiver.
        assertTrue(listening());
        AlertDialog waiting = ShadowAlertDialog.getLatestAlertDialog();
        // At 29 s the wait dialog still shows. One more second reaches 30 s, and the fallback
        // sends the last known position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertTrue(waiting.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }

    /** The outlet list's IN prompt punches through the fallback timer, then lets the user add an outlet. */
    @Test
    public void inFromOutletListPrompt() {
        Act_Home home = inPromptFromOutletList();
        waitFor(() -> stub().punches().size() == 1);
        Map<String, String> in = stub().records("add_in_out_details").get(0);
        assertEquals("1", in.get("in_out_status"));
        assertEquals("19.891969", in.get("latitude"));
        assertTrue(in.get("locationHistoryString").contains("19.891969"));
        waitForToast("Record Submitted Successfully.!");
        assertTrue(prefs().getBoolean("isAttend", false));
        assertEquals(today(), prefs().getString("attend_date", ""));
        assertEquals(0, routePoints());
        // The receiver is removed once the punch succeeds.
        assertFalse(listening());
        assertEquals("OUT PUNCH", inOut(home));
        // Now that the user is punched in, the same tap opens the outlet details form.
        home.findViewById(R.id.tv_pin_location).performClick();
        idle();
        assertTrue(home.getFragmentManager().findFragmentById(R.id.content_frame) instanceof Fragment_Outlet_Details);
    }

    /** A punch reply that comes after the user has left the outlet list still records the IN punch. */
    @Test
    public void punchReplyAfterLeavingTheList() {
        Act_Home home = inPromptFromOutletList();
        // This waits without running the main looper, so the stub's reply stays queued until the
        // list has been popped.
        waitForRequest("add_in_out_details");
        home.getFragmentManager().popBackStackImmediate();
        // The toast and the preferences still follow after the fragment is gone.
        waitForToast("Record Submitted Successfully.!");
        assertTrue(prefs().getBoolean("isAttend", false));
        assertEquals(today(), prefs().getString("attend_date", ""));
    }
}
