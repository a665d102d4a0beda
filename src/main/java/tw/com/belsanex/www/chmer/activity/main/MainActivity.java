package tw.com.belsanex.www.chmer.activity.main;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.activity.login.LoginActivity;
import tw.com.belsanex.www.chmer.base.BaseActivity;
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

/**
 * Home tab, the first screen after login. The bottom tabs get count badges read from shared
 * preferences, as on the other tab screens.
 */
public class MainActivity extends BaseActivity {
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

        // 內部通知-Badge
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        View v_meeting = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView_meeting = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);
        itemView_meeting.addView(v_meeting);
        TextView count_meeting = v_meeting.findViewById(R.id.meeting_count);
        if (sharedPref.getInt("meeting_count") > 0) {
            count_meeting.setText(String.valueOf(sharedPref.getInt("meeting_count")));
        } else {
            count_meeting.setVisibility(View.GONE);
        }

        // 訊息
        View v_notify = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView_notify = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(2);
        itemView_notify.addView(v_notify);
        TextView count_notify = v_notify.findViewById(R.id.meeting_count);
        if (sharedPref.getInt("notify_count") > 0) {
            count_notify.setText(String.valueOf(sharedPref.getInt("notify_count")));
        } else {
            count_notify.setVisibility(View.GONE);
        }

        // 分店通知
        View v_decree = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView_decree = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(3);
        itemView_decree.addView(v_decree);
        TextView count_decree = v_decree.findViewById(R.id.meeting_count);
        if (sharedPref.getInt("decree_count") > 0) {
            count_decree.setText(String.valueOf(sharedPref.getInt("decree_count")));
        } else {
            count_decree.setVisibility(View.GONE);
        }

        // 底部導覽列-其他: notification and leave counts combined
        View v = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(4);
        itemView.addView(v);
        TextView count = v.findViewById(R.id.meeting_count);
        int home_count = 0;
        // A count of zero or less is written back as 0, so neither stored count stays negative.
        if (sharedPref.getInt("notification_count") > 0) {
            home_count = sharedPref.getInt("notification_count");
        } else {
            sharedPref.putInt(Key.notification_count.toString(), 0);
        }
        if (sharedPref.getInt("leave_count") > 0) {
            home_count += sharedPref.getInt("leave_count");
        } else {
            sharedPref.putInt(Key.leave_count.toString(), 0);
        }
        count.setText(String.valueOf(home_count));
        if (home_count > 0) {
            count.setVisibility(View.VISIBLE);
        } else {
            count.setVisibility(View.GONE);
        }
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
