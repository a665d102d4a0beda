/*
 * Robolectric tests of the "other" tab: each logs in as the staff user, opens the tab, then checks
 * its count badges, the screens its tiles open, the two web pages and their JavaScript bridge, the
 * browser links and the logout dialog. Before each test a receiver for the badge action is
 * registered so the icon-badge broadcasts get recorded. Those broadcasts also mark progress:
 * withCounts notes how many there are, opens a screen and waits for one more, which is how a test
 * knows the count reply has been applied before it asserts.
 */
package tw.com.belsanex.www.chmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import tw.com.belsanex.www.chmer.activity.contacts.contactsActivity;
import tw.com.belsanex.www.chmer.activity.leave.LeaveActivity;
import tw.com.belsanex.www.chmer.activity.leave_calendar_webview.LeaveCalendarWebviewActivity;
import tw.com.belsanex.www.chmer.activity.login.LoginActivity;
import tw.com.belsanex.www.chmer.activity.main.MainActivity;
import tw.com.belsanex.www.chmer.activity.notifity_list.NotifyListActivity;
import tw.com.belsanex.www.chmer.activity.notify_detail.NotifyDetailActivity;
import tw.com.belsanex.www.chmer.activity.order_foods.orderSystemActivity;
import tw.com.belsanex.www.chmer.activity.other.otherActivity;
import tw.com.belsanex.www.chmer.activity.work_overtime_webview.WorkOvertimeWebviewActivity;

/** The "other" tab: its counts and badges, entries, the two web pages, the links and logout. */
public class OtherTabTest extends AppTestBase {
    /**
     * Action of the icon-badge broadcast; iconBadges keeps only intents with this action, and the
     * receiver installed below is filtered on it.
     */
    private static final String BADGE = "me.leolin.shortcutbadger.BADGE_COUNT_UPDATE";

    /** ShortcutBadger sends nothing without a launcher that takes its broadcast: install one. */
    @Before
    public void launcherTakesIconBadges() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.BadgeReceiver");
        pm.addReceiverIfNotPresent(launcher);
        // Only a receiver matching BADGE counts as a launcher that takes badges; without this
        // filter the app would send no badge broadcast and every withCounts wait would time out.
        pm.addIntentFilterForReceiver(launcher, new IntentFilter(BADGE));
    }

    @Test
    public void countsShowOnEntriesTabsAndIconAndDropAfterReading() {
        otherActivity other = otherTab("staff", "staff123");
        // On this account the tab counts 3 notices and 1 leave item.
        assertEquals("3", text(other, R.id.tv_notifyBadge));
        assertEquals("1", text(other, R.id.tv_leaveBadge));
        assertEquals("2 4 3 4", tabBadges(other));   // meetings, activities, decrees, notices + leave
        // The icon shows the sum of the tab badges: 2 + 4 + 3 + 4 = 13.
        assertEquals(13, iconBadge());

        click(other, R.id.tv_notify);
        NotifyListActivity list = next(other, NotifyListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_content);
        waitUntil("the notices", () -> rows.getChildCount() > 0);
        // performClick returns true only when the row has a click listener, so this also checks
        // that rows are clickable.
        assertTrue(rows.getChildAt(0).performClick());
        NotifyDetailActivity notice = next(list, NotifyDetailActivity.class);
        // Waiting for the text makes sure the notice has loaded before going back; the counts
        // below expect it to be read by then.
        waitUntil("the notice", () -> text(notice, R.id.tv_desc).length() > 0);

        click(list, R.id.imgbtn_back);
        Intent back = shadowOf(list).getNextStartedActivity();
        // The back button's intent is built by hand so the controller can be kept for the pause
        // and resume below; withCounts is needed because a new tab asks for its counts again.
        ActivityController<otherActivity> again = withCounts(() -> Robolectric.buildActivity(otherActivity.class, back).setup());
        // One notice read: 3 becomes 2, notices plus leave 2 + 1 = 3, and the icon 2 + 4 + 3 + 3 =
        // 12.
        assertEquals("2", text(again.get(), R.id.tv_notifyBadge));
        assertEquals("2 4 3 3", tabBadges(again.get()));   // the counts drawn from before are replaced
        assertEquals(12, iconBadge());

        // Resuming asks for the counts again; the same badges afterwards show that a second reply
        // does not add to the first.
        withCounts(() -> again.pause().resume());
        assertEquals("2 4 3 3", tabBadges(again.get()));
    }

    @Test
    public void entriesOpenTheirScreens() {
        // tiles[i] must open screens[i]; the two arrays are read in step, so they must keep the
        // same length and order.
        int[] tiles = {R.id.tv_leave, R.id.tv_notify, R.id.txtContent, R.id.tv_order};
        Class<?>[] screens = {LeaveActivity.class, NotifyListActivity.class, contactsActivity.class, orderSystemActivity.class};
        otherActivity other = otherTab("staff", "staff123");
        for (int i = 0; i < tiles.length; i++) {
            click(other, tiles[i]);
            // asSubclass turns Class<?> into the Activity type next expects, failing with
            // ClassCastException if a non-activity is listed.
            next(other, screens[i].asSubclass(Activity.class));
            // A fresh tab is built for each tile because the old one has already started a screen;
            // its own count request is waited for too.
            other = withCounts(() -> Robolectric.buildActivity(otherActivity.class).setup().get());
        }
    }

    @Test
    public void webPagesShowTheMembersRequestsSetTheTitleAndGoBack() throws Exception {
        // webPage asserts the web view loaded the base URL plus this path, then returns the page's
        // HTML for the content checks.
        String calendar = webPage(R.id.txtCalendar, LeaveCalendarWebviewActivity.class, "/rwd/leave_calendar/index.php?Member_Id=101");
        assertTrue(calendar, calendar.contains("林小華的請假行事曆") && calendar.contains("病假") && calendar.contains("申請請假未通過"));

        String overtime = webPage(R.id.tv_work_overtime, WorkOvertimeWebviewActivity.class, "/rwd/work_overtime/index.php?Member_Id=101");
        // DOTALL lets .* cross line breaks, so the form's action may come any number of lines
        // before the overtime_date input; only that a match exists is asserted.
        Matcher form = Pattern.compile("action=\"([^\"]+)\".*name=\"overtime_date\" value=\"([^\"]+)\"", Pattern.DOTALL).matcher(overtime);
        assertTrue(overtime, form.find() && overtime.contains("客戶提案準備"));
    }

    @Test
    public void companyLinksOpenInTheBrowser() {
        otherActivity other = otherTab("staff", "staff123");
        click(other, R.id.txt1);
        // getNextStartedActivity hands out the started intents in order, so each is collected
        // right after its own click.
        Intent about = shadowOf(other).getNextStartedActivity();
        click(other, R.id.txt2);
        Intent site = shadowOf(other).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, about.getAction());
        assertEquals("http://www.company.example/tw/about.php", about.getDataString());
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.company.example/tw/index.php", site.getDataString());
    }

    @Test
    public void backAsksBeforeLoggingOut() {
        otherActivity other = otherTab("staff", "staff123");
        other.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("確定要登出嗎?", text(ask, R.id.alert));
        ask.findViewById(R.id.btn_cancel).performClick();
        // Cancel must both close the dialog and leave the tab running.
        assertFalse(ask.isShowing() || other.isFinishing());

        click(other, R.id.txt3);   // the 登出 tile asks the same
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Confirming must start the login screen.
        next(other, LoginActivity.class);
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in, taps the "other" tab and waits for its counts (the home screen sends its own first). */
    private static otherActivity otherTab(String user, String password) {
        // The home screen's own count reply is waited out first; if it arrived later it would
        // supply the broadcast the tab's wait looks for and end that wait early.
        Activity home = withCounts(() -> next(logIn(user, password), MainActivity.class));
        click(home, R.id.navigation_other);
        return withCounts(() -> next(home, otherActivity.class));
    }

    /** Opens a web page from the "other" tab and drives its bridge as the page does; returns the page. */
    private static String webPage(int tile, Class<? extends Activity> screen, String path) throws Exception {
        otherActivity other = otherTab("staff", "staff123");
        click(other, tile);
        Activity web = next(other, screen);
        WebView view = web.findViewById(R.id.wbv_content);
        // The loaded URL must equal the configured base URL plus path exactly, query included.
        assertEquals(other.getString(R.string.hji_base_url) + path, shadowOf(view).getLastLoadedUrl());

        String html = fetch(shadowOf(view).getLastLoadedUrl());
        // Pulls the title the page passes to set_title; the page must also call activity_back,
        // which is driven below.
        Matcher title = Pattern.compile("window\\.android\\.set_title\\(\"([^\"]+)\"\\)").matcher(html);
        assertTrue(html, title.find() && html.contains("window.android.activity_back()"));
        // The object the activity registered under the name "android", the same name the page
        // reaches as window.android.
        Object bridge = shadowOf(view).getJavascriptInterface("android");
        TextView bar = web.findViewById(R.id.textViewTitle);
        // A one-element array so the anonymous watcher can record the thread the title text
        // changed on.
        Thread[] setOn = new Thread[1];
        bar.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { setOn[0] = Thread.currentThread(); }
            public void afterTextChanged(Editable s) { }
        });
        // Called from another thread, as the page would; fromBridge idles the main looper
        // afterwards so any work posted to it has run.
        fromBridge(bridge, "set_title", title.group(1));
        assertEquals(title.group(1), bar.getText().toString());
        // Passes only if the bridge method hands the text change to the main thread rather than
        // setting it on the calling one.
        assertEquals("the title is set on the view's thread", Looper.getMainLooper().getThread(), setOn[0]);

        fromBridge(bridge, "activity_back");
        // activity_back must finish the page with the slide_in_left enter animation, and the step
        // after checks that it returns to the tab.
        assertTrue(web.isFinishing());
        assertEquals(R.anim.slide_in_left, shadowOf(web).getPendingTransitionEnterAnimationResourceId());
        next(web, otherActivity.class);
        return html;
    }

    /** Calls a bridge method on a thread of its own, as the web view's JavaBridge thread does. */
    private static void fromBridge(Object bridge, String method, String... args) throws Exception {
        // Carries a failure from the bridge thread back to the test thread.
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread t = new Thread(() -> {
            try {
                Class<?>[] types = new Class<?>[args.length];
                // Every parameter is looked up as a String; with no args, as for activity_back,
                // this finds the no-argument method.
                Arrays.fill(types, String.class);
                bridge.getClass().getMethod(method, types).invoke(bridge, (Object[]) args);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Unwraps the exception thrown inside the bridge method itself, so the assertion
                // shows the real cause.
                failure.set(e.getCause());
            } catch (ReflectiveOperationException e) {
                failure.set(e);
            }
        }, "JavaBridge");
        t.start();
        // Joining before reading failure makes the call synchronous for the test.
        t.join();
        if (failure.get() != null) throw new AssertionError(method + " failed on the bridge thread", failure.get());
        // Runs what the bridge posted to the main thread, so the caller can assert right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Intent> iconBadges() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        sent.removeIf(i -> !BADGE.equals(i.getAction()));
        return sent;
    }

    private static int iconBadge() {
        List<Intent> sent = iconBadges();
        // The latest badge sent; -1 when it has no badge_count extra, and an empty list throws
        // IndexOutOfBoundsException.
        return sent.get(sent.size() - 1).getIntExtra("badge_count", -1);
    }

    /** Opens or resumes the "other" tab and waits until its O0 reply is shown (it ends with the icon badge). */
    private static <T> T withCounts(Supplier<T> open) {
        // Counted before opening, so one new badge broadcast, the last step of the count reply,
        // ends the wait.
        int before = iconBadges().size();
        T screen = open.get();
        waitUntil("the counts", () -> iconBadges().size() > before);
        return screen;
    }

    private static String text(Activity a, int id) {
        // Throws NullPointerException if the id is not among the activity's views and
        // ClassCastException if that view is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
