package tw.com.belsanex.www.chmer.activity.other;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import me.leolin.shortcutbadger.ShortcutBadger;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.activity.contacts.contactsActivity;
import tw.com.belsanex.www.chmer.activity.leave.LeaveActivity;
import tw.com.belsanex.www.chmer.activity.leave_calendar_webview.LeaveCalendarWebviewActivity;
import tw.com.belsanex.www.chmer.activity.login.LoginActivity;
import tw.com.belsanex.www.chmer.activity.notifity_list.NotifyListActivity;
import tw.com.belsanex.www.chmer.activity.order_foods.orderSystemActivity;
import tw.com.belsanex.www.chmer.activity.work_overtime_webview.WorkOvertimeWebviewActivity;
import tw.com.belsanex.www.chmer.base.BaseActivity;
import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

public class otherActivity extends BaseActivity implements View.OnClickListener, otherContract.View {

    public SharedPreferencesUtil sharedPref;
    private otherPresenter presenter;
    private BottomNavigationView navigation;
    private TextView tv_order, tv_leave, tv_work_overtime, tv_notify;
    private TextView tv_leaveBadge, tv_notifyBadge;
    private boolean canMember_lunch = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPref = new SharedPreferencesUtil(this);

        setContentView(R.layout.activity_other);
        findViewById(R.id.txt1).setOnClickListener(this);
        findViewById(R.id.txt2).setOnClickListener(this);
        findViewById(R.id.txtContent).setOnClickListener(this);
        findViewById(R.id.txtCalendar).setOnClickListener(this);
        tv_order = findViewById(R.id.tv_order);
        tv_order.setOnClickListener(this);
        tv_leave = findViewById(R.id.tv_leave);
        tv_leave.setOnClickListener(this);
        tv_work_overtime = findViewById(R.id.tv_work_overtime);
        tv_work_overtime.setOnClickListener(this);
        tv_notify = findViewById(R.id.tv_notify);
        tv_notify.setOnClickListener(this);
        findViewById(R.id.txt3).setOnClickListener(this);

        // 底部導覽列
        mOnNavigationItem_read_only = R.id.navigation_other;
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navigation.getMenu().getItem(4).setChecked(true);

        // 內部通知-Badge
        BottomNavigationMenuView menuView1 = (BottomNavigationMenuView) navigation.getChildAt(0);
        View meeting = LayoutInflater.from(this).inflate(R.layout.notification_badge, menuView1, false);
        BottomNavigationItemView itemView1 = (BottomNavigationItemView) menuView1.getChildAt(1);
        itemView1.addView(meeting);

        TextView meetingCount = meeting.findViewById(R.id.meeting_count);
        if (sharedPref.getInt("meeting_count") > 0) {
            meetingCount.setText(String.valueOf(sharedPref.getInt("meeting_count")));
        } else {
            meetingCount.setVisibility(View.GONE);
        }

        // 分店通知
        BottomNavigationMenuView menuView2 = (BottomNavigationMenuView) navigation.getChildAt(0);
        View decree = LayoutInflater.from(this).inflate(R.layout.notification_badge, menuView2, false);
        BottomNavigationItemView itemView2 = (BottomNavigationItemView) menuView1.getChildAt(3);
        itemView2.addView(decree);

        TextView decreeCount = decree.findViewById(R.id.meeting_count);
        if (sharedPref.getInt("decree_count") > 0) {
            decreeCount.setText(String.valueOf(sharedPref.getInt("decree_count")));
        } else {
            decreeCount.setVisibility(View.GONE);
        }

        // 訊息
        BottomNavigationMenuView menuView3 = (BottomNavigationMenuView) navigation.getChildAt(0);
        View notification = LayoutInflater.from(this).inflate(R.layout.notification_badge, menuView1, false);
        BottomNavigationItemView itemView3 = (BottomNavigationItemView) menuView3.getChildAt(2);
        itemView3.addView(notification);

        TextView notificationCount = notification.findViewById(R.id.meeting_count);
        notificationCount.setText(String.valueOf(3));

        // 未讀訊息(活動,公告)數量
        if (sharedPref.getInt("notify_count") > 0) {
            notificationCount.setText(String.valueOf(sharedPref.getInt("notify_count")));
        } else {
            notificationCount.setVisibility(View.GONE);
        }

        tv_leaveBadge = findViewById(R.id.tv_leaveBadge);
        tv_notifyBadge = findViewById(R.id.tv_notifyBadge);
        presenter = new otherPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.getUserConfig();
    }

    /**
     * Implement onClick
     */

    @Override
    public void onClick(View view) {
        switch (view.getId()) {            //訂便當
            case R.id.tv_order:
                if (canMember_lunch) {
                    toActivity(orderSystemActivity.class);
                } else {
                    final Dialog lunchTipDialog = new Dialog(this, R.style.dialog_default);
                    lunchTipDialog.setContentView(R.layout.dialog_prompt);
                    TextView title = lunchTipDialog.findViewById(R.id.title);
                    TextView alert = lunchTipDialog.findViewById(R.id.alert);
                    title.setText("※注意");
                    alert.setText("無點餐權限!");
                    lunchTipDialog.findViewById(R.id.discountDetermine).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            lunchTipDialog.dismiss();
                        }
                    });
                    lunchTipDialog.show();
                }

                break;
            //請假申請
            case R.id.tv_leave:
                toActivity(LeaveActivity.class);
                break;
            //加班申請
            case R.id.tv_work_overtime:
                toActivity(WorkOvertimeWebviewActivity.class);
                break;
            //公告
            case R.id.tv_notify:
                toActivity(NotifyListActivity.class);
                break;
            case R.id.txt1:
                Uri uri = Uri.parse("http://www.company.example/tw/about.php");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
                break;
            case R.id.txtContent:
                toActivity(contactsActivity.class);
                break;
            case R.id.txtCalendar:
                toActivity(LeaveCalendarWebviewActivity.class);
                break;
            case R.id.txt2:
                Uri url = Uri.parse("http://www.company.example/tw/index.php");
                Intent i = new Intent(Intent.ACTION_VIEW, url);
                startActivity(i);
                break;
            case R.id.txt3:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this, R.style.dialog_default);
        dialog.setContentView(R.layout.dialog_logout);
        TextView alert = dialog.findViewById(R.id.alert);
        alert.setText("確定要登出嗎?");
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                backActivity(LoginActivity.class);
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void changeActivity(Intent intent) {
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.bringToFront();
            progressBar.setOnClickListener(null);
        }
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void userConfig(Api.Unread_countData data) {
        //是否可以訂便當
        if (!TextUtils.isEmpty(data.getMember_lunch()) && data.getMember_lunch().equals("1")) {
            canMember_lunch = true;
        } else {
            canMember_lunch = false;
        }

        String notification_count = data.getNotification_count();
        if(!TextUtils.isEmpty(notification_count) && !notification_count.equals("0")){
            tv_notifyBadge.setText(notification_count);
            tv_notifyBadge.setVisibility(View.VISIBLE);
        }else {
            tv_notifyBadge.setVisibility(View.GONE);
        }

        String leave_count = data.getLeave_count();
        if(!TextUtils.isEmpty(leave_count) && !leave_count.equals("0")){
            tv_leaveBadge.setText(leave_count);
            tv_leaveBadge.setVisibility(View.VISIBLE);
        }else {
            tv_leaveBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInsideBadge(int meetingCount, int decreeCount, int notifyCount, int notificationCount, int leaveCount) {

        // 內部通知-Badge
        BottomNavigationMenuView menuView1 = (BottomNavigationMenuView) navigation.getChildAt(0);
        View meeting = LayoutInflater.from(this).inflate(R.layout.notification_badge, menuView1, false);
        BottomNavigationItemView itemView1 = (BottomNavigationItemView) menuView1.getChildAt(1);
        itemView1.removeView(itemView1.findViewWithTag("badge"));
        itemView1.addView(meeting);

        TextView meetingC = meeting.findViewById(R.id.meeting_count);
        if (meetingCount > 0) {
            sharedPref.putInt(Key.meeting_count.toString(), meetingCount);
            meetingC.setText(String.valueOf(meetingCount));
        } else {
            sharedPref.putInt(Key.meeting_count.toString(), 0);
            meetingC.setVisibility(View.GONE);
        }

        // 分店通知
        BottomNavigationMenuView menuView2 = (BottomNavigationMenuView) navigation.getChildAt(0);
        View decree = LayoutInflater.from(this).inflate(R.layout.notification_badge, menuView2, false);
        BottomNavigationItemView itemView2 = (BottomNavigationItemView) menuView1.getChildAt(3);
        itemView2.removeView(itemView2.findViewWithTag("badge"));
        itemView2.addView(decree);

        TextView decreeC = decree.findViewById(R.id.meeting_count);
        if (decreeCount > 0) {
            sharedPref.putInt(Key.decree_count.toString(), decreeCount);
            decreeC.setText(String.valueOf(decreeCount));
        } else {
            sharedPref.putInt(Key.decree_count.toString(), 0);
            decreeC.setVisibility(View.GONE);
        }

        // 訊息
        BottomNavigationMenuView menuView3 = (BottomNavigationMenuView) navigation.getChildAt(0);
        View notification = LayoutInflater.from(this).inflate(R.layout.notification_badge, menuView1, false);
        BottomNavigationItemView itemView3 = (BottomNavigationItemView) menuView3.getChildAt(2);
        itemView3.removeView(itemView3.findViewWithTag("badge"));
        itemView3.addView(notification);

        TextView notifyC = notification.findViewById(R.id.meeting_count);
        notifyC.setText(String.valueOf(3));

        // 未讀訊息(活動,公告)數量
        if (notifyCount > 0) {
            sharedPref.putInt(Key.notify_count.toString(), notifyCount);

            notifyC.setText(String.valueOf(notifyCount));
        } else {
            sharedPref.putInt(Key.notify_count.toString(), 0);
            notifyC.setVisibility(View.GONE);
        }


        // 底部導覽列-其他
        BottomNavigationMenuView menuView4 = (BottomNavigationMenuView) navigation.getChildAt(0);
        View notificationCountView = LayoutInflater.from(this).inflate(R.layout.notification_badge, menuView1, false);
        BottomNavigationItemView itemView4 = (BottomNavigationItemView) menuView4.getChildAt(4);
        itemView4.removeView(itemView4.findViewWithTag("badge"));
        itemView4.addView(notificationCountView);
        TextView countTextView = notificationCountView.findViewById(R.id.meeting_count);
        int count = 0;

        if (notificationCount > 0) {
            count = count + notificationCount;
            sharedPref.putInt(Key.notification_count.toString(), notificationCount);

        } else {
            sharedPref.putInt(Key.notification_count.toString(), 0);
        }


        // 未讀請假單數量
        if (leaveCount > 0) {
            count = count + leaveCount;
            sharedPref.putInt(Key.leave_count.toString(), leaveCount);
        } else {
            sharedPref.putInt(Key.leave_count.toString(), 0);
        }

        countTextView.setText(String.valueOf(count));

        if (count > 0) {
            countTextView.setVisibility(View.VISIBLE);
        } else {
            countTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBadge(int notifyCount) {
        ShortcutBadger.applyCount(this, notifyCount);
    }
}
