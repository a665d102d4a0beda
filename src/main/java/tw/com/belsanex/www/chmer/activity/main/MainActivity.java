package tw.com.belsanex.www.chmer.activity.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import me.leolin.shortcutbadger.ShortcutBadger;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.activity.decree_content.DecreeContentContract;
import tw.com.belsanex.www.chmer.activity.decree_content.DecreeContentPresenter;
import tw.com.belsanex.www.chmer.activity.login.LoginActivity;
import tw.com.belsanex.www.chmer.base.BaseActivity;
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

/**
 * Home tab, the first screen after login. The bottom tabs get count badges read from shared
 * preferences, as on the other tab screens, then the logged-in member's counts from O0.
 */
public class MainActivity extends BaseActivity implements DecreeContentContract.View {
    BottomNavigationView navigation;
    public SharedPreferencesUtil sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPref = new SharedPreferencesUtil(this);
        setContentView(R.layout.activity_main);

        // 底部導覽列
        mOnNavigationItem_read_only = R.id.navigation_home;
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Tab 0 is this screen. The badges below use menu children 1 to 4.
        navigation.getMenu().getItem(0).setChecked(true);

        // Child 1 meetings, child 2 activities, child 3 decrees, child 4 notices plus leave forms.
        addBadge(navigation, 1, sharedPref.getInt("meeting_count"));
        addBadge(navigation, 2, sharedPref.getInt("notify_count"));
        addBadge(navigation, 3, sharedPref.getInt("decree_count"));
        addBadge(navigation, 4, Math.max(sharedPref.getInt("notification_count"), 0) + Math.max(sharedPref.getInt("leave_count"), 0));

        // Sends O0; the reply comes back through onInsideBadge and onBadge.
        new DecreeContentPresenter(this);
    }

    /**
     * Stores the member's counts under the keys the tab screens read and redraws the badges.
     */
    @Override
    public void onInsideBadge(int meeting_count, int decree_count, int notify_count, int notification_count, int leave_count) {
        sharedPref.putInt(Key.meeting_count.toString(), Math.max(meeting_count, 0));
        sharedPref.putInt(Key.notify_count.toString(), Math.max(notify_count, 0));
        sharedPref.putInt(Key.decree_count.toString(), Math.max(decree_count, 0));
        sharedPref.putInt(Key.notification_count.toString(), Math.max(notification_count, 0));
        sharedPref.putInt(Key.leave_count.toString(), Math.max(leave_count, 0));
        addBadge(navigation, 1, meeting_count);
        addBadge(navigation, 2, notify_count);
        addBadge(navigation, 3, decree_count);
        addBadge(navigation, 4, Math.max(notification_count, 0) + Math.max(leave_count, 0));
    }

    @Override
    public void onBadge(int badge_count) {
        ShortcutBadger.applyCount(this, badge_count);
    }

    /**
     * The home screen signs up for nothing and has no progress bar.
     */
    @Override
    public void showDialog(boolean status) {
    }

    @Override
    public void showProgressBar() {
    }

    @Override
    public void hideProgressBar() {
    }

    @Override
    public void showToast(String message) {
        toast(message);
    }

    @Override
    public void changeActivity(Intent intent) {
    }

    /**
     * Back asks the user to confirm logout, and confirming opens LoginActivity.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this, R.style.dialog_default);
        dialog.setContentView(R.layout.dialog_logout);
        TextView alert = dialog.findViewById(R.id.alert);
        alert.setText("確定要登出嗎?");
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                backActivity(LoginActivity.class);
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
