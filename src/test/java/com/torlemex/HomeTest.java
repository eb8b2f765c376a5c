/*
 * Robolectric tests of app start and the home screen's navigation drawer, built on the TestSupport
 * helpers startHome, signIn, prefs and waitFor. The first test reads the App's DAO session and the
 * shared preferences that the start sequence writes. The other two start Act_Home signed out and
 * then signed in, and compare the drawer's login text and which rows are visible.
 */
package com.torlemex;

import android.view.View;
import android.widget.TextView;

import com.torlemex.making.Act_Home;
import com.torlemex.utils.App;
import com.torlemex.greendaodb.TblLocationMaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.torlemex.TestSupport.*;
import static org.junit.Assert.*;

/** App start and the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void appStartOpensDatabaseAndFlagsChangedSections() {
        // The Robolectric application is cast to App, so this test depends on App being the
        // application class in the manifest.
        App app = (App) RuntimeEnvironment.getApplication();
        TblLocationMaster row = new TblLocationMaster();
        row.setLatitude(19.89);
        app.getDaoSession().getTblLocationMasterDao().insert(row);
        // Exactly one row after a single insert means the table held no rows before it.
        assertEquals(1, app.getDaoSession().getTblLocationMasterDao().queryBuilder().list().size());
        assertTrue(app.getDatabasePath("torlemex-db").exists());
        // waitFor polls because the section flags are written after start rather than before
        // startHome returns. The gallery and certificates flags are read without waiting, so they
        // must be set no later than isGetProduct.
        waitFor(() -> prefs().getBoolean("isGetProduct", false));
        assertTrue(prefs().getBoolean("isGetGallery", false));
        assertTrue(prefs().getBoolean("isGetCertificates", false));
        // The empty default makes this check fail if the date key was never written.
        assertFalse(prefs().getString("productUpdatedDate", "").isEmpty());
    }

    @Test
    public void signedOutDrawerOffersLoginOnly() {
        Act_Home home = startHome();
        View nav = home.findViewById(R.id.nav_view);
        assertEquals("LOGIN", ((TextView) nav.findViewById(R.id.tv_login)).getText().toString());
        assertEquals(View.GONE, nav.findViewById(R.id.tr_farmer).getVisibility());
        assertEquals(View.GONE, nav.findViewById(R.id.tr_expenses_master).getVisibility());
        assertEquals(View.GONE, nav.findViewById(R.id.tr_in_out).getVisibility());
        // A positive height shows that the main text view was laid out, not just inflated.
        assertTrue(home.findViewById(R.id.activity_main_jtv_text).getHeight() > 0);
    }

    @Test
    public void signedInDrawerShowsLogoutAndWorkRows() {
        // signIn stores user id "1" with user type "field" before the activity starts, so the
        // drawer is built in the signed-in state.
        signIn("1", "field");
        Act_Home home = startHome();
        View nav = home.findViewById(R.id.nav_view);
        assertEquals("LOGOUT", ((TextView) nav.findViewById(R.id.tv_login)).getText().toString());
        assertEquals(View.VISIBLE, nav.findViewById(R.id.tr_farmer).getVisibility());
        assertEquals(View.VISIBLE, nav.findViewById(R.id.tr_expenses_master).getVisibility());
        assertEquals(View.VISIBLE, nav.findViewById(R.id.tr_in_out).getVisibility());
        // After a plain sign-in, the punch row offers the IN punch.
        assertEquals("IN PUNCH", ((TextView) nav.findViewById(R.id.tv_in_out)).getText().toString());
    }
}
