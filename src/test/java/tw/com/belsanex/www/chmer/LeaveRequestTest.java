/*
 * Drives the leave request screens under Robolectric as a person would use them: the take-leave
 * form with its wheel pickers, the substitute picker, the search and its list, and a request's
 * detail, all against BackendServer. Taps go through tap, which sleeps past the form's click guard
 * and idles the main looper. Every picker value is set by finding its displayed text on a
 * NumberPicker of the latest dialog and then pressing submit. Some tests post a request straight
 * to the server with send, to create data the screens must then show or refuse. Expected dates are
 * built from DAY and today, so they move with the calendar. rows, find and text are also used by
 * LeaveApprovalTest.
 */
package tw.com.belsanex.www.chmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;
import tw.com.belsanex.www.chmer.activity.leave.LeaveActivity;
import tw.com.belsanex.www.chmer.activity.leave.leave_detail.LeaveDetailActivity;
import tw.com.belsanex.www.chmer.activity.leave.leave_list.LeaveListActivity;
import tw.com.belsanex.www.chmer.activity.leave.leave_search.SearchLeaveActivity;
import tw.com.belsanex.www.chmer.activity.leave.leave_take.TakeLeaveActivity;
import tw.com.belsanex.www.chmer.activity.leave.select_substitute.SelectSubstituteActivity;

/** Leave requests: the form, the substitute screen, the search, the list and the detail. */
public class LeaveRequestTest extends AppTestBase {
    /**
     * Weekday labels from Monday to Sunday, indexed by the DayOfWeek value minus 1.
     */
    private static final String[] WEEK = {"週一", "週二", "週三", "週四", "週五", "週六", "週日"};
    /** A working day soon after today, clear of the data file's requests. */
    private static final LocalDate DAY = workdayAfter(LocalDate.now());

    @Test
    public void formOpensWithBalanceSubstituteAndTypes() {
        TakeLeaveActivity take = openForm("staff", "staff123");
        assertEquals("108年08月01日", text(take, R.id.tv_onBoardDate));
        assertEquals("2026-08-01 ~ 2027-07-31", text(take, R.id.tv_annualLeavePeriodDate));
        assertEquals("14 天", text(take, R.id.tv_hasLeaveDate));
        assertEquals("3 天", text(take, R.id.tv_annualLeaveDate));
        assertEquals("8 小時", text(take, R.id.tv_compTimeDate));
        assertEquals("11 天", text(take, R.id.tv_nonLeavingDate));
        assertEquals("陳大同", text(take, R.id.et_substitute));

        tap(take, R.id.et_leaveType);
        // The type wheel offers seven types in this fixed order.
        assertEquals(Arrays.asList("特休", "事假", "病假", "公假", "婚假", "喪假", "補休"),
                Arrays.asList(wheel(com.bigkoo.pickerview.R.id.pickerview_wheel_options).getDisplayedValues()));
    }

    @Test
    public void typeSubstituteAndTimesShowTheLeaveLength() {
        TakeLeaveActivity take = openForm("staff", "staff123");
        pickOption(take, R.id.et_leaveType, "事假");
        assertEquals("事假", text(take, R.id.et_leaveType));

        tap(take, R.id.et_substitute);
        // The intent is kept so the picker's result can be handed back to the form by hand.
        Intent asked = shadowOf(take).peekNextStartedActivityForResult().intent;
        SelectSubstituteActivity select = next(take, SelectSubstituteActivity.class);
        waitUntil("the substitutes", () -> names(select).size() > 0);
        assertEquals(Arrays.asList("陳大同", "張志明"), names(select));
        type(select, R.id.et_keyword, "志明");
        // Filtering runs on the main looper, so the looper is idled before the narrowed list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("張志明"), names(select));
        rows(select, R.id.rv_content).get(0).performClick();
        shadowOf(take).receiveResult(asked, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("張志明", text(take, R.id.et_substitute));

        tap(take, R.id.et_leaveTimeStart);
        LocalDate today = LocalDate.now();
        // The start picker opens on today. Its day label is the day number followed by the
        // weekday, such as 3日週一.
        assertEquals(dayText(today), wheelText(com.bigkoo.pickerview.R.id.pickerview_wheel_day));
        // Minutes come only in half-hour steps.
        assertEquals(Arrays.asList("00分", "30分"),
                Arrays.asList(wheel(com.bigkoo.pickerview.R.id.pickerview_wheel_minutes).getDisplayedValues()));
        setTime(DAY, "09", "30分");
        // The form shows year minus 1911 and the time, so 2026-08-03 at 09:30 shows as 115/08/03
        // 09:30.
        assertEquals(roc(DAY) + " 09:30", text(take, R.id.et_leaveTimeStart));

        tap(take, R.id.et_leaveTimeEnd);   // opens at the start
        assertEquals(dayText(DAY), wheelText(com.bigkoo.pickerview.R.id.pickerview_wheel_day));
        setTime(DAY, "12", "00分");
        // 09:30 to 12:00 comes to 2.5 hours.
        waitUntil("the length", () -> text(take, R.id.tv_leaveTimeErrorMsg).equals("共 2.5 小時"));

        pickTime(take, R.id.et_leaveTimeEnd, DAY, "09", "00分");
        // An end earlier than the start is refused, both in the message line and as a toast.
        waitUntil("the refusal", () -> text(take, R.id.tv_leaveTimeErrorMsg).equals("結束時間必須晚於開始時間"));
        assertEquals("結束時間必須晚於開始時間", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turnedFormAsksForTheStartAgainBeforeTheEnd() {
        logIn("staff", "staff123");
        // The controller is kept so that recreate can rebuild the activity from its saved state,
        // as happens when the device turns.
        ActivityController<TakeLeaveActivity> form = Robolectric.buildActivity(TakeLeaveActivity.class).setup();
        pickTime(form.get(), R.id.et_leaveTimeStart, DAY, "09", "00分");
        TakeLeaveActivity turned = form.recreate().get();
        // The start text comes back after recreation, yet tapping the end still asks for the start
        // to be chosen again.
        assertEquals(roc(DAY) + " 09:00", text(turned, R.id.et_leaveTimeStart));
        tap(turned, R.id.et_leaveTimeEnd);
        assertEquals("請先選擇開始時間", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendingNamesEachMissingFieldThenSendsTheRequest() {
        synchronized (BackendServer.class) {
            // Clearing the first member's default substitute leaves the substitute empty too, so
            // all four checks can be reached in turn. The change holds the server lock.
            BackendServer.state().getAsJsonArray("members").get(0).getAsJsonObject().addProperty("default_substitute_id", "");
        }
        TakeLeaveActivity take = openForm("staff", "staff123");
        String[] toasts = {"請選擇假別", "請選擇代理人", "請假時間有誤，請重新選擇開始與結束時間", "請輸入請假事由"};
        // Each send names the first missing field. The loop then fills only that field, so the
        // next send reaches the next check.
        for (int i = 0; i < toasts.length; i++) {
            tap(take, R.id.btn_send);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i == 0) pickOption(take, R.id.et_leaveType, "特休");
            if (i == 1) pickSubstitute(take, "陳大同");
            if (i == 2) {
                pickTime(take, R.id.et_leaveTimeStart, DAY, "09", "00分");
                pickTime(take, R.id.et_leaveTimeEnd, DAY, "18", "00分");
                // 09:00 to 18:00 on one working day counts as 1 day.
                waitUntil("the length", () -> text(take, R.id.tv_leaveTimeErrorMsg).equals("共 1 天"));
            }
        }
        // None of the refused sends reached the server.
        assertNull(BackendServer.lastRequest("G0"));
        type(take, R.id.et_leaveReason, "看牙醫");
        tap(take, R.id.btn_send);
        // Picker dialogs have no tv_msg, so a latest dialog that holds one is the server's reply.
        waitUntil("the reply", () -> BackendServer.lastRequest("G0") != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("假單已送出，等待代理人 陳大同 簽核", ((TextView) done.findViewById(R.id.tv_msg)).getText().toString());
        // The confirm click also waits out the guard and lets pending work run first.
        pause();
        done.findViewById(R.id.btn_confirm).performClick();
        // Confirming returns to the leave menu.
        next(take, LeaveActivity.class);
    }

    @Test
    public void refusedRangeShowsWhyAndIsNotSent() throws IOException {
        TakeLeaveActivity take = openForm("staff", "staff123");
        // The posted 09:00 to 12:00 request overlaps the form's 10:00 to 18:00 range. The refusal
        // quotes the earlier request's times.
        send(DAY, "09:00", "12:00");
        pickOption(take, R.id.et_leaveType, "特休");
        pickTime(take, R.id.et_leaveTimeStart, DAY, "10", "00分");
        pickTime(take, R.id.et_leaveTimeEnd, DAY, "18", "00分");
        waitUntil("the refusal", () -> text(take, R.id.tv_leaveTimeErrorMsg).equals(overlap("09:00", "12:00")));

        type(take, R.id.et_leaveReason, "看牙醫");
        tap(take, R.id.btn_send);
        assertEquals("請假時間有誤，請重新選擇開始與結束時間", ShadowToast.getTextOfLatestToast());
        assertEquals("家中有事", BackendServer.lastRequest("G0").get("leave_reason"));   // only the earlier request
    }

    @Test
    public void searchListsTheRequestJustSentOrShowsTheEmptyView() throws IOException {
        logIn("staff", "staff123");
        send(DAY, "09:00", "12:00");
        LeaveActivity menu = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        click(menu, R.id.tv_leaveSearch);
        SearchLeaveActivity search = next(menu, SearchLeaveActivity.class);
        // The status options come from the server, so the field is filled only once the reply
        // arrives.
        waitUntil("the statuses", () -> text(search, R.id.et_leaveState).length() > 0);
        assertEquals("申請請假審核中", text(search, R.id.et_leaveState));
        // Both month fields default to this month, written as year minus 1911 and month, so
        // 2026-08 shows as 115-08.
        String month = month(LocalDate.now());
        assertEquals(month, text(search, R.id.et_leaveDateStart));
        assertEquals(month, text(search, R.id.et_leaveDateEnd));
        click(search, R.id.et_leaveState);
        assertEquals(Arrays.asList("申請請假審核中", "申請請假已通過", "申請請假未通過", "原假單作廢重申"),
                Arrays.asList(wheel(com.bigkoo.pickerview.R.id.pickerview_wheel_options).getDisplayedValues()));
        // Closes the status wheel with its current value, 申請請假審核中, still selected.
        submit();
        // Moving the end to DAY's month keeps the request in range when DAY falls in the next
        // month.
        pickMonth(search, R.id.et_leaveDateEnd, DAY);

        click(search, R.id.btn_send);
        LeaveListActivity list = next(search, LeaveListActivity.class);
        waitUntil("the list", () -> rows(list, R.id.rv_content).size() > 0);
        // The list shows dates in ISO form, unlike the search fields.
        View row = find(rows(list, R.id.rv_content), "開始：" + DAY + " 09:00");
        assertEquals("事假", text(row, R.id.tv_leave_type));
        assertEquals("結束：" + DAY + " 12:00", text(row, R.id.tv_leave_time_end));
        assertEquals("審核中", text(row, R.id.tv_leave_status));

        click(list, R.id.imgbtn_back);
        SearchLeaveActivity again = next(list, SearchLeaveActivity.class);
        waitUntil("the statuses", () -> text(again, R.id.et_leaveState).length() > 0);
        // A year ahead has no requests. The list then hides the recycler and shows the empty view.
        LocalDate later = LocalDate.now().plusYears(1);
        pickMonth(again, R.id.et_leaveDateStart, later);
        pickMonth(again, R.id.et_leaveDateEnd, later);
        click(again, R.id.btn_send);
        LeaveListActivity none = next(again, LeaveListActivity.class);
        waitUntil("the empty view", () -> none.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.rv_content).getVisibility());
    }

    @Test
    public void detailShowsTheRequestBalanceAndUnsignedChain() throws IOException {
        logIn("staff", "staff123");
        send(DAY, "13:00", "18:00");
        // The list is opened directly with the extras the search would send: status 1, and DAY's
        // year and month as yyyy-MM for both ends.
        Bundle search = new Bundle();
        search.putString("BUNDLEFIELD_LEAVE_STATUS_ID", "1");
        search.putString("BUNDLEFIELD_LEAVE_DATE_START", DAY.toString().substring(0, 7));
        search.putString("BUNDLEFIELD_LEAVE_DATE_END", DAY.toString().substring(0, 7));
        LeaveListActivity list = Robolectric.buildActivity(LeaveListActivity.class,
                new Intent().putExtras(search)).setup().get();
        waitUntil("the list", () -> rows(list, R.id.rv_content).size() > 0);
        find(rows(list, R.id.rv_content), "開始：" + DAY + " 13:00").performClick();
        LeaveDetailActivity detail = next(list, LeaveDetailActivity.class);
        waitUntil("the detail", () -> rows(detail, R.id.rv_approval).size() == 3);

        // The apply date is today, the day send posted the request.
        assertEquals(LocalDate.now().toString(), text(detail, R.id.tv_leaveDateVal));
        assertEquals("事假", text(detail, R.id.tv_leaveTypeVal));
        assertEquals("陳大同", text(detail, R.id.tv_approvalUser));
        assertEquals(DAY + " 13:00", text(detail, R.id.tv_leaveTimeStart));
        assertEquals(DAY + " 18:00", text(detail, R.id.tv_leaveTimeEnd));
        // 13:00 to 18:00 is shown as 5 hours.
        assertEquals("5 小時", text(detail, R.id.tv_leaveTotalLeaveTime));
        assertEquals("家中有事", text(detail, R.id.tv_leaveReason));
        assertEquals("108年08月01日", text(detail, R.id.tv_onBoardDate));
        assertEquals("11 天", text(detail, R.id.tv_nonLeavingDate));
        assertEquals("8 小時", text(detail, R.id.tv_compTimeDate));
        String[][] chain = {{"代理人", "陳大同"}, {"審核", "張志明"}, {"核決", "李美玲"}};
        List<View> steps = rows(detail, R.id.rv_approval);
        for (int i = 0; i < chain.length; i++) {
            assertEquals(chain[i][0], text(steps.get(i), R.id.tv_approvalUserTitle));
            assertEquals(chain[i][1], text(steps.get(i), R.id.tv_approvalUser));
            // No one has signed a new request yet, so every status icon is hidden.
            assertEquals(View.GONE, steps.get(i).findViewById(R.id.imgv_leave_status).getVisibility());
        }
    }

    // ------------------------------------------------------------------ helpers

    private static TakeLeaveActivity openForm(String user, String password) {
        // Logs in, opens the form from the leave menu and waits until the title names the member,
        // which happens once the member's data has loaded.
        logIn(user, password);
        LeaveActivity menu = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        tap(menu, R.id.tv_takeLeave);
        TakeLeaveActivity take = next(menu, TakeLeaveActivity.class);
        waitUntil("the balance", () -> text(take, R.id.tv_leaveDateTitle).equals("林小華的資訊"));
        return take;
    }

    /** A click after the 900 ms guard of the form has passed, as a person's next tap would. */
    private static void tap(Activity activity, int id) {
        pause();
        click(activity, id);
    }

    private static void pause() {
        try {
            // The sleep uses real time, 50 ms longer than the guard, and an interruption becomes a
            // test failure.
            Thread.sleep(950);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Idling runs whatever was posted to the main looper during the wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickOption(Activity activity, int field, String name) {
        // Opens the option wheel for the field, selects the named entry and submits it.
        tap(activity, field);
        setWheel(com.bigkoo.pickerview.R.id.pickerview_wheel_options, name);
        submit();
    }

    private static void pickSubstitute(TakeLeaveActivity take, String name) {
        // The same round trip as the inline one in typeSubstituteAndTimesShowTheLeaveLength,
        // except that it waits for the wanted name and clicks that row.
        tap(take, R.id.et_substitute);
        Intent asked = shadowOf(take).peekNextStartedActivityForResult().intent;
        SelectSubstituteActivity select = next(take, SelectSubstituteActivity.class);
        waitUntil("the substitutes", () -> names(select).contains(name));
        find(rows(select, R.id.rv_content), name).performClick();
        shadowOf(take).receiveResult(asked, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    private static void pickTime(Activity activity, int field, LocalDate day, String hour, String minute) {
        tap(activity, field);
        setTime(day, hour, minute);
    }

    private static void setTime(LocalDate day, String hour, String minute) {
        // The wheels are set from year down to minute, with each value found by its displayed
        // label.
        setWheel(com.bigkoo.pickerview.R.id.pickerview_wheel_year, day.getYear() + "年");
        // %02d pads the month, so August becomes 08月.
        setWheel(com.bigkoo.pickerview.R.id.pickerview_wheel_month, String.format("%02d月", day.getMonthValue()));
        NumberPicker days = wheel(com.bigkoo.pickerview.R.id.pickerview_wheel_day);
        for (int i = 0; i < days.getDisplayedValues().length; i++) {
            // Day labels also carry the weekday, so a label is matched on its prefix: 5日 does not
            // match 15日. If no label matches, the day stays as it was.
            if (days.getDisplayedValues()[i].startsWith(day.getDayOfMonth() + "日")) days.setValue(i);
        }
        setWheel(com.bigkoo.pickerview.R.id.pickerview_wheel_hours, hour + "時");
        setWheel(com.bigkoo.pickerview.R.id.pickerview_wheel_minutes, minute);
        submit();
    }

    private static void pickMonth(Activity activity, int field, LocalDate month) {
        click(activity, field);
        // A month picker has no day wheel, which this assertion checks. Afterwards the field must
        // show month()'s text.
        assertNull(ShadowDialog.getLatestDialog().findViewById(com.bigkoo.pickerview.R.id.pickerview_wheel_day));
        setWheel(com.bigkoo.pickerview.R.id.pickerview_wheel_year, month.getYear() + "年");
        setWheel(com.bigkoo.pickerview.R.id.pickerview_wheel_month, String.format("%02d月", month.getMonthValue()));
        submit();
        assertEquals(month(month), text(activity, field));
    }

    private static NumberPicker wheel(int id) {
        // Wheels are read from the latest dialog, so a picker must have just opened.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static String wheelText(int id) {
        NumberPicker w = wheel(id);
        return w.getDisplayedValues()[w.getValue()];
    }

    private static void setWheel(int id, String text) {
        NumberPicker w = wheel(id);
        int i = Arrays.asList(w.getDisplayedValues()).indexOf(text);
        // If the text is not on offer, the test fails and the message lists the labels that are.
        assertTrue(text + " in " + Arrays.toString(w.getDisplayedValues()), i >= 0);
        w.setValue(i);
    }

    private static void submit() {
        ShadowDialog.getLatestDialog().findViewById(com.bigkoo.pickerview.R.id.pickerview_submit_button).performClick();
        // Idling after submit lets the field update before it is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a request of 事假 with 陳大同 standing in, as the form would. */
    private static void send(LocalDate day, String from, String to) throws IOException {
        // Builds the JSON body in mode G0 with a fixed member, type and agent, and the reason
        // 家中有事.
        JsonObject q = new JsonObject();
        q.addProperty("mode", "G0");
        q.addProperty("member_code", "E101");
        q.addProperty("leave_type_id", "2");
        q.addProperty("leave_agent_id", "102");
        q.addProperty("leave_start_time", day + " " + from);
        q.addProperty("leave_end_time", day + " " + to);
        q.addProperty("leave_reason", "家中有事");
        // Setting output on the connection makes this a POST straight to BackendServer on the
        // local port. Any status other than 200 fails and shows the whole reply.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendServer.PORT + "/api").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(q.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject r = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(r.toString(), "200", r.get("status_code").getAsString());
        }
    }

    static List<View> rows(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        // Idling first lets pending adapter updates lay out. Only laid-out children are returned,
        // so rows outside the view are left out.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    private static List<String> names(Activity select) {
        List<String> out = new ArrayList<>();
        for (View row : rows(select, R.id.rv_content)) out.add(text(row, R.id.tv_name));
        return out;
    }

    /** The row showing that text in one of its views. */
    static View find(List<View> rows, String shown) {
        for (View row : rows) {
            ArrayList<View> hits = new ArrayList<>();
            // A view matches when its text contains the string, so a prefix such as 開始： plus the
            // date finds the full start line.
            row.findViewsWithText(hits, shown, View.FIND_VIEWS_WITH_TEXT);
            if (!hits.isEmpty()) return row;
        }
        throw new AssertionError("no row shows " + shown);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String overlap(String from, String to) {
        // The form's message when a range clashes with an earlier request, quoting that request's
        // range on DAY.
        return "與已申請的假單時間重疊（" + DAY + " " + from + " ~ " + DAY + " " + to + "）";
    }

    private static String dayText(LocalDate day) {
        // getValue gives 1 for Monday, so index value - 1 picks 週一.
        return day.getDayOfMonth() + "日" + WEEK[day.getDayOfWeek().getValue() - 1];
    }

    private static String roc(LocalDate day) {
        // Year minus 1911, with a padded month and day, so 2026-08-03 gives 115/08/03.
        return (day.getYear() - 1911) + String.format("/%02d/%02d", day.getMonthValue(), day.getDayOfMonth());
    }

    private static String month(LocalDate day) {
        // Year minus 1911 and a padded month, so 2026-08-03 gives 115-08.
        return (day.getYear() - 1911) + String.format("-%02d", day.getMonthValue());
    }

    private static LocalDate workdayAfter(LocalDate day) {
        // The result is always at least one day ahead. Weekends are skipped, so a Friday gives the
        // next Monday.
        do day = day.plusDays(1); while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY);
        return day;
    }
}
