/*
 * Checks the notice list reached from the other tab: unread marks, the launcher badge count,
 * opening one notice and deleting chosen ones. A launcher is registered for the badge-count
 * broadcast action, and badge reads the count from the newest such broadcast the application sent.
 * The list refreshes only after the detail screen's result is handed back, which the test does by
 * hand through receiveResult.
 */
package tw.com.belsanex.www.chmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import tw.com.belsanex.www.chmer.activity.notifity_list.NotifyListActivity;
import tw.com.belsanex.www.chmer.activity.notify_detail.NotifyDetailActivity;
import tw.com.belsanex.www.chmer.activity.other.otherActivity;

public class NoticesTest extends OtherTabBase {

    /**
     * The action the launcher is registered for, and the one badge looks for among sent
     * broadcasts.
     */
    private static final String BADGE = "android.intent.action.BADGE_COUNT_UPDATE";

    @Test
    public void noticesShowUnreadMarksAndBadgeOpenOneAndDeleteChosenOnes() {
        // a launcher that takes badge counts (ShortcutBadger's default broadcast)
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        // The resolve info and its activity info name the same package.
        launcher.activityInfo.packageName = launcher.resolvePackageName = "com.example.launcher";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(BADGE), launcher);

        otherActivity other = otherTab("staff", "staff123");
        click(other, R.id.tv_notify);
        NotifyListActivity screen = next(other, NotifyListActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_content);
        waitUntil("the notices", () -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("待簽核假單：陳大同 特休", text(row(list, 0), R.id.tv_notify_title));
        assertEquals("假單簽核通知：核決 李美玲 同意", text(row(list, 3), R.id.tv_notify_title));
        assertEquals(R.drawable.logo_new, status(list, 0));
        assertEquals(R.drawable.logo_nonew, status(list, 3));
        // The expected counts step down 3, 2, 1 as the first notice is read and then two rows are
        // deleted.
        assertEquals(3, badge());

        String time = text(row(list, 0), R.id.tv_notify_time);
        row(list, 0).performClick();
        NotifyDetailActivity detail = next(screen, NotifyDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        // The detail fills from a reply, so the test waits for a non-empty description.
        waitUntil("the notice", () -> text(page, R.id.tv_desc).length() > 0);
        assertEquals(time, text(page, R.id.tv_notifyTimeVal));
        assertEquals("特休假單", text(page, R.id.tv_notifyType));
        assertEquals("申請請假審核中", text(page, R.id.tv_leaveStatus));
        assertEquals("陳大同 申請特休，請您擔任代理人並簽核。", text(page, R.id.tv_desc));
        click(detail, R.id.imgbtn_back);
        assertTrue(detail.isFinishing());
        // The result is handed to the list screen by hand with receiveResult, using the intent the
        // list started for result; the list then reloads and the first notice turns read.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        waitUntil("the list again", () -> status(list, 0) == R.drawable.logo_nonew);
        assertEquals(2, badge());

        click(screen, R.id.imgbtn_delete);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // 個別選擇
        // In selection mode rows 1 and 3 are ticked, and the second delete tap brings back the
        // menu to delete them.
        row(list, 1).findViewById(R.id.imgbtn_select).performClick();
        row(list, 3).findViewById(R.id.imgbtn_select).performClick();
        click(screen, R.id.imgbtn_delete);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);   // 刪除
        // Deleting asks for confirmation with the delete-items message.
        assertEquals(screen.getString(R.string.toast_delete_notify_items), dialogText(R.id.tv_msg));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Two of four remain, the old rows 0 and 2.
        waitUntil("the shorter list", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("待簽核假單：陳大同 特休", text(row(list, 0), R.id.tv_notify_title));
        assertEquals("假單簽核通知：審核 張志明 不同意", text(row(list, 1), R.id.tv_notify_title));
        assertEquals(1, badge());
    }

    private static int status(RecyclerView list, int position) {
        return shadowOf(((ImageView) row(list, position).findViewById(R.id.imgv_status)).getDrawable()).getCreatedFromResId();
    }

    /** The count of the last badge broadcast ShortcutBadger sent to the launcher. */
    private static int badge() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Scans newest first; -1 is returned both when no badge broadcast was sent and when the
        // newest lacks badge_count.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (BADGE.equals(sent.get(i).getAction())) return sent.get(i).getIntExtra("badge_count", -1);
        }
        return -1;
    }
}
