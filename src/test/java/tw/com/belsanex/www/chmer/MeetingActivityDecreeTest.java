/*
 * Drives the meeting, activity and decree tabs as the staff member: lists with read marks, detail
 * screens, attendance and sign-up lists, calendar intents, sign-up dialogs and tab badges. Each
 * test enters through tab, which logs in and taps a bottom-navigation item, and rows waits for a
 * list's adapter before row reads a laid-out row. Server-side effects are checked through the
 * read-receipt requests C2, D2 and H2 that BackendServer records and through the fetched decree
 * page. Edits to BackendServer state are made under its class lock before or between the app's
 * requests. Reflection helpers reach through the screen's presenter and model to count listeners
 * on its request queue.
 */
package tw.com.belsanex.www.chmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;
import tw.com.belsanex.www.chmer.activity.activity_application.activity_applicationActivity;
import tw.com.belsanex.www.chmer.activity.activity_content.ActivityContentActivity;
import tw.com.belsanex.www.chmer.activity.activity_list.ActivityListActivity;
import tw.com.belsanex.www.chmer.activity.decree_content.DecreeContentActivity;
import tw.com.belsanex.www.chmer.activity.decree_list.DecreeListActivity;
import tw.com.belsanex.www.chmer.activity.main.MainActivity;
import tw.com.belsanex.www.chmer.activity.meeting.meetingActivity;
import tw.com.belsanex.www.chmer.activity.meeting_detail.meeting_contentActivity;
import tw.com.belsanex.www.chmer.activity.meeting_list.meeting_listActivity;
import tw.com.belsanex.www.chmer.base.BaseModel;

/** Meetings, activities and decrees, driven from their tabs as staff (林小華). */
public class MeetingActivityDecreeTest extends AppTestBase {

    @Test
    public void meetingOpensItsDetailAndAttendanceListAndBackReturns() {
        meetingActivity tab = tab(R.id.navigation_meeting, meetingActivity.class);
        RecyclerView meetings = rows(tab, R.id.meetingRecord);
        View weekly = row(meetings, 0);
        assertEquals("業務部週會", text(weekly, R.id.meeting_name));
        // Before anything is opened, only the first meeting shows the read mark.
        assertTrue(read(weekly));
        assertFalse(read(row(meetings, 1)));

        // Opening the row sends C2 with this meeting's id, "2", before the detail appears.
        weekly.performClick();
        waitUntil("the read receipt", () -> BackendServer.lastRequest("C2") != null);
        assertEquals("2", BackendServer.lastRequest("C2").get("meeting_id"));
        meeting_contentActivity detail = next(tab, meeting_contentActivity.class);
        assertEquals("業務部週會", text(detail, R.id.meeting_name));
        // The detail repeats the row's date text exactly.
        assertEquals(text(weekly, R.id.meeting_date), text(detail, R.id.meeting_date));
        assertEquals("09:00~10:00", text(detail, R.id.meeting_time));
        assertEquals("業務部會議室", text(detail, R.id.meeting_addr));

        click(detail, R.id.btn_meeting_list);
        meeting_listActivity attendance = next(detail, meeting_listActivity.class);
        RecyclerView members = rows(attendance, R.id.meeting_member_Record);
        assertEquals("林小華", text(row(members, 0), R.id.member_name));
        assertEquals("已報到", text(row(members, 0), R.id.status));
        assertEquals("張志明", text(row(members, 2), R.id.member_name));
        assertEquals("未報到", text(row(members, 2), R.id.status));
        // The three counts are joined so all are checked at once: three expected, two checked in,
        // one not.
        assertEquals("3人 2人 1人", text(attendance, R.id.SHOULD_BE_TO) + " " + text(attendance, R.id.ACTUALLY_BE_TO)
                + " " + text(attendance, R.id.NOT_ACTUALLY_BE_TO));

        // The pre button returns to the detail rather than the list; only back from the detail
        // reaches the meeting tab.
        click(attendance, R.id.pre);
        detail = next(attendance, meeting_contentActivity.class);
        assertEquals("業務部週會", text(detail, R.id.meeting_name));
        detail.onBackPressed();
        next(detail, meetingActivity.class);
    }

    @Test
    public void scrolledRowsShowTheirOwnItemsReadMark() {
        synchronized (BackendServer.class) {   // more unread items than the screen holds
            for (String list : new String[]{"meetings", "activities"}) {
                JsonArray items = BackendServer.state().getAsJsonArray(list);
                // deepCopy makes each of the twelve appended items a separate element instead of
                // one object added twelve times.
                for (int i = 0; i < 12; i++) items.add(items.get(2).deepCopy());
            }
        }
        meetingActivity tab = tab(R.id.navigation_meeting, meetingActivity.class);
        // In meetings only the weekly meeting is read, in activities only the health-check item.
        assertMarksFollowTheItems(rows(tab, R.id.meetingRecord), "業務部週會");
        click(tab, R.id.navigation_activity);
        ActivityListActivity activities = next(tab, ActivityListActivity.class);
        assertMarksFollowTheItems(rows(activities, R.id.meetingRecord), "員工健康檢查");
    }

    @Test
    public void calendarButtonsInsertTheEventWithItsTimes() {
        meetingActivity tab = tab(R.id.navigation_meeting, meetingActivity.class);
        View weekly = row(rows(tab, R.id.meetingRecord), 0);
        // The calendar icon fires an insert intent whose times combine the row's date with the
        // meeting's 09:00 to 10:00 slot.
        weekly.findViewById(R.id.icon_calendar).performClick();
        assertEvent(shadowOf(tab).getNextStartedActivity(), text(weekly, R.id.meeting_date), "09:00", "10:00");

        click(tab, R.id.navigation_decree);
        DecreeListActivity decrees = next(tab, DecreeListActivity.class);
        // The second decree has its calendar button on its content screen, with a 10:00 to 11:00
        // slot.
        row(rows(decrees, R.id.decreeRecord), 1).performClick();
        DecreeContentActivity decree = next(decrees, DecreeContentActivity.class);
        click(decree, R.id.btn_addcalendar);
        assertEvent(shadowOf(decree).getNextStartedActivity(), text(decree, R.id.decree_date), "10:00", "11:00");
    }

    @Test
    public void activityOfTheRememberedTypeIsSignedUpAndShowsInTheSignUpList() {
        ActivityListActivity tab = tab(R.id.navigation_activity, ActivityListActivity.class);
        RecyclerView list = rows(tab, R.id.meetingRecord);
        assertEquals("年終尾牙", text(row(list, 0), R.id.meeting_name));
        // The company-type adapter is kept because loading the vendor type installs a new adapter,
        // which is what the wait detects.
        RecyclerView.Adapter<?> company = list.getAdapter();
        click(tab, R.id.activities_type_2);
        waitUntil("the vendor activities", () -> list.getAdapter() != company);
        assertEquals("供應商交流座談", text(row(list, 1), R.id.meeting_name));

        row(list, 1).performClick();
        waitUntil("the read receipt", () -> BackendServer.lastRequest("D2") != null);
        ActivityContentActivity detail = next(tab, ActivityContentActivity.class);
        assertEquals("14:00~16:00", text(detail, R.id.activities_time));
        // signUp goes through the confirm dialog; on success the button text changes as well.
        assertEquals("報名成功", signUp(detail));
        assertEquals("己完成報名", text(detail, R.id.btn_signup));

        click(detail, R.id.btn_application);
        activity_applicationActivity signUps = next(detail, activity_applicationActivity.class);
        View mine = row(rows(signUps, R.id.activities_member_record), 0);
        assertEquals("林小華", text(mine, R.id.member_name));
        // The sign-up time is only checked for being non-empty.
        assertFalse(text(mine, R.id.rel_activities_member_created).isEmpty());
        // Five expected, one signed up, four not.
        assertEquals("5人 1人 4人", text(signUps, R.id.SHOULD_BE_TO) + " " + text(signUps, R.id.ACTUALLY_BE_TO)
                + " " + text(signUps, R.id.NOT_ACTUALLY_BE_TO));

        click(signUps, R.id.pre);
        detail = next(signUps, ActivityContentActivity.class);
        assertEquals("己完成報名", text(detail, R.id.btn_signup));
        detail.onBackPressed();
        tab = next(detail, ActivityListActivity.class);
        // Back from the detail restores the vendor type, whose first row differs from the company
        // list's first row.
        assertTrue(((RadioButton) tab.findViewById(R.id.activities_type_2)).isChecked());
        assertEquals("廠商新品發表會", text(row(rows(tab, R.id.meetingRecord), 0), R.id.meeting_name));
    }

    @Test
    public void decreeIsMarkedReadShowsItsPageAndIsSignedUp() throws Exception {
        DecreeListActivity tab = tab(R.id.navigation_decree, DecreeListActivity.class);
        row(rows(tab, R.id.decreeRecord), 1).performClick();
        // Opening the decree sends H2; its content page is a WebView whose URL carries member and
        // decree ids.
        waitUntil("the read receipt", () -> BackendServer.lastRequest("H2") != null);
        DecreeContentActivity decree = next(tab, DecreeContentActivity.class);
        assertEquals("年終獎金發放辦法說明會", text(decree, R.id.decree_name));
        String page = shadowOf((WebView) decree.findViewById(R.id.banner)).getLastLoadedUrl();
        assertEquals(decree.getString(R.string.hji_base_url) + "/rwd/decree/index.php?Member_Id=101&Decree_Id=1", page);
        // The page first reports this member as not signed up and, after signUp, as signed up, so
        // the sign-up reached the server state.
        assertTrue(fetch(page).contains("林小華：尚未報名"));
        // Badges come from a separate reply, so the test waits until tab 3 has its badge view.
        waitUntil("the badges", () -> badge(decree, 3) != null);
        assertEquals("2", badge(decree, 3));   // three decrees, this one now read

        assertEquals("報名成功", signUp(decree));
        assertEquals("己完成報名", text(decree, R.id.btn_signup));
        assertTrue(fetch(page).contains("林小華：已報名"));
        // The count is taken after both requests finished, so a listener added per request and
        // left behind would push it above one.
        assertEquals("one finished-listener for the O0 and H1 requests", 1, finishedListeners(decree));

        decree.onBackPressed();
        tab = next(decree, DecreeListActivity.class);
        RecyclerView list = rows(tab, R.id.decreeRecord);
        // The decree opened earlier now shows the read mark in the list.
        assertTrue(read(row(list, 1)));
        row(list, 0).performClick();
        DecreeContentActivity closed = next(tab, DecreeContentActivity.class);
        assertEquals("報名已截止", text(closed, R.id.btn_signup));
        // performClick returns false when no click listener is set, so the closed sign-up button
        // does nothing.
        assertFalse(closed.findViewById(R.id.btn_signup).performClick());
    }

    @Test
    public void refusedSignUpFailsAndListsKeepTheirBadgesAndErrors() {
        DecreeListActivity decrees = tab(R.id.navigation_decree, DecreeListActivity.class);
        row(rows(decrees, R.id.decreeRecord), 2).performClick();
        DecreeContentActivity decree = next(decrees, DecreeContentActivity.class);
        assertEquals("未開放報名", text(decree, R.id.btn_signup));
        // The third decree is not yet open for sign-up, so its button is likewise inert.
        assertFalse(decree.findViewById(R.id.btn_signup).performClick());
        waitUntil("the badges", () -> badge(decree, 1) != null);

        click(decree, R.id.navigation_activity);
        ActivityListActivity tab = next(decree, ActivityListActivity.class);
        RecyclerView list = rows(tab, R.id.meetingRecord);
        RecyclerView.Adapter<?> company = list.getAdapter();
        click(tab, R.id.activities_type_2);
        waitUntil("the vendor activities", () -> list.getAdapter() != company);
        row(list, 0).performClick();   // 廠商新品發表會, open for sign-up
        ActivityContentActivity detail = next(tab, ActivityContentActivity.class);
        assertEquals("我要報名", text(detail, R.id.btn_signup));
        synchronized (BackendServer.class) {   // meanwhile the sign-up closes
            // The state changes after the detail has drawn its sign-up button, so the tap reaches
            // the server and is refused while the button keeps its text.
            BackendServer.state().getAsJsonArray("activities").get(4).getAsJsonObject().addProperty("activities_sign_up_status", "3");
        }
        assertEquals("報名失敗", signUp(detail));
        assertEquals("我要報名", text(detail, R.id.btn_signup));

        click(detail, R.id.btn_application);
        activity_applicationActivity signUps = next(detail, activity_applicationActivity.class);
        rows(signUps, R.id.activities_member_record);
        // Badges appear on this screen too, showing the same count as elsewhere.
        assertEquals("2", badge(signUps, 1));   // the unread meetings, as on every other screen
        assertEquals("2人", text(signUps, R.id.ACTUALLY_BE_TO));

        // With no active network ConnectivityManager reports no connection, and the list screen
        // shows the network error toast when it returns.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(signUps, R.id.pre);
        detail = next(signUps, ActivityContentActivity.class);
        detail.onBackPressed();
        next(detail, ActivityListActivity.class);
        assertEquals(detail.getString(R.string.toast_error_network), ShadowToast.getTextOfLatestToast());
    }

    private static <T extends Activity> T tab(int item, Class<T> root) {
        // Each call logs in from scratch as staff before tapping the tab.
        Activity home = next(logIn("staff", "staff123"), MainActivity.class);
        click(home, item);
        return next(home, root);
    }

    /** The list once its first reply has filled it. */
    private static RecyclerView rows(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        waitUntil("the list", () -> list.getAdapter() != null);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position not laid out, so this
        // throws for rows off screen; callers here read only the first few rows.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls down the list a little at a time; each shown row's mark must be its own item's. */
    private static void assertMarksFollowTheItems(RecyclerView list, String readName) {
        // Twenty steps of 100 pixels, idling the main looper after each so recycled rows are
        // rebound before they are checked.
        for (int step = 0; step < 20; step++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // The row's name is the failure message; a row must show the read mark exactly
                // when its name equals readName.
                assertEquals(text(row, R.id.meeting_name), text(row, R.id.meeting_name).equals(readName), read(row));
            }
            list.scrollBy(0, 100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The finished-listeners that the screen's model keeps on its request queue. */
    private static int finishedListeners(Activity screen) throws ReflectiveOperationException {
        // presenter is read from the activity and model from the presenter, both by field name.
        BaseModel model = (BaseModel) field(field(screen, "presenter"), "model");
        // queue is reached directly on BaseModel, while mFinishedListeners is read by name from
        // the queue's runtime class.
        return ((List<?>) field(model.queue, "mFinishedListeners")).size();
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass raises NoSuchFieldException; setAccessible lifts private access.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static boolean read(View row) {
        // The mark is judged by the drawable resource the circle image was created from:
        // logo_nonew means read.
        return shadowOf(((ImageView) row.findViewById(R.id.circle)).getDrawable()).getCreatedFromResId() == R.drawable.logo_nonew;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The badge's text on a bottom-navigation tab ("" when hidden), or null when it has none. */
    private static String badge(Activity screen, int tab) {
        // The navigation's first child holds the item views, and tab is a position among them.
        ViewGroup menu = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.navigation)).getChildAt(0);
        TextView badge = menu.getChildAt(tab).findViewById(R.id.meeting_count);
        return badge == null ? null : badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** Taps sign-up, confirms, and returns what the result dialog says after closing it. */
    private static String signUp(Activity screen) {
        click(screen, R.id.btn_signup);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog's question is checked before it is confirmed.
        assertEquals("請問是否確定要報名?", ((TextView) confirm.findViewById(R.id.alert)).getText().toString());
        confirm.findViewById(R.id.btn_confirm).performClick();
        // The result dialog replaces the confirm dialog only when the reply arrives, so waiting
        // for a different latest dialog waits for the reply.
        waitUntil("the sign-up reply", () -> ShadowDialog.getLatestDialog() != confirm);
        Dialog result = ShadowDialog.getLatestDialog();
        String alert = ((TextView) result.findViewById(R.id.alert)).getText().toString();
        // The result dialog is closed with its discountDetermine button before returning, leaving
        // the screen usable for the next step.
        result.findViewById(R.id.discountDetermine).performClick();
        return alert;
    }

    private static void assertEvent(Intent insert, String date, String start, String end) {
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        // Both extras default to 0 when missing, so an intent without times fails these checks.
        assertEquals(millis(date, start), insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(millis(date, end), insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    }

    private static long millis(String date, String time) {
        // date must be ISO yyyy-MM-dd and time HH:mm; joined with "T", a time of "09:00" becomes
        // nine o'clock local time, converted in the system default zone to epoch milliseconds.
        return LocalDateTime.parse(date + "T" + time).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
