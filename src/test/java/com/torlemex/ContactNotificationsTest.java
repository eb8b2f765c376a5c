/*
 * Tests the contact screen's enquiry form and mail links, and the notifications list, each
 * starting from a reset stub and a home opened from the drawer. openContact fills every form field
 * and leaves the submit click to the test, so one test can check the stored enquiry and another
 * the validation refusals. Requests are checked through the stub's records and stored data.
 */
package com.torlemex;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.torlemex.making.Act_Home;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.torlemex.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The contact enquiry and the notifications list. */
@RunWith(RobolectricTestRunner.class)
public class ContactNotificationsTest {

    @Before
    public void setUp() throws Exception {
        // Resetting the stub keeps the enquiry and request counts asserted below exact.
        stub().reset();
    }

    /**
     * The address is fixed; the caller clicks submit after any further edits.
     */
    private static Act_Home openContact(String name, String mobile, String email, String message) {
        Act_Home home = startHome();
        clickDrawer(home, R.id.tr_contactus);
        type(home, R.id.et_full_name, name);
        type(home, R.id.et_mobile_no, mobile);
        type(home, R.id.et_email, email);
        type(home, R.id.et_address, "Yeola, Nashik");
        type(home, R.id.et_message, message);
        return home;
    }

    private static void type(Act_Home home, int id, String text) {
        ((EditText) home.findViewById(id)).setText(text);
    }

    @Test
    public void enquiryIsStoredAndThanked() {
        Act_Home home = openContact("Ramesh Patil", "9876543210", "ramesh@example.com", "Need Bio K Booster");
        View map = home.findViewById(R.id.mapView);
        // The map is shown on the contact screen.
        assertTrue(map instanceof MapView);
        assertTrue(map.isShown());

        home.findViewById(R.id.btn_submit).performClick();
        waitForToast("Your Enquiry Sent Successfully..!");
        // The stub stores each enquiry under these form field keys.
        Map<String, String> e = stub().data("enquiries").get(0);
        assertEquals("Ramesh Patil", e.get("full_name"));
        assertEquals("9876543210", e.get("mobile_no"));
        assertEquals("ramesh@example.com", e.get("email"));
        assertEquals("Need Bio K Booster", e.get("message"));
        // After a successful send, home relaunches itself.
        assertEquals(Act_Home.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The reply to an enquiry sent from a screen the user has since left is taken without a crash. */
    @Test
    public void enquiryReplyAfterLeavingTheScreen() {
        Act_Home home = openContact("Ramesh Patil", "9876543210", "ramesh@example.com", "Need Bio K Booster");
        home.findViewById(R.id.btn_submit).performClick();
        // Taken right after the click, so this is this request's progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitForRequest("add_enquiry_message");
        // Leaves the screen while the reply is pending; the dialog must still close without a
        // crash.
        home.getFragmentManager().popBackStackImmediate();
        waitFor(() -> !progress.isShowing());
        // The enquiry is still stored, and only once.
        assertEquals(1, stub().data("enquiries").size());
    }

    /** Each address opens the mail chooser with itself as the recipient, as mail apps read it (a String[]). */
    @Test
    public void mailAddressesAreRecipients() {
        Act_Home home = startHome();
        clickDrawer(home, R.id.tr_contactus);
        for (int id : new int[]{R.id.tv_marketing_email, R.id.tv_purchase_email, R.id.tv_info_email}) {
            TextView address = home.findViewById(id);
            address.performClick();
            // The started activity is a chooser, and the mail intent sits inside it as
            // EXTRA_INTENT.
            Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertArrayEquals(new String[]{address.getText().toString()}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
            // The address is sent as CC as well.
            assertArrayEquals(new String[]{address.getText().toString()}, mail.getStringArrayExtra(Intent.EXTRA_CC));
        }
    }

    @Test
    public void shortMobileAndBadEmailAreRefused() {
        // "98765 432" holds eight digits and a space. Mobile is checked before email, so the empty
        // email is not what gets refused here.
        Act_Home home = openContact("Ramesh Patil", "98765 432", "", "Need Bio K Booster");
        home.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Enter Valid Mobile No..!", ShadowToast.getTextOfLatestToast());

        type(home, R.id.et_mobile_no, "9876543210");
        // The address has no dot after the @ and is refused.
        type(home, R.id.et_email, "ramesh@example");
        home.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Enter Valid Email..!", ShadowToast.getTextOfLatestToast());
        idle();
        // Neither refusal reaches the server.
        assertTrue(stub().records("add_enquiry_message").isEmpty());
    }

    @Test
    public void notificationsAreListed() {
        Act_Home home = startHome();
        clickDrawer(home, R.id.tr_notifications);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // The adapter is set only after the reply, so the test waits for all three rows.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        // showsText searches the whole list, so these texts are not tied to particular rows.
        assertTrue(showsText(list, "1"));
        assertTrue(showsText(list, "10-01-2024 10:30 AM"));
        assertTrue(showsText(list, "New product launch"));
        assertTrue(showsText(list, "3"));
        assertTrue(showsText(list, "20-01-2024 05:15 PM"));
        assertTrue(showsText(list, "Price update"));
    }
}
