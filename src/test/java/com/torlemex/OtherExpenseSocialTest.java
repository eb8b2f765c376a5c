/*
 * Tests the other-expenses form and the social connect screen, both reached through the home
 * drawer. Each test first clears the stub's records, signs in where the form needs a user, and
 * opens the screen with clickDrawer. The form tests type into the fields, then check the running
 * total, the toasts and what the stub received. The social test checks that each row starts an
 * ACTION_VIEW intent for its URL resource.
 */
package com.torlemex;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlemex.making.Act_Home;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static com.torlemex.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Other expenses and the social connect screen. */
@RunWith(RobolectricTestRunner.class)
public class OtherExpenseSocialTest {

    @Before
    public void setUp() throws Exception {
        // Clearing the stub first means that counts, such as the single other_expenses entry,
        // include only this test's requests.
        stub().reset();
    }

    /**
     * setText fires the form's text watchers, so the total updates after each field as it would
     * while a user types.
     */
    private static void type(Act_Home home, int id, String text) {
        ((EditText) home.findViewById(id)).setText(text);
    }

    private static String total(Act_Home home) {
        return ((TextView) home.findViewById(R.id.tv_total_amount)).getText().toString();
    }

    @Test
    public void otherExpensesRowOnlyForSignedInUser() {
        // startHome is called again after signIn, so the second drawer is built in the signed-in
        // state.
        assertEquals(View.GONE, startHome().findViewById(R.id.nav_view).findViewById(R.id.tr_other_expenses).getVisibility());
        signIn("1", "field");
        assertEquals(View.VISIBLE, startHome().findViewById(R.id.nav_view).findViewById(R.id.tr_other_expenses).getVisibility());
    }

    @Test
    public void otherExpenseTotalsAndReachesStub() {
        signIn("1", "field");
        Act_Home home = startHome();
        clickDrawer(home, R.id.tr_other_expenses);
        type(home, R.id.et_stationary, "120");
        type(home, R.id.et_xerox, "15.5");
        type(home, R.id.et_courier, "60");
        // 120 + 15.5 + 60 = 195.5.
        assertEquals("195.5", total(home));
        type(home, R.id.et_outstation_allowance, "300");
        // Adding the 300 allowance gives 195.5 + 300 = 495.5.
        assertEquals("495.5", total(home));
        home.findViewById(R.id.bt_submit).performClick();
        waitForToast("Record Inserted Successfully.!");
        assertEquals(1, stub().data("other_expenses").size());
        Map<String, String> sent = stub().data("other_expenses").get(0);
        assertEquals("1", sent.get("user_id"));
        // The expense is dated today, formatted as year-month-day with dashes.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), sent.get("expenses_date"));
        assertEquals("120", sent.get("stationary"));
        assertEquals("15.5", sent.get("xerox"));
        // A field left blank is sent as "0" rather than as an empty string.
        assertEquals("0", sent.get("miscellaneous_expenses"));
        assertEquals("495.5", sent.get("total_amount"));
        // After a successful submit, the activity starts a new Act_Home and finishes itself, so
        // the user lands on a fresh home screen.
        assertEquals(Act_Home.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void zeroOrUnreadableTotalIsRefused() {
        signIn("1", "field");
        Act_Home home = startHome();
        clickDrawer(home, R.id.tr_other_expenses);
        home.findViewById(R.id.bt_submit).performClick();
        // With every field empty the total is zero, so submit is refused before any request is
        // sent.
        assertEquals("Total Amount should be greater than 0  ....!", ShadowToast.getTextOfLatestToast());
        type(home, R.id.et_courier, "abc");
        // A non-numeric entry raises this toast as soon as it is typed. The total stays "0"
        // because that text is not counted.
        assertEquals("please enter number \nPlease try again..!", ShadowToast.getTextOfLatestToast());
        assertEquals("0", total(home));
        home.findViewById(R.id.bt_submit).performClick();
        assertEquals("Total Amount should be greater than 0  ....!", ShadowToast.getTextOfLatestToast());
        // idle drains the main looper, so any request that had been queued would reach the stub
        // before the emptiness check.
        idle();
        assertTrue(stub().records("add_other_expense_details").isEmpty());
    }

    @Test
    public void socialRowsOpenTheirPages() {
        Act_Home home = startHome();
        clickDrawer(home, R.id.tr_scocial);
        // The two arrays pair up by index: each row id with the string resource of the address it
        // should open.
        int[] rows = {R.id.tv_facebook, R.id.tv_youtube};
        int[] urls = {R.string.facebook_url, R.string.youtube_url};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // the intent from its own click.
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse(home.getString(urls[i])), intent.getData());
        }
    }
}
