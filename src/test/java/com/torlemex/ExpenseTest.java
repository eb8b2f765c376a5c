/*
 * Tests the daily travel expense form as signed-in field user 1: totals worked out while typing,
 * the record the stub stores, and the refusals. The totals shown update as each field changes, and
 * the same values are sent on submit. A successful submit shows a toast, relaunches home and
 * finishes the current one.
 */
package com.torlemex;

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

/** Daily travel expenses. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseTest {

    @Before
    public void setUp() throws Exception {
        // A reset stub starts the expenses table empty, so get(0) is this test's record.
        stub().reset();
    }

    /**
     * Signs in before starting home, then opens the expense screen from the drawer.
     */
    private static Act_Home openExpenses() {
        signIn("1", "field");
        Act_Home home = startHome();
        clickDrawer(home, R.id.tr_expenses_master);
        return home;
    }

    private static void type(Act_Home home, int id, String text) {
        ((EditText) home.findViewById(id)).setText(text);
    }

    private static String shown(Act_Home home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void expenseEntryIsStoredAndHomeReopens() {
        Act_Home home = openExpenses();
        type(home, R.id.et_starting_kilometer, "1200");
        type(home, R.id.et_closing_kilometer, "1275.6");
        type(home, R.id.et_visited_place, "Yeola");
        type(home, R.id.et_travaling_amount, "120.4");
        // 1275.6 - 1200 = 75.6 is shown as 76, and the amount 120.4 is shown as 120, so totals are
        // rounded.
        assertEquals("76", shown(home, R.id.tv_total_kilometer));
        assertEquals("120", shown(home, R.id.tv_total_amount));
        type(home, R.id.et_other_expenses, "30.3");
        // 120.4 + 30.3 = 150.7 shows as 151. That is the rounded sum; rounding each value first
        // would give 120 + 30 = 150.
        assertEquals("151", shown(home, R.id.tv_total_amount));

        home.findViewById(R.id.bt_submit).performClick();
        waitForToast("Record Inserted Successfully.!");
        Map<String, String> e = stub().data("expenses").get(0);
        assertEquals("1", e.get("user_id"));
        // The date sent is today's date, in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), e.get("expenses_date"));
        assertEquals("76", e.get("total_kilometer"));
        assertEquals("151", e.get("total_amount"));
        assertEquals("Yeola", e.get("visited_place"));
        assertEquals(Act_Home.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /** An empty travel amount counts as 0, as an empty other-expenses field does. */
    @Test
    public void emptyTravelAmountCountsAsZero() {
        Act_Home home = openExpenses();
        type(home, R.id.et_starting_kilometer, "1200");
        type(home, R.id.et_closing_kilometer, "1250");
        type(home, R.id.et_visited_place, "Yeola");
        type(home, R.id.et_other_expenses, "45");
        home.findViewById(R.id.bt_submit).performClick();
        waitForToast("Record Inserted Successfully.!");
        Map<String, String> e = stub().data("expenses").get(0);
        // An empty travel amount is sent as "0".
        assertEquals("0", e.get("travaling_amount"));
        // 0 + 45 gives a total of 45.
        assertEquals("45", e.get("total_amount"));
    }

    @Test
    public void missingPlaceAndZeroTotalAreRefused() {
        Act_Home home = openExpenses();
        type(home, R.id.et_starting_kilometer, "1200");
        type(home, R.id.et_closing_kilometer, "1250");
        type(home, R.id.et_travaling_amount, "0.4"); // rounds to a total of 0
        home.findViewById(R.id.bt_submit).performClick();
        // The place is checked before the total.
        assertEquals("Please Enter Place visited!", ShadowToast.getTextOfLatestToast());

        type(home, R.id.et_visited_place, "Yeola");
        home.findViewById(R.id.bt_submit).performClick();
        idle();
        // The amount of 0.4 shows as a total of 0, which the zero-total rule refuses.
        assertEquals("0", shown(home, R.id.tv_total_amount));
        assertEquals("Total Amount should be greter than 0  ....!", ShadowToast.getTextOfLatestToast());
        // Neither refusal sends a request.
        assertTrue(stub().records("add_expense_details").isEmpty());
        assertFalse(home.isFinishing());
    }
}
