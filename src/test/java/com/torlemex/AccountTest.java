/*
 * Drives the home activity under Robolectric through login, logout, the app version check and the
 * device info upload, starting each test from a reset stub server. The private helpers fill and
 * submit the login form, read the saved time of the last version check, and wait for the latest
 * alert dialog. The tests then check the shared preferences, the requests the stub recorded and
 * the next activity started. Server replies arrive asynchronously, so most checks first wait for a
 * preference, a toast or a dialog rather than asserting right after a click.
 */
package com.torlemex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlemex.making.Act_Home;
import com.torlemex.utils.GetLocationUsingGoogleApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.torlemex.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Login, logout, the update check and the device info upload. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        // Clearing the stub keeps requests and data from earlier tests out of the counts asserted
        // here, such as an empty user_login record list.
        stub().reset();
    }

    /**
     * The login form must already be on screen, so callers click the drawer's tr_login first; the
     * trailing idle() runs the click's main-thread work before a toast is read.
     */
    private static void login(Act_Home home, String user, String pass) {
        ((EditText) home.findViewById(R.id.et_username)).setText(user);
        ((EditText) home.findViewById(R.id.et_password)).setText(pass);
        home.findViewById(R.id.btn_sign_up).performClick();
        idle();
    }

    /**
     * The default of 0 means no check has been saved, so any value above 0 shows that a check
     * finished and stored its time.
     */
    private static long lastUpdateTime() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("checkUpdate", Context.MODE_PRIVATE)
                .getLong("lastUpdateTime", 0);
    }

    /**
     * Waiting first avoids getting null while the version reply is still on its way.
     */
    private static AlertDialog waitForDialog() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void loginStoresSessionAndRelaunchesHome() {
        Act_Home home = startHome();
        clickDrawer(home, R.id.tr_login);
        login(home, "field1", "pass1");
        // is_login turns "yes" only once the login reply is handled, so every read below waits on
        // it.
        waitFor(() -> "yes".equals(prefs().getString("is_login", "")));
        assertEquals("1", prefs().getString("user_id", ""));
        assertEquals("field", prefs().getString("user_type", null));
        assertEquals(50, prefs().getInt("minLocationRadius", -1));
        assertEquals(3, prefs().getInt("minLocationCheckCount", -1));
        assertEquals(30, prefs().getInt("locationTryTimeout", -1));
        // The static radius must match the stored 50, which shows the login reply also sets it on
        // the location helper.
        assertEquals(50, GetLocationUsingGoogleApi.MIN_LOCATION_RADIUS);
        // On success the home activity starts a fresh copy of itself and finishes, instead of
        // staying on the login screen.
        assertEquals(Act_Home.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertTrue(stub().records("user_login").get(0).get("mobileInfo").startsWith("MODEL_"));
    }

    /** The login reply that comes after the user has left the screen is taken without a crash. */
    @Test
    public void loginReplyAfterLeavingTheScreen() {
        Act_Home home = startHome();
        clickDrawer(home, R.id.tr_login);
        ((EditText) home.findViewById(R.id.et_username)).setText("field1");
        ((EditText) home.findViewById(R.id.et_password)).setText("pass1");
        home.findViewById(R.id.btn_sign_up).performClick();
        // Read straight after the click, so this is the progress dialog of this request.
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        waitForRequest("user_login");
        // Leaves the login screen while the reply is pending; the activity must survive and the
        // dialog must still close.
        home.getFragmentManager().popBackStackImmediate();
        waitFor(() -> !progress.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void loginRefusalsShowTheirToasts() {
        Act_Home home = startHome();
        clickDrawer(home, R.id.tr_login);
        // A username of only a space counts as empty. Neither of these refusals sends a request,
        // which the check on user_login below confirms.
        login(home, " ", "pass1");
        assertEquals("Please Enter Username", ShadowToast.getTextOfLatestToast());
        login(home, "field1", "");
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
        assertTrue(stub().records("user_login").isEmpty());

        // Server refusals come back asynchronously, so these use waitForToast.
        login(home, "field1", "wrong");
        waitForToast("Invalid Username or password..!!");
        login(home, "old1", "pass3");
        waitForToast("Account Activation is required by Admin.!!");
        // Neither refused login stores a session.
        assertEquals("", prefs().getString("is_login", ""));
        assertFalse(home.isFinishing());
    }

    @Test
    public void logoutClearsPreferencesAndDrawerOffersLogin() {
        // Starting signed in makes the drawer's login row offer a logout behind a confirmation
        // dialog.
        signIn("1", "field");
        Act_Home home = startHome();
        clickDrawer(home, R.id.tr_login);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button cancels, so the session stays.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("yes", prefs().getString("is_login", ""));

        clickDrawer(home, R.id.tr_login);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Logout removes every key from prefs(), not only is_login.
        assertTrue(prefs().getAll().isEmpty());
        Intent next = shadowOf(home).getNextStartedActivity();
        // The relaunch intent is built into a new activity to see that its drawer now offers
        // LOGIN.
        Act_Home again = Robolectric.buildActivity(Act_Home.class, next).setup().get();
        assertEquals("LOGIN", ((TextView) again.findViewById(R.id.tv_login)).getText().toString());
    }

    @Test
    public void updateDialogOnlyWhenServerVersionDiffers() {
        startHome(); // seed version 1.0 = the app's: no dialog, the check rests an hour
        waitFor(() -> lastUpdateTime() > 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void optionalUpdateCanWaitMandatoryCannot() {
        // The second argument is false here and true for the mandatory case further down.
        stub().setAppVersion("2.0", false);
        Act_Home home = startHome();
        AlertDialog dialog = waitForDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("2.0 version is available"));
        // Putting the update off still stores the check time, which holds back the next check.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(lastUpdateTime() > 0);
        home.finish();

        // within the hour a new home asks nothing
        ShadowAlertDialog.reset();
        startHome();
        // The second device info upload shows that the second home has started. At that point only
        // one version check may have been made.
        waitFor(() -> stub().records("update_mobile_info").size() == 2);
        assertEquals(1, stub().records("checkUpdate").size());

        // Clearing the stored time lifts the wait, so the third home checks again.
        RuntimeEnvironment.getApplication().getSharedPreferences("checkUpdate", Context.MODE_PRIVATE).edit().clear().commit();
        stub().setAppVersion("2.0", true);
        startHome();
        AlertDialog mandatory = waitForDialog();
        assertEquals(View.VISIBLE, mandatory.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        // A mandatory update hides the negative button, so the dialog cannot be put off.
        assertEquals(View.GONE, mandatory.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void deviceInfoReachesStubForSignedInUser() {
        signIn("1", "field");
        startHome();
        // The upload is asynchronous; the stored user gets mobileInfo only once it arrives.
        waitFor(() -> stub().users().get(0).get("mobileInfo") != null);
        Map<String, String> user = stub().users().get(0);
        assertEquals("1", user.get("user_id"));
        // The fields are joined by '#': model, APK version 1.0, API level and OS, then a tail that
        // may be empty.
        assertTrue(user.get("mobileInfo").matches("MODEL_.+#APK_1\\.0#API_\\d+#OS_.+#.*"));
    }
}
