/*
 * Shows the leave menu screen: three text entries open the take-leave, leave-search and
 * leave-approval screens, and the back button or the system back key goes to otherActivity.
 * onCreate also builds the bottom navigation bar, checks its fifth item and hangs a count badge on
 * four of its entries, reading each count through SharedPreferencesUtil. A badge's text shows only
 * when its stored count is above zero, and the last badge sums two counts. Every screen change
 * goes through BaseActivity.toActivity.
 */
package tw.com.belsanex.www.chmer.activity.leave;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.activity.leave.leave_approve_list.LeaveApproveListActivity;
import tw.com.belsanex.www.chmer.activity.leave.leave_search.SearchLeaveActivity;
import tw.com.belsanex.www.chmer.activity.leave.leave_take.TakeLeaveActivity;
import tw.com.belsanex.www.chmer.activity.other.otherActivity;
import tw.com.belsanex.www.chmer.base.BaseActivity;
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

public class LeaveActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton imgbtn_back;
    TextView tv_takeLeave;
    TextView tv_leaveSearch;
    TextView tv_leaveConfirm;

    /**
     * Created first in onCreate because every badge count below is read through it.
     */
    public SharedPreferencesUtil sharedPref ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPref = new SharedPreferencesUtil(this);
        setContentView(R.layout.activity_leave);

        tv_takeLeave = findViewById(R.id.tv_takeLeave);
        tv_takeLeave.setOnClickListener(this);
        tv_leaveSearch = findViewById(R.id.tv_leaveSearch);
        tv_leaveSearch.setOnClickListener(this);
        tv_leaveConfirm = findViewById(R.id.tv_leaveConfirm);
        tv_leaveConfirm.setOnClickListener(this);
        imgbtn_back = findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);

        //設定底下導頁裝飾
        mOnNavigationItem_read_only = R.id.navigation_other;
        BottomNavigationView navView = findViewById(R.id.navigation);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);//監聽點選
        Menu menu = navView.getMenu();
        MenuItem menuItem = menu.getItem(4);
        menuItem.setChecked(true);

        //待辦事項
        BottomNavigationMenuView bottomNavigationMenuView1 = (BottomNavigationMenuView) navView.getChildAt(0);
        View meeting_badge = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView1, false);
        BottomNavigationItemView meeting_itemView = (BottomNavigationItemView) bottomNavigationMenuView1.getChildAt(1);
        meeting_itemView.addView(meeting_badge);
        TextView meeting = meeting_badge.findViewById(R.id.meeting_count);
        // Shows the stored meeting count, e.g. 4 shows "4"; a count of 0 or less hides the badge's
        // text view entirely.
        if(sharedPref.getInt("meeting_count") > 0 ){
            meeting.setText(String.valueOf(sharedPref.getInt("meeting_count")));
        }else{
            meeting.setVisibility(View.GONE);
        }
        //公示
        BottomNavigationMenuView bottomNavigationMenuView2 = (BottomNavigationMenuView) navView.getChildAt(0);
        View decree_badge = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView2, false);
        BottomNavigationItemView decree_itemView = (BottomNavigationItemView) bottomNavigationMenuView1.getChildAt(3);
        decree_itemView.addView(decree_badge);
        TextView decree = decree_badge.findViewById(R.id.meeting_count);
        if(sharedPref.getInt("decree_count") > 0 ){
            decree.setText(String.valueOf(sharedPref.getInt("decree_count")));
        }else{
            decree.setVisibility(View.GONE);
        }
        //便利貼
        BottomNavigationMenuView bottomNavigationMenuView3 = (BottomNavigationMenuView) navView.getChildAt(0);
        View notify_badge = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView3, false);
        BottomNavigationItemView notify_itemView = (BottomNavigationItemView) bottomNavigationMenuView3.getChildAt(2);
        notify_itemView.addView(notify_badge);
        TextView notify = notify_badge.findViewById(R.id.meeting_count);
        notify.setText(String.valueOf(3));
        // The stored count replaces the text set just above; when it is 0 or less the view is
        // hidden, so that text never shows.
        if(sharedPref.getInt("notify_count") > 0 ){
            notify.setText(String.valueOf(sharedPref.getInt("notify_count")));
        }else{
            notify.setVisibility(View.GONE);
        }
        //通知
        BottomNavigationMenuView bottomNavigationMenuView4 = (BottomNavigationMenuView) navView.getChildAt(0);
        View notification_badge = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView1, false);
        BottomNavigationItemView notification_itemView = (BottomNavigationItemView) bottomNavigationMenuView4.getChildAt(4);
        notification_itemView.addView(notification_badge);
        TextView notification =notification_badge.findViewById(R.id.meeting_count);
        // This badge sums notification_count and leave_count: with 2 and 3 stored it reads "5". A
        // count of 0 or less adds nothing and is written back as 0 under the Key enum's string, so
        // a negative value does not carry over.
        int count = 0;
        if(sharedPref.getInt("notification_count") > 0 ){
            count = count + sharedPref.getInt("notification_count");
            sharedPref.putInt(Key.notification_count.toString(), sharedPref.getInt("notification_count"));
        }else{
            sharedPref.putInt(Key.notification_count.toString(), 0);//歸零
        }
        if(sharedPref.getInt("leave_count") > 0 ){
            count = count + sharedPref.getInt("leave_count");
            sharedPref.putInt(Key.leave_count.toString(), sharedPref.getInt("leave_count"));
        }else{
            sharedPref.putInt(Key.leave_count.toString(), 0);//歸零
        }
        notification.setText(String.valueOf(count));
        // Hidden when both counts were 0 or less, so a "0" badge never shows.
        if(count > 0){
            notification.setVisibility(View.VISIBLE);
        }else{
            notification.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Each text entry opens its own screen; the back button goes to otherActivity through
        // toActivity rather than just finishing this one.
        switch (v.getId()) {
            case R.id.tv_takeLeave:
                toActivity(TakeLeaveActivity.class);
                break;
            case R.id.tv_leaveSearch:
                toActivity(SearchLeaveActivity.class);
                break;
            case R.id.tv_leaveConfirm:
                toActivity(LeaveApproveListActivity.class);
                break;
            case R.id.imgbtn_back:
                toActivity(otherActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the back button's click, so both take the same path
        // to otherActivity.
        imgbtn_back.performClick();
    }
}
