/*
 * Base class for Robolectric tests that drive the app's screens end to end against BackendServer
 * on the same machine. Before each test the server is brought up and reset, and the Firebase and
 * Picasso providers are set up as the manifest would. After each test the Firebase instances are
 * cleared. The static helpers type and click through real views, pump the main looper while
 * replies arrive, follow the intent a screen started, read tab badges, and log in through
 * LoginActivity.
 */
package tw.com.belsanex.www.chmer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.BackendServer;
import tw.com.belsanex.www.chmer.activity.login.LoginActivity;

/**
 * Starts the app as its host would: the backend stand-in on this machine, the manifest's
 * providers, and screens driven through their own views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    @Before
    public void startHost() {
        BackendServer.ensureStarted();
        BackendServer.reset();
        // Robolectric does not create the manifest's providers by itself. Without
        // FirebaseInitProvider no default FirebaseApp would exist when app code asks for one.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopHost() {
        // Removes the FirebaseApp made in startHost, so the next test's provider can initialize it
        // again.
        FirebaseApp.clearInstancesForTest();
    }

    /** Lets the main looper run until the condition holds (replies from the stand-in arrive on it). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // Fifteen seconds of real time. Each pass advances the looper by 50 ms and sleeps 10 ms,
        // so background threads get to deliver their replies.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // The condition is checked before each pass, so one that already holds returns without
            // waiting.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // A final idle runs whatever the reply posted after the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity the screen asked for (null when it asked for none). */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Removes the intent from the shadow's queue, so repeated calls walk through the started
        // activities in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        // The new activity gets the exact intent, extras included. setup() then carries it through
        // create, start and resume.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        // A missing id gives a NullPointerException here. A view with no click listener makes
        // performClick return false and fails the assertion.
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** GETs a page of the stand-in. */
    protected static String fetch(String url) throws IOException {
        // try-with-resources closes the stream even if reading fails. The body is always decoded
        // as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The visible badges of the tabs 1-4, a tab's badges joined with commas. */
    protected static String tabBadges(Activity a) {
        // Child 0 of the BottomNavigationView is its menu view, whose children are the tab items
        // in menu order.
        ViewGroup menu = (ViewGroup) ((ViewGroup) a.findViewById(R.id.navigation)).getChildAt(0);
        StringBuilder s = new StringBuilder();
        for (int i = 1; i <= 4; i++) {
            ViewGroup item = (ViewGroup) menu.getChildAt(i);
            String shown = "";
            for (int j = 0; j < item.getChildCount(); j++) {
                // Each child of the item is searched for a view with id meeting_count, and only
                // visible ones are counted.
                TextView badge = item.getChildAt(j).findViewById(R.id.meeting_count);
                if (badge != null && badge.getVisibility() == View.VISIBLE) {
                    shown += (shown.isEmpty() ? "" : ",") + badge.getText();
                }
            }
            // Tabs are joined by single spaces. For example, badge 3 on tab 1, badge 2 on tab 2
            // and none on tabs 3 and 4 give "3 2" followed by two spaces.
            s.append(i > 1 ? " " : "").append(shown);
        }
        return s.toString();
    }

    /** Logs in through the login screen and returns the screen it lands on. */
    protected static Activity logIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.account, user);
        type(login, R.id.password, password);
        click(login, R.id.login);
        // The login screen finishes itself once the reply is handled. This returns that login
        // activity, and callers pass it to next to reach the screen it started.
        waitUntil("the login reply", login::isFinishing);
        return login;
    }
}
