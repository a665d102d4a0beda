package tw.com.belsanex.www.chmer.activity.meeting_detail;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;


import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.activity.meeting.meetingActivity;
import tw.com.belsanex.www.chmer.activity.meeting_list.meeting_listActivity;
import tw.com.belsanex.www.chmer.base.BaseActivity;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

/**
 * 會議個別資訊Activity
 *
 * Reads the extras path, meeting_id, meeting_name, meeting_date, meeting_starttime,
 * meeting_endtime, meeting_addr, meeting_sign_up_status and is_register, and hands the same nine
 * on to the attendance list, which gives them back on its way out. Nothing is requested from the
 * server here: the read receipt (C2) was sent by the list that opened this screen.
 */
public class meeting_contentActivity extends BaseActivity implements View.OnClickListener {
    public SharedPreferencesUtil sharedPref;
    TextView meeting_name, meeting_date, meeting_time, meeting_addr, meeting_sign_up_status, is_register;
    Button pre, btn_meeting_list;
    BottomNavigationView navigation;
    /**
     * The raw extras are kept because the attendance list and back read them
     * after onCreate.
     */
    String path, meeting_id, meeting_name1, meeting_date1, meeting_starttime, meeting_endtime,
            meeting_addr1, meeting_sign_up_status1, is_register1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPref = new SharedPreferencesUtil(this);
        setContentView(R.layout.activity_meeting_content);

        Bundle extras = getIntent().getExtras();
        path = extras.getString("path");
        meeting_id = extras.getString("meeting_id");
        meeting_name1 = extras.getString("meeting_name");
        meeting_date1 = extras.getString("meeting_date");
        meeting_starttime = extras.getString("meeting_starttime");
        meeting_endtime = extras.getString("meeting_endtime");
        meeting_addr1 = extras.getString("meeting_addr");
        meeting_sign_up_status1 = extras.getString("meeting_sign_up_status");
        is_register1 = extras.getString("is_register");

        meeting_name = findViewById(R.id.meeting_name);
        meeting_name.setText(meeting_name1);
        meeting_date = findViewById(R.id.meeting_date);
        meeting_date.setText(meeting_date1);
        meeting_time = findViewById(R.id.meeting_time);
        meeting_time.setText(meeting_starttime + "~" + meeting_endtime);
        meeting_addr = findViewById(R.id.meeting_addr);
        meeting_addr.setText(meeting_addr1);

        // The same codes as a decree: "1" open, "2" not yet open, "3" closed.
        meeting_sign_up_status = findViewById(R.id.meeting_sign_up_status);
        if ("1".equals(meeting_sign_up_status1)) {
            meeting_sign_up_status.setText("開放報名");
        } else if ("2".equals(meeting_sign_up_status1)) {
            meeting_sign_up_status.setText("未開放報名");
        } else if ("3".equals(meeting_sign_up_status1)) {
            meeting_sign_up_status.setText("報名已截止");
        }
        // "1" means the member has checked in to this meeting.
        is_register = findViewById(R.id.is_register);
        if ("1".equals(is_register1)) {
            is_register.setText("已報到");
            is_register.setTextColor(getResources().getColor(R.color.colorBlack));
        } else {
            is_register.setText("未報到");
            is_register.setTextColor(getResources().getColor(R.color.colorRed));
        }

        mOnNavigationItem_read_only = R.id.navigation_meeting;
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Tab 1 is the meeting tab.
        navigation.getMenu().getItem(1).setChecked(true);
        // Child 1 meetings, child 2 activities, child 3 decrees, child 4 notices plus leave forms.
        addBadge(navigation, 1, sharedPref.getInt("meeting_count"));
        addBadge(navigation, 2, sharedPref.getInt("notify_count"));
        addBadge(navigation, 3, sharedPref.getInt("decree_count"));
        addBadge(navigation, 4, Math.max(sharedPref.getInt("notification_count"), 0) + Math.max(sharedPref.getInt("leave_count"), 0));

        pre = findViewById(R.id.pre);
        pre.setOnClickListener(this);
        btn_meeting_list = findViewById(R.id.btn_meeting_list);
        btn_meeting_list.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pre:
                onBackPressed();
                break;
            case R.id.btn_meeting_list:
                // This screen finishes: the attendance list's back builds a new one from these
                // extras.
                toActivity(meeting_listActivity.class, meetingExtras());
                break;
        }
    }

    /**
     * The nine extras this screen was started with, unchanged.
     */
    private Bundle meetingExtras() {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putString("meeting_id", meeting_id);
        bundle.putString("meeting_name", meeting_name1);
        bundle.putString("meeting_date", meeting_date1);
        bundle.putString("meeting_starttime", meeting_starttime);
        bundle.putString("meeting_endtime", meeting_endtime);
        bundle.putString("meeting_addr", meeting_addr1);
        bundle.putString("meeting_sign_up_status", meeting_sign_up_status1);
        bundle.putString("is_register", is_register1);
        return bundle;
    }

    /**
     * The meeting tab that opened this one finished itself, so back starts it again.
     */
    @Override
    public void onBackPressed() {
        backActivity(meetingActivity.class);
    }
}
