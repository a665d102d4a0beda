package tw.com.belsanex.www.chmer.activity.order_foods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.activity.other.otherActivity;
import tw.com.belsanex.www.chmer.base.BaseActivity;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

public class orderSystemActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton imgbtn_back;
    public SharedPreferencesUtil sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_system);

        sharedPref = new SharedPreferencesUtil(this);

        imgbtn_back = findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);
        findViewById(R.id.tv_reservation).setOnClickListener(this);
        findViewById(R.id.tv_inquiry).setOnClickListener(this);

        // 底部導覽列
        mOnNavigationItem_read_only = R.id.navigation_other;
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navigation.getMenu().getItem(4).setChecked(true);

        // 開會通知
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

    }

    /**
     * Implement onClick
     */

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_back:
                toActivity(otherActivity.class);
                break;
            case R.id.tv_reservation:
                toActivity(foodReservationActivity.class);
                break;
            case R.id.tv_inquiry:
                toActivity(foodInquiryActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        imgbtn_back.performClick();
    }
}
