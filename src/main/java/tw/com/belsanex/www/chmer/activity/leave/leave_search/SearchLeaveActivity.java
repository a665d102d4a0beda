/*
 * Screen where the user picks a leave status and a start and end month, then opens the leave list
 * filtered by them. onCreate sets up the bottom navigation with count badges read from shared
 * preferences. It fills both month fields with the current month and asks the presenter for leave
 * statuses. The reply comes back through updateLeaveStatus, which fills the picker list and
 * preselects its first entry. The month pickers keep an unshifted month string in startTimeStr and
 * endTimeStr but show a year reduced by 1911 in the fields, and the send button forwards those
 * strings and the selected status id in a Bundle.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.activity.leave.LeaveActivity;
import tw.com.belsanex.www.chmer.activity.leave.leave_list.LeaveListActivity;
import tw.com.belsanex.www.chmer.base.BaseActivity;
import tw.com.belsanex.www.chmer.data.object.LeaveStatus;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

public class SearchLeaveActivity extends BaseActivity implements View.OnClickListener, SearchLeaveContract.View{
    public SharedPreferencesUtil sharedPref;
    private ImageButton imgbtn_back;
    private EditText et_leaveState;
    private EditText et_leaveDateStart, et_leaveDateEnd;

    private SearchLeavePresenter presenter;
    /**
     * Month strings in the R.string.year_month pattern with the real, unshifted year; these, not
     * the field text, go into the Bundle on send. Both start as the current month in onCreate, so
     * a search can be sent without touching either picker.
     */
    private String startTimeStr = "";
    private String endTimeStr = "";
    /**
     * Filled only by updateLeaveStatus; until the server returns a non-empty list it stays empty,
     * and the status picker opens with no options.
     */
    private List<LeaveStatus> leaveStateList = new ArrayList<>();
    /**
     * Null until the server list arrives or the user confirms an entry in the picker; btn_send
     * refuses to search while it is null.
     */
    private LeaveStatus selectLeaveState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_leave);
        sharedPref = new SharedPreferencesUtil(this);
        imgbtn_back = findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);
        /* 選單   start*/
        mOnNavigationItem_read_only = R.id.navigation_other;
        //選單點下事件
        BottomNavigationView navView = findViewById(R.id.navigation);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        //選單預設選項
        navView.getMenu().getItem(4).setChecked(true);

        //會議通知數量
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navView.getChildAt(0);
        // Each badge is inflated from the same layout and added into a menu item view. Items 1, 2
        // and 3 get the meeting, notification and decree counts, and a stored count of zero or
        // less hides the badge instead of showing 0.
        View meeting = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemMeetingCount = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);
        itemMeetingCount.addView(meeting);
        TextView text_meetingCount = meeting.findViewById(R.id.meeting_count);
        if(sharedPref.getInt("meeting_count") > 0){
            text_meetingCount.setText(String.valueOf(sharedPref.getInt("meeting_count")));
        }
        else{
            text_meetingCount.setVisibility(View.GONE);
        }

        //通知數量
        BottomNavigationMenuView bottomNavigationMenuView2 = (BottomNavigationMenuView) navView.getChildAt(0);
        View notification = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemNotificationCount2 = (BottomNavigationItemView) bottomNavigationMenuView2.getChildAt(2);
        itemNotificationCount2.addView(notification);
        TextView text_notificationCount2 = notification.findViewById(R.id.meeting_count);
        // This placeholder is always overwritten or hidden by the branch that follows.
        text_notificationCount2.setText(String.valueOf(3));
        if(sharedPref.getInt("notify_count") > 0){
            text_notificationCount2.setText(String.valueOf(sharedPref.getInt("notify_count")));
        }
        else{
            text_notificationCount2.setVisibility(View.GONE);
        }

        //訓令數量
        BottomNavigationMenuView bottomNavigationMenuView3 = (BottomNavigationMenuView) navView.getChildAt(0);
        View decree = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView3, false);
        BottomNavigationItemView itemDecreeCount = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(3);
        itemDecreeCount.addView(decree);
        TextView text_decreeCount = decree.findViewById(R.id.meeting_count);
        if(sharedPref.getInt("decree_count") > 0){
            text_decreeCount.setText(String.valueOf(sharedPref.getInt("decree_count")));
        }
        else{
            text_decreeCount.setVisibility(View.GONE);
        }
        /* 選單   end*/
        et_leaveDateStart = findViewById(R.id.et_leaveDateStart);
        et_leaveDateStart.setOnClickListener(this);
        et_leaveDateEnd = findViewById(R.id.et_leaveDateEnd);
        et_leaveDateEnd.setOnClickListener(this);

        // Both strings come from the current time, so before any picker is used the search covers
        // a single month, the current one.
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.year_month));
        startTimeStr = sdf.format(Calendar.getInstance().getTime());
        endTimeStr = sdf.format(Calendar.getInstance().getTime());

        // 顯示民國年
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Calendar.getInstance().getTime());
        calendar.add(Calendar.YEAR, -1911);
        // Only the displayed copy is shifted. Subtracting 1911 from the year field turns a year Y
        // into Y-1911 on screen, while startTimeStr and endTimeStr keep Y.
        et_leaveDateStart.setText(sdf.format(calendar.getTimeInMillis()));
        et_leaveDateEnd.setText(sdf.format(calendar.getTimeInMillis()));

        et_leaveState = findViewById(R.id.et_leaveState);
        et_leaveState.setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);

        // getLeaveStatus shows the progress bar and starts the request right away; the list
        // arrives later through updateLeaveStatus, so every field must already be bound here.
        presenter = new SearchLeavePresenter(this);
        presenter.getLeaveStatus();
    }

    /**
     * Opens a picker whose setType flags enable only the year and month columns. On confirm it
     * stores the unshifted month in startTimeStr and writes the same month with the year reduced
     * by 1911 into et_leaveDateStart.
     */
    private void openTimePicker(String title, Calendar defCal) {
        Calendar endDate = Calendar.getInstance();
        endDate.set(9999, Calendar.DECEMBER, 31);

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.year_month));
                // The state that reaches the Bundle is set from the picked date before the year is
                // shifted for display.
                startTimeStr = sdf.format(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.YEAR, -1911);
                String startTime = sdf.format(calendar.getTimeInMillis());
                et_leaveDateStart.setText(startTime);
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.confirm))
                .setSubmitColor(Color.WHITE)//确定按钮文字颜色
                .setCancelColor(Color.WHITE)//取消按钮文字颜色
                .setTitleColor(Color.WHITE)//标题文字颜色
                .setTitleBgColor(ContextCompat.getColor(this, R.color.colorMain))//标题背景颜色
                .setTitleText(title)
                .setOutSideCancelable(false)
                .setLineSpacingMultiplier(3f)
                .setLabel("年", "月", "日", "時", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
        // Outside taps do not dismiss this picker, so it closes only through its cancel or confirm
        // button; cancel leaves both the field and startTimeStr unchanged.
        pvTime.show();
    }

    /**
     * Mirrors openTimePicker but writes endTimeStr and et_leaveDateEnd. The two pickers share no
     * state, so each month is chosen on its own.
     */
    private void openEndTimePicker(String title, Calendar defCal) {
        Calendar endDate = Calendar.getInstance();
        endDate.set(9999, Calendar.DECEMBER, 31);

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.year_month));
                endTimeStr = sdf.format(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.YEAR, -1911);
                String endTime = sdf.format(calendar.getTimeInMillis());
                et_leaveDateEnd.setText(endTime);
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.confirm))
                .setSubmitColor(Color.WHITE)//确定按钮文字颜色
                .setCancelColor(Color.WHITE)//取消按钮文字颜色
                .setTitleColor(Color.WHITE)//标题文字颜色
                .setTitleBgColor(ContextCompat.getColor(this, R.color.colorMain))//标题背景颜色
                .setTitleText(title)
                .setOutSideCancelable(false)
                .setLineSpacingMultiplier(3f)
                .setLabel("年", "月", "日", "時", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
        pvTime.show();
    }

    /**
     * Builds a one-column picker over optionsItems. On confirm, options1 is the position of the
     * chosen row, used as an index into that same list.
     */
    private void leaveStatePicker(List<LeaveStatus> optionsItems){
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = "";
                // If the lookup or the name read throws, the error is logged and the field is set
                // to an empty string.
                try {
                    LeaveStatus leaveStatus = optionsItems.get(options1);
                    selectLeaveState = leaveStatus;
                    tx = leaveStatus.getLeave_status_name();
                } catch (Exception e) {
                    logger.error("Exception:" + e);
                }
                et_leaveState.setText(tx);
            }
        })
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.confirm))
                .setSubmitColor(Color.WHITE)//确定按钮文字颜色
                .setCancelColor(Color.WHITE)//取消按钮文字颜色
                .setTitleColor(Color.WHITE)//标题文字颜色
                .setLineSpacingMultiplier(3f)
                .setTitleBgColor(ContextCompat.getColor(this, R.color.colorMain))//标题背景颜色
                .setTitleText(getString(R.string.picker_leave_type))
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();
        // The current list is handed over each time the picker opens, so statuses that load after
        // onCreate appear on the next open.
        pickerView.setPicker(optionsItems);
        pickerView.show();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.imgbtn_back:
                toActivity(LeaveActivity.class);
                break;
            case R.id.et_leaveState:
                leaveStatePicker(leaveStateList);
                break;
            case R.id.et_leaveDateStart:
                openTimePicker(getString(R.string.search_leave_date_start), Calendar.getInstance());
                break;
            case R.id.et_leaveDateEnd:
                openEndTimePicker(getString(R.string.search_leave_date_end), Calendar.getInstance());
                break;
            case R.id.btn_send:
                // A status is checked first, then the start month. endTimeStr is not checked here;
                // onCreate already set it and the end picker only replaces it.
                if(selectLeaveState == null){
                    showToast(getString(R.string.toast_search_leave_type_error));
                }
                else if(TextUtils.isEmpty(startTimeStr)){
                    showToast(getString(R.string.toast_leave_date_error));
                }
                else{
                    bundle = new Bundle();
                    // The Bundle carries the selected status id and the two unshifted month
                    // strings, not the text shown in the fields.
                    bundle.putString("BUNDLEFIELD_LEAVE_STATUS_ID", selectLeaveState.getLeave_status_id());
                    bundle.putString("BUNDLEFIELD_LEAVE_DATE_START", startTimeStr);
                    bundle.putString("BUNDLEFIELD_LEAVE_DATE_END", endTimeStr);
                    toActivity(LeaveListActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void updateLeaveStatus(List<LeaveStatus> data) {
        // A null or empty reply leaves the previous list and selection untouched. Otherwise the
        // list is replaced rather than appended, and the first status becomes both the shown text
        // and the selection.
        if(data != null && !data.isEmpty()){
            leaveStateList.clear();
            leaveStateList.addAll(data);

            et_leaveState.setText(leaveStateList.get(0).getLeave_status_name());
            selectLeaveState = leaveStateList.get(0);
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressBar() {
        // progressBar is inherited and checked for null before use. Passing null to
        // setOnClickListener still marks the view clickable on Android, so the visible bar takes
        // taps instead of letting them reach the form below.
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

    /**
     * Does nothing on this screen; navigation here goes through toActivity in onClick.
     */
    @Override
    public void changeActivity(Intent intent) {

    }

    @Override
    public void onBackPressed() {
        // Back is routed to the same handler as the on-screen back button, so both open
        // LeaveActivity, and super.onBackPressed is never called.
        imgbtn_back.performClick();
    }
}
