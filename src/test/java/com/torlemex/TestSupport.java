package com.torlemex;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlemex.making.Act_Home;
import com.torlemex.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the stub server, the ASHWAMEDH preferences, the home activity and waiting for replies. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stub before any app class reads Class_Global's settings. */
    public static StubServer stub() {
        return StubServer.ensureStarted();
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ASHWAMEDH", Context.MODE_PRIVATE);
    }

    /** Signs in as the stub's seeded user, as a successful login leaves the preferences. */
    public static void signIn(String userId, String userType) {
        prefs().edit().putString("user_id", userId).putString("user_name", "Test User").putString("user_type", userType)
                .putString("is_login", "yes").apply();
    }

    public static Act_Home startHome() {
        ActivityController<Act_Home> controller = Robolectric.buildActivity(Act_Home.class).setup();
        idle();
        return controller.get();
    }

    /** Clicks a drawer row of Act_Home and lets the screen it opens settle. */
    public static void clickDrawer(Activity activity, int rowId) {
        activity.findViewById(R.id.nav_view).findViewById(rowId).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (a reply from the stub arrives on Volley's threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in time");
    }

    /** Waits, without running the main looper, until the stub has had a request: its reply stays queued there. */
    public static void waitForRequest(String endpoint) {
        long end = System.currentTimeMillis() + 15000;
        while (stub().records(endpoint).isEmpty() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** True when a shown TextView under root has exactly this text. */
    public static boolean showsText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
