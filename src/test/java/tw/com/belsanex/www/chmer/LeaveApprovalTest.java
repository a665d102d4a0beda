/*
 * Exercises the leave approval screens under Robolectric against BackendServer's data: a
 * reviewer's list with its waiting, approved and rejected tabs, a request's detail with its
 * approval chain, and the sign screen. Screens started for a result do not return here on their
 * own. The helpers keep the intents that started them and pass each result code back by hand with
 * receiveResult, and that is what makes the detail finish and the list reload. The fields list,
 * toDetail, toSign and detail are set in that order by openList, openFirst and openSign, and
 * confirm needs all four. Rows are compared as short strings built by heads and chain.
 */
package tw.com.belsanex.www.chmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.belsanex.www.chmer.LeaveRequestTest.find;
import static tw.com.belsanex.www.chmer.LeaveRequestTest.rows;
import static tw.com.belsanex.www.chmer.LeaveRequestTest.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;
import tw.com.belsanex.www.chmer.activity.leave.LeaveActivity;
import tw.com.belsanex.www.chmer.activity.leave.leave_approve.LeaveApproveActivity;
import tw.com.belsanex.www.chmer.activity.leave.leave_approve_detail.LeaveApproveDetailActivity;
import tw.com.belsanex.www.chmer.activity.leave.leave_approve_list.LeaveApproveListActivity;
import tw.com.belsanex.www.chmer.activity.leave.leave_detail.LeaveDetailActivity;
import tw.com.belsanex.www.chmer.activity.leave.leave_list.LeaveListActivity;

/** Leave approval, on the data file's requests: 1 waits for the reviewer, 4 for its substitute. */
public class LeaveApprovalTest extends AppTestBase {
    /**
     * The list that the latest openList opened. Each login replaces it.
     */
    private LeaveApproveListActivity list;
    /**
     * The intents that started the detail and sign screens. They are kept so each screen's result
     * can be fed back to the screen that asked for it.
     */
    private Intent toDetail, toSign;
    /**
     * The detail screen that the latest openFirst opened.
     */
    private LeaveApproveDetailActivity detail;

    @Test
    public void listShowsWaitingApprovedAndRejectedRequestsWithTheNewMark() {
        openList("manager", "manager123");
        // Only one request waits for manager. It carries the new mark because it has not been
        // opened yet.
        waitUntil("the waiting", () -> heads().equals(Arrays.asList("林小華 特休 new")));
        click(list, R.id.btn_approval);
        waitUntil("the approved", () -> heads().equals(Arrays.asList("林小華 事假 read")));
        click(list, R.id.btn_notApproval);
        waitUntil("the rejected", () -> heads().equals(Arrays.asList("林小華 病假 read")));
    }

    @Test
    public void requestShowsItsChainAndTheSignButtonOnlyOnTheMembersTurn() {
        openList("manager", "manager123");
        openFirst();
        assertEquals("林小華", text(detail, R.id.tv_leaveNameVal));
        assertEquals("特休", text(detail, R.id.tv_leaveTypeVal));
        assertEquals("陳大同", text(detail, R.id.tv_approvalUser));
        assertEquals("家庭旅遊", text(detail, R.id.tv_leaveReason));
        // So far only the substitute has signed. The reviewer and final approver steps have no
        // comment and no status icon.
        assertEquals(Arrays.asList("代理人 陳大同 沒問題，我會代理 approve", "審核 張志明  -", "核決 李美玲  -"), chain(detail));
        // It is manager's turn as reviewer, so the sign button responds to clicks.
        assertTrue(detail.findViewById(R.id.btn_approve).isClickable());

        click(detail, R.id.imgbtn_back);
        // Passing the detail's result code back makes the list reload. Once opened, the request
        // shows the read mark.
        shadowOf(list).receiveResult(toDetail, shadowOf(detail).getResultCode(), null);
        waitUntil("the read mark", () -> heads().equals(Arrays.asList("林小華 特休 read")));

        click(list, R.id.btn_approval);
        waitUntil("the approved", () -> heads().equals(Arrays.asList("林小華 事假 read")));
        openFirst();
        View button = detail.findViewById(R.id.btn_approve);
        // On a request that has already moved past this member, the button is disabled and drawn
        // with the rectangle9 background.
        assertFalse(button.isClickable());
        assertEquals(R.drawable.rectangle9, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    @Test
    public void signingPassesTheTurnOnUntilTheRequestIsApproved() {
        openList("manager", "manager123");
        LeaveApproveActivity sign = openSign();
        click(sign, R.id.btn_send);
        // Sending without choosing agree or disagree only shows a toast, and no G8 request reaches
        // the server.
        assertEquals(sign.getString(R.string.toast_select_approve_sign), ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.lastRequest("G8"));
        // Manager agrees as reviewer, and the reply names the final approver as the next signer.
        confirm(sign, sign(sign, R.id.rb_leave_agree, "請做好交接"), "簽核完成，已送交核決 李美玲");
        // After the reload, nothing waits for manager.
        waitUntil("the empty tab", () -> list.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        click(list, R.id.btn_approval);
        waitUntil("the approved", () -> heads().equals(Arrays.asList("林小華 特休 read", "林小華 事假 read")));

        // boss signs next. An empty comment is accepted, and the reply says the request is
        // approved.
        openList("boss", "boss123");
        sign = openSign();
        confirm(sign, sign(sign, R.id.rb_leave_agree, ""), "簽核完成，假單已核准");

        // Back as the applicant, request 1 under status 2 shows as passed. Its chain holds all
        // three signatures with their comments.
        logIn("staff", "staff123");
        View row = ownRow("1", "2");
        assertEquals("已通過", text(row, R.id.tv_leave_status));
        row.performClick();
        LeaveDetailActivity own = next((Activity) row.getContext(), LeaveDetailActivity.class);
        waitUntil("the chain", () -> rows(own, R.id.rv_approval).size() == 3);
        assertEquals(Arrays.asList("代理人 陳大同 沒問題，我會代理 approve", "審核 張志明 請做好交接 approve", "核決 李美玲  approve"), chain(own));
    }

    @Test
    public void rejectionEndsTheRequestAndALaterSignatureIsRefused() {
        // For staff, the first waiting request is request 4. The test checks this at the end
        // through its applicant, agent.
        openList("staff", "staff123");
        LeaveApproveActivity sign = openSign();
        // A second sign screen built from the same intent acts as a copy left open, which tries to
        // sign after the rejection.
        LeaveApproveActivity again = Robolectric.buildActivity(LeaveApproveActivity.class, toSign).setup().get();
        confirm(sign, sign(sign, R.id.rb_leave_disagree, "那兩天我也請假"), "已退回此假單");

        // The late agreement is answered with a refusal message instead of a completion.
        Dialog refused = sign(again, R.id.rb_leave_agree, "");
        assertEquals("您已簽核過此假單", ((TextView) refused.findViewById(R.id.tv_msg)).getText().toString());
        refused.findViewById(R.id.btn_confirm).performClick();
        // Confirming the refusal leaves the screen open, unlike a completed signature.
        assertFalse(again.isFinishing());

        logIn("agent", "agent123");
        // Status 3 selects the requests that were not passed, and request 4 shows as 未通過.
        assertEquals("未通過", text(ownRow("4", "3"), R.id.tv_leave_status));
    }

    // ------------------------------------------------------------------ helpers

    private void openList(String user, String password) {
        // Each call starts a fresh menu under the new login, so list always belongs to the current
        // member.
        logIn(user, password);
        LeaveActivity menu = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        click(menu, R.id.tv_leaveConfirm);
        list = next(menu, LeaveApproveListActivity.class);
    }

    /** Opens the first request of the list's tab. */
    private void openFirst() {
        // Rows appear only after the reply, so the test waits for at least one before clicking.
        waitUntil("a request", () -> rows(list, R.id.rv_notYetApproval).size() > 0);
        rows(list, R.id.rv_notYetApproval).get(0).performClick();
        // peek, not get, leaves the intent in the queue for next, while toDetail keeps it for
        // receiveResult.
        toDetail = shadowOf(list).peekNextStartedActivityForResult().intent;
        detail = next(list, LeaveApproveDetailActivity.class);
        // Every request here has three steps, so a full chain means the detail has loaded.
        waitUntil("the chain", () -> rows(detail, R.id.rv_approval).size() == 3);
    }

    private LeaveApproveActivity openSign() {
        openFirst();
        click(detail, R.id.btn_approve);
        // toSign is kept so confirm can later hand the sign screen's result back to the detail.
        toSign = shadowOf(detail).peekNextStartedActivityForResult().intent;
        return next(detail, LeaveApproveActivity.class);
    }

    private static Dialog sign(LeaveApproveActivity sign, int choice, String comment) {
        // The latest dialog before sending is kept, so a dialog left over from an earlier step is
        // not taken for the reply.
        Dialog before = ShadowDialog.getLatestDialog();
        sign.findViewById(choice).performClick();
        type(sign, R.id.et_approvedReason, comment);
        click(sign, R.id.btn_send);
        // The reply has arrived once a different dialog becomes the latest one.
        waitUntil("the reply", () -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    /** Reads the message, confirms, and passes the results back up to the list, which reloads. */
    private void confirm(LeaveApproveActivity sign, Dialog reply, String message) {
        assertEquals(message, ((TextView) reply.findViewById(R.id.tv_msg)).getText().toString());
        reply.findViewById(R.id.btn_confirm).performClick();
        // The sign result is passed back first, which finishes the detail. The detail's result is
        // then passed back and reloads the list.
        shadowOf(detail).receiveResult(toSign, shadowOf(sign).getResultCode(), null);
        assertTrue(detail.isFinishing());
        shadowOf(list).receiveResult(toDetail, shadowOf(detail).getResultCode(), null);
    }

    /** "applicant type new|read" per row of the list. */
    private List<String> heads() {
        List<String> out = new ArrayList<>();
        for (View row : rows(list, R.id.rv_notYetApproval)) {
            // The status icon's source resource tells new from read. Any drawable other than
            // logo_new counts as read.
            int mark = shadowOf(((ImageView) row.findViewById(R.id.imgv_status)).getDrawable()).getCreatedFromResId();
            out.add(text(row, R.id.tv_leave_name) + " " + text(row, R.id.tv_leave_type) + " " + (mark == R.drawable.logo_new ? "new" : "read"));
        }
        return out;
    }

    /** "role approver comment approve|not_approve|-" per step. */
    private static List<String> chain(Activity screen) {
        List<String> out = new ArrayList<>();
        for (View step : rows(screen, R.id.rv_approval)) {
            ImageView icon = step.findViewById(R.id.imgv_leave_status);
            // A hidden icon marks an unsigned step. Otherwise the approve drawable reads as
            // approve, and any other drawable as not_approve.
            String sign = icon.getVisibility() != View.VISIBLE ? "-"
                    : shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.approve ? "approve" : "not_approve";
            out.add(text(step, R.id.tv_approvalUserTitle) + " " + text(step, R.id.tv_approvalUser) + " "
                    + text(step, R.id.tv_approvalDesc) + " " + sign);
        }
        return out;
    }

    /** The row of that data-file request in the applicant's own list, searched by its month and status. */
    private static View ownRow(String leaveId, String status) {
        // The code takes request id n from index n - 1 of the server's leaves array, so leaveId 4
        // reads leaves[3]. The read holds the server lock.
        String start;
        synchronized (BackendServer.class) {
            start = BackendServer.state().getAsJsonArray("leaves").get(Integer.parseInt(leaveId) - 1)
                    .getAsJsonObject().get("leave_start_time").getAsString();
        }
        Bundle search = new Bundle();
        search.putString("BUNDLEFIELD_LEAVE_STATUS_ID", status);
        // The first seven characters are the year and month, so a start such as 2026-08-03 09:00
        // gives 2026-08. Using it for both ends limits the search to that single month.
        search.putString("BUNDLEFIELD_LEAVE_DATE_START", start.substring(0, 7));
        search.putString("BUNDLEFIELD_LEAVE_DATE_END", start.substring(0, 7));
        LeaveListActivity own = Robolectric.buildActivity(LeaveListActivity.class, new Intent().putExtras(search)).setup().get();
        waitUntil("the list", () -> rows(own, R.id.rv_content).size() > 0);
        // The row is matched by its start line. If no row shows it, the test fails.
        return find(rows(own, R.id.rv_content), "開始：" + start);
    }
}
