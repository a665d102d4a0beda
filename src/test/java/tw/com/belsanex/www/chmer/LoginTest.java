/*
 * Exercises login and what follows it: a member reaching the home screen, the account (but not the
 * password) being remembered, refusals for empty or wrong input, the register link, the push token
 * sent with the login, the bottom-navigation tabs with logout, per-member tab badges and the
 * double-back-to-exit timer. Tests move between screens with the AppTestBase helpers logIn, next,
 * click and type. They assert both on views and on the last request BackendServer recorded for a
 * request code such as A0. Anything that depends on a server reply is polled with waitUntil rather
 * than asserted at once.
 */
package tw.com.belsanex.www.chmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;
import tw.com.belsanex.www.chmer.activity.activity_list.ActivityListActivity;
import tw.com.belsanex.www.chmer.activity.decree_list.DecreeListActivity;
import tw.com.belsanex.www.chmer.activity.login.LoginActivity;
import tw.com.belsanex.www.chmer.activity.main.MainActivity;
import tw.com.belsanex.www.chmer.activity.meeting.meetingActivity;
import tw.com.belsanex.www.chmer.activity.other.otherActivity;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

public class LoginTest extends AppTestBase {

    @Test
    public void memberLogsInToHomeAndIsRememberedNextTime() {
        Activity login = logIn("staff", "staff123");
        // next is handed the login screen and the expected class and yields the home screen that
        // login opened; the navigation view shows the home layout is up.
        MainActivity home = next(login, MainActivity.class);
        assertNotNull(home.findViewById(R.id.navigation));

        // Only the account outlives the login, so the preference read for the password must be
        // null.
        assertNull("the password is not kept", new SharedPreferencesUtil(home).getString("member_pwd"));
        // A freshly built login screen reads the saved preferences, so the account field comes
        // pre-filled while the password field stays empty.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("staff", ((EditText) again.findViewById(R.id.account)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.password)).getText().toString());
    }

    @Test
    public void wrongPasswordOrEmptyFieldIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.account, "staff");
        click(login, R.id.login);
        // With the password left blank the screen refuses on the device: the toast shows and no A0
        // request is recorded at all.
        assertEquals(login.getString(R.string.toast_enter_user), ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.lastRequest("A0"));

        type(login, R.id.password, "wrong");
        click(login, R.id.login);
        // The refusal for a wrong password arrives only with a reply, so it is awaited instead of
        // asserted at once, and the screen must stay open.
        waitUntil("the refusal", () -> login.getString(R.string.toast_error_user).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerOpensTheSignUpForm() throws IOException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.register);
        // Register starts an ACTION_VIEW intent for a browser rather than a screen of the app,
        // pointing at the member_add page under the base URL.
        Intent browser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        String url = browser.getDataString();
        assertEquals(login.getString(R.string.hji_base_url) + "/index.php?page_name=member_add", url);

        // Fetching that URL checks that the sign-up page really has a member_user input.
        assertTrue(fetch(url).contains("name=\"member_user\""));
    }

    @Test
    public void pushTokenIsSentWithTheLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(login);
        // A token already stored under "Token" before the tap must be what the A0 request carries
        // as member_token, even a stale one.
        prefs.putString("Token", "stale-token");
        type(login, R.id.account, "staff");
        type(login, R.id.password, "staff123");
        click(login, R.id.login);
        // The screen finishing is the sign that the login reply came back, so the recorded request
        // is only inspected after it.
        waitUntil("the login reply", login::isFinishing);
        assertEquals("stale-token", BackendServer.lastRequest("A0").get("member_token"));
    }

    @Test
    public void bottomNavigationOpensEachTabAndLogoutReturnsToLogin() {
        Activity screen = next(logIn("staff", "staff123"), MainActivity.class);
        // items and roots are parallel arrays: tapping items[i] must open roots[i].
        int[] items = {R.id.navigation_meeting, R.id.navigation_activity, R.id.navigation_decree, R.id.navigation_other};
        Class<?>[] roots = {meetingActivity.class, ActivityListActivity.class, DecreeListActivity.class, otherActivity.class};
        for (int i = 0; i < items.length; i++) {
            click(screen, items[i]);
            // screen is replaced each round so the next tab is tapped from the screen just opened;
            // asSubclass turns Class<?> into the Activity type next expects.
            screen = next(screen, roots[i].asSubclass(Activity.class));
        }
        // Back on the last tab shows a confirm dialog, and confirming it must lead back to the
        // login screen.
        screen.onBackPressed();
        Dialog logout = ShadowDialog.getLatestDialog();
        logout.findViewById(R.id.btn_confirm).performClick();
        next(screen, LoginActivity.class);
    }

    @Test
    public void homeAndMeetingTabShowTheLoggedInMembersCounts() {
        MainActivity manager = next(logIn("manager", "manager123"), MainActivity.class);
        // tabBadges joins the badge texts into one string; the manager's must reach "1 4 3 2" once
        // their reply is in.
        waitUntil("manager's counts", () -> "1 4 3 2".equals(tabBadges(manager)));
        // Logging out through the back-press dialog clears the way for a second member on the same
        // app.
        manager.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        next(manager, LoginActivity.class);

        MainActivity clerk = next(logIn("clerk", "clerk123"), MainActivity.class);
        waitUntil("clerk's counts", () -> !"1 4 3 2".equals(tabBadges(clerk)));   // manager's, until the reply
        // Once the clerk's reply replaces the manager's counts, the home screen and the meeting
        // tab must both show the clerk's string.
        assertEquals("1 5 3 ", tabBadges(clerk));
        click(clerk, R.id.navigation_meeting);
        assertEquals("1 5 3 ", tabBadges(next(clerk, meetingActivity.class)));
    }

    @Test
    public void secondBackPressAfterTwoSecondsAsksAgain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.onBackPressed();
        assertEquals("再按一次離開", ShadowToast.getTextOfLatestToast());
        // Advancing the main looper clock by 2.1 seconds moves past the two-second window opened
        // by the first press, so the next press starts over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Clearing the recorded toasts makes the following check see only a toast raised by the
        // second press.
        ShadowToast.reset();
        login.onBackPressed();   // without the reset this exits the process
        assertEquals("再按一次離開", ShadowToast.getTextOfLatestToast());
    }
}
