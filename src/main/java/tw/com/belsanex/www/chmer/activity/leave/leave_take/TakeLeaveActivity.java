/*
 * Screen where the user files a leave request: it shows the user's leave balances, lets them pick
 * a leave type, a substitute, a start time and an end time, and sends the application. It acts as
 * the View for TakeLeavePresenter: onCreate asks the presenter for vacation info and leave types,
 * and the presenter answers through the update methods, which fill the labels and the stored
 * selections. Once both times are picked, the presenter is asked to calculate the leave length.
 * The send button only submits when that calculation has succeeded and every field passes its
 * check. After a successful send, confirming the result dialog returns to LeaveActivity.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_take;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.activity.leave.LeaveActivity;
import tw.com.belsanex.www.chmer.activity.leave.select_substitute.SelectSubstituteActivity;
import tw.com.belsanex.www.chmer.base.BaseActivity;
import tw.com.belsanex.www.chmer.data.object.LeaveType;
import tw.com.belsanex.www.chmer.data.object.MemberLeaveData;
import tw.com.belsanex.www.chmer.data.object.SubstituteUser;
import tw.com.belsanex.www.chmer.util.KeyboardUtil;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

/**
 * Keeps the form state in fields shared by the pickers, the substitute screen and the presenter
 * callbacks; onClick is the one handler for every clickable view registered in onCreate.
 */
public class TakeLeaveActivity extends BaseActivity
        implements TakeLeaveContract.View, View.OnClickListener {

    private TextView tv_leaveDateTitle, tv_onBoardDate, tv_annualLeavePeriodDate;
    private TextView tv_hasLeaveDate, tv_annualLeaveDate, tv_compTimeDate, tv_nonLeavingDate;
    private EditText et_leaveType, et_substitute;
    private EditText et_leaveTimeStart, et_leaveTimeEnd, et_leaveReason;
    /**
     * Picked times as Date objects, compared in onClick so the end must be strictly after the
     * start; endTimeDate can only be set once startTimeDate exists, because the end picker refuses
     * to open without a start.
     */
    private Date startTimeDate, endTimeDate;
    private ImageButton imgbtn_back;
    private LeaveType selectLeaveType;
    private SubstituteUser selectSubstituteUser;
    public  SharedPreferencesUtil sharedPref;
    /**
     * Shared by the launch of SelectSubstituteActivity in onClick and the check in
     * onActivityResult, so both must use this same value.
     */
    private final int REQUESTCODE_SELECT_SUBSTITUTE = 1;

    private TakeLeavePresenter presenter;
    /**
     * The same times formatted with R.string.date_global; these strings, not the Dates, are passed
     * to calcLeaveTimes and sendLeaveApplication, and each stays empty until its picker is
     * confirmed.
     */
    private String startTimeStr = "", endTimeStr = "";
    /**
     * Filled in place by updateLeaveTypes; the leave type picker gets whatever this list holds at
     * the moment of the tap, so it is empty until the presenter has answered.
     */
    private List<LeaveType> leaveTypeList = new ArrayList<>();
    /**
     * Written only by updateCalcLeaveTimes; while it is false, including before any calculation
     * has answered, the send button shows the time error instead of submitting.
     */
    private boolean calcLeaveTimeSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_leave);
        sharedPref = new SharedPreferencesUtil(this);
        imgbtn_back = findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);
        progressBar = findViewById(R.id.progressBar);
        // Sets the base class field to navigation_other before the listener is attached; item 4 of
        // the menu is then shown as checked.
        mOnNavigationItem_read_only = R.id.navigation_other;
        BottomNavigationView navView = findViewById(R.id.navigation);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navView.getMenu().getItem(4).setChecked(true);
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView)navView.getChildAt(0);
        // Menu items 1, 2 and 3 each get their own inflated badge whose number comes from a stored
        // counter (meeting_count, notify_count, decree_count); a count of zero or less hides the
        // badge, while for example 5 shows "5".
        View view_meeting_badge = LayoutInflater.from(TakeLeaveActivity.this)
                .inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView_meeting = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);
        itemView_meeting.addView(view_meeting_badge);
        TextView meeting_count = view_meeting_badge.findViewById(R.id.meeting_count);
        if(sharedPref.getInt("meeting_count")<=0){
            meeting_count.setVisibility(View.GONE);
        }
        else{
            meeting_count.setText(String.valueOf(sharedPref.getInt("meeting_count")));
        }

        BottomNavigationMenuView bottomNavigationMenuView2 = (BottomNavigationMenuView)navView.getChildAt(0);
        View view_notify_badge = LayoutInflater.from(TakeLeaveActivity.this)
                .inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView_notify = (BottomNavigationItemView) bottomNavigationMenuView2.getChildAt(2);
        itemView_notify.addView(view_notify_badge);
        TextView notify_count = view_notify_badge.findViewById(R.id.meeting_count);
        notify_count.setText(String.valueOf(3));
        if(sharedPref.getInt("notify_count")<=0){
            notify_count.setVisibility(View.GONE);
        }
        else{
            notify_count.setText(String.valueOf(sharedPref.getInt("notify_count")));
        }

        BottomNavigationMenuView bottomNavigationMenuView3 = (BottomNavigationMenuView)navView.getChildAt(0);
        View view_decree_badge = LayoutInflater.from(TakeLeaveActivity.this)
                .inflate(R.layout.notification_badge, bottomNavigationMenuView3, false);
        BottomNavigationItemView itemView_decree = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(3);
        itemView_decree.addView(view_decree_badge);
        TextView decree_count = view_decree_badge.findViewById(R.id.meeting_count);
        if(sharedPref.getInt("decree_count")<=0){
            decree_count.setVisibility(View.GONE);
        }
        else{
            decree_count.setText(String.valueOf(sharedPref.getInt("decree_count")));
        }
        tv_leaveDateTitle = findViewById(R.id.tv_leaveDateTitle);
        tv_onBoardDate = findViewById(R.id.tv_onBoardDate);
        tv_annualLeavePeriodDate = findViewById(R.id.tv_annualLeavePeriodDate);
        tv_hasLeaveDate = findViewById(R.id.tv_hasLeaveDate);
        tv_annualLeaveDate = findViewById(R.id.tv_annualLeaveDate);
        tv_compTimeDate = findViewById(R.id.tv_compTimeDate);
        tv_nonLeavingDate = findViewById(R.id.tv_nonLeavingDate);
        et_leaveType = findViewById(R.id.et_leaveType);
        et_leaveType.setOnClickListener(this);
        et_substitute = findViewById(R.id.et_substitute);
        et_substitute.setOnClickListener(this);
        et_leaveTimeStart = findViewById(R.id.et_leaveTimeStart);
        et_leaveTimeStart.setOnClickListener(this);
        et_leaveTimeEnd = findViewById(R.id.et_leaveTimeEnd);
        et_leaveTimeEnd.setOnClickListener(this);
        et_leaveReason = findViewById(R.id.et_leaveReason);
        findViewById(R.id.btn_send).setOnClickListener(this);
        // The presenter is built with this view; the answers to the two requests below come back
        // through updateUserVacationInfo and updateLeaveTypes.
        presenter = new TakeLeavePresenter(this);
        presenter.getUserVacationInfo();
        presenter.getLeaveTypes();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 捲回頁面頂端
        final ScrollView sv_content = findViewById(R.id.sv_content);
        sv_content.post(new Runnable() {
            @Override
            public void run() {
                sv_content.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * Opens a date-time picker bound to textView. The field shows the year minus 1911, so the
     * parse adds 1911 back to preselect the shown date. When the text does not parse, for example
     * on an empty field, the picker opens at mStartDate.
     */
    private void openTimePicker(final TextView textView, String pickerTitle, Calendar mStartDate) {
        Calendar mSelectedDate = mStartDate;
        // Parsing uses R.string.date_global_show; if the field text does not fit that pattern, the
        // ParseException is printed and the picker keeps mStartDate as its preselected date.
        SimpleDateFormat formatter = new SimpleDateFormat(getString(R.string.date_global_show));
        try {
            Date date = formatter.parse(textView.getText().toString());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.YEAR, 1911);
            mSelectedDate = (textView.getText().toString() == "") ? Calendar.getInstance() : calendar;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 設置結束時間
        Calendar mEndDate = Calendar.getInstance();
        mEndDate.set(9999, Calendar.DECEMBER, 31);
        // On confirm, the chosen Date is stored for whichever field opened the picker, and the
        // field text is rewritten with the year reduced by 1911.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormatFormatById = new SimpleDateFormat(getString(R.string.date_global));
                simpleDateFormatFormatById.setLenient(false);
                SimpleDateFormat sdf = new SimpleDateFormat("/MM/dd HH:mm", Locale.TAIWAN);
                sdf.setLenient(false);
                Calendar calendar = Calendar.getInstance();
                calendar.setLenient(false);
                calendar.setTime(date);
                calendar.add(Calendar.YEAR, -1911);
                if (textView.getId() ==  R.id.et_leaveTimeStart) {
                    startTimeDate = date;
                    // This string goes to the presenter, while the field gets its own display text
                    // built below.
                    startTimeStr = simpleDateFormatFormatById.format(date);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
                    // The display year is the calendar year minus 1911; together with the /MM/dd
                    // HH:mm pattern, 5 March 2024 09:30 shows as 113/03/05 09:30.
                    int year = Integer.parseInt(simpleDateFormat.format(date)) - 1911;
                    String dateString = null;
                    try {
                        dateString = sdf.format(date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.i("Robin","dateString = " + dateString);
                    textView.setText(year + dateString);
                } else if (textView.getId() == R.id.et_leaveTimeEnd) {
                    // Mirrors the start branch for the end field; the view id selects the branch,
                    // so a picker opened on any other view stores nothing.
                    endTimeDate = date;
                    endTimeStr = simpleDateFormatFormatById.format(date);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
                    int year = Integer.parseInt(simpleDateFormat.format(date)) - 1911;
                    String dateString = null;
                    try {
                        dateString = sdf.format(date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setText(year + dateString);
                }
                // The length is recalculated only when both fields have text, so changing either
                // time after both are set sends a fresh request whose answer replaces
                // calcLeaveTimeSuccess.
                if (!TextUtils.isEmpty(et_leaveTimeStart.getText().toString()) && !TextUtils.isEmpty(et_leaveTimeEnd.getText().toString())) {
                    presenter.calcLeaveTimes(startTimeStr, endTimeStr);
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText(getString(R.string.cancel))//取消按鈕文字
                .setSubmitText(getString(R.string.confirm))//確認按鈕文字
                .setSubmitColor(Color.WHITE)//確定按鈕文字顏色
                .setCancelColor(Color.WHITE)//取消按鈕文字顏色
                .setTitleColor(Color.WHITE)//標題文字顏色
                .setTitleBgColor(ContextCompat.getColor(this, R.color.colorMain))//標題背景顏色
                .setTitleText(pickerTitle)//標題文字
                .setOutSideCancelable(false)//點擊屏幕，點在控件外部範圍時，是否取消顯示
                .setDate(mSelectedDate)
                .setShowWeekDay(true)
                .setLineSpacingMultiplier(3)
                .setMinRange(30)
                .setLabel("年","月","日","時","分","秒")   // 顯示的單位
                .isCenterLabel(false)                   // 是否只在中間選中項顯示單位
                .isDialog(false)// 是否顯示為對話框樣式
                .build();
        pvTime.show();
    }

    /**
     * Shows optionsItems in a single-level picker; confirming stores the chosen LeaveType in
     * selectLeaveType and writes its name into et_leaveType.
     */
    private void leaveTypePicker(final List<LeaveType> optionsItems) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                String txt = "";
                try {
                    // options1 is the picked row index into optionsItems; if the lookup throws,
                    // for example on an empty list, the error is logged, the field is set to an
                    // empty string and selectLeaveType keeps its earlier value.
                    LeaveType leaveType = optionsItems.get(options1);
                    selectLeaveType = leaveType;
                    txt = leaveType.getLeave_type_name();
                } catch (Exception e) {
                    logger.error("Exception:" + e);
                }
                et_leaveType.setText(txt);
            }
        })
                .setCancelText(getString(R.string.cancel))//取消按鈕文字
                .setSubmitText(getString(R.string.confirm))//確認按鈕文字
                .setSubmitColor(Color.WHITE)//確定按鈕文字顏色
                .setCancelColor(Color.WHITE)//取消按鈕文字顏色
                .setTitleColor(Color.WHITE)//標題文字顏色
                .setLineSpacingMultiplier(3)
                .setTitleBgColor(ContextCompat.getColor(this, R.color.colorMain))//標題背景顏色
                .setTitleText(getString(R.string.picker_leave_type))//標題文字
                .setOutSideCancelable(false)//點擊屏幕，點在控件外部範圍時，是否取消顯示
                .build();

        pvOptions.setPicker(optionsItems);//一級選單
        pvOptions.show();
    }


    /**
     * Most cases hide the soft keyboard first, so the picker or the next screen is not covered by
     * it.
     */
    @Override
    public void onClick(View v) {
        // A tap that isFastDoubleClick reports as too soon after the last one is dropped, so a
        // double tap can't open two pickers or send twice.
        if (isFastDoubleClick())
            return;
        switch (v.getId()) {
            case R.id.et_leaveType:
                KeyboardUtil.hideKeyboard(this);
                leaveTypePicker(leaveTypeList);
                break;
            case R.id.et_substitute:
                KeyboardUtil.hideKeyboard(this);
                // A substitute that is already chosen, by an earlier pick or by the server
                // default, is passed along under the same key that onActivityResult reads back.
                if (selectSubstituteUser != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDLEFIELD_SELECT_SUBSTITUTE_USER", selectSubstituteUser);
                    toActivityForResult(SelectSubstituteActivity.class,  bundle, REQUESTCODE_SELECT_SUBSTITUTE);
                } else {
                    toActivityForResult(SelectSubstituteActivity.class, REQUESTCODE_SELECT_SUBSTITUTE);
                }
                break;
            case R.id.et_leaveTimeStart:
                KeyboardUtil.hideKeyboard(this);
                // The start picker preselects the current time unless the field text parses to a
                // date.
                openTimePicker(et_leaveTimeStart, getString(R.string.picker_leave_time_start), Calendar.getInstance());
                break;
            case R.id.et_leaveTimeEnd:
                KeyboardUtil.hideKeyboard(this);
                Calendar defaultDate = Calendar.getInstance();
                // The end picker needs a start time and preselects it; without one, the user is
                // told to pick the start first.
                if (startTimeDate != null) {
                    defaultDate.setTime(startTimeDate);
                    openTimePicker(et_leaveTimeEnd, getString(R.string.picker_leave_time_end), defaultDate);
                } else {
                    showToast(getString(R.string.toast_select_start_time_first));
                }
                break;
            case R.id.btn_send:
                // Checks run in the order leave type, substitute, times, reason, and the first
                // failure shows its toast and stops; return and break end the handling alike here
                // because nothing follows the switch.
                if (selectLeaveType == null) {
                    showToast(getString(R.string.toast_leave_type_error));
                    break;
                }
                if (selectSubstituteUser == null) {
                    showToast(getString(R.string.toast_substitute_error));
                    return;
                }
                // The times are rejected when either is missing, when the end is before or equal
                // to the start (9:00 to 9:00 fails), or when the last server calculation did not
                // succeed.
                if (startTimeDate == null || endTimeDate == null || endTimeDate.before(startTimeDate) || endTimeDate.equals(startTimeDate) || !calcLeaveTimeSuccess) {
                    showToast(getString(R.string.toast_leave_time_error));
                    break;
                }
                String leaveReason = et_leaveReason.getText().toString();
                if (TextUtils.isEmpty(leaveReason)) {
                    showToast(getString(R.string.toast_leave_reason_error));
                    break;
                }
                // Sends the ids and the date_global strings; the outcome comes back through
                // updateLeaveApplication.
                presenter.sendLeaveApplication(selectLeaveType.getLeave_type_id(), selectSubstituteUser.getSubstitute_id(), startTimeStr, endTimeStr, leaveReason);
                break;
            case R.id.imgbtn_back:
                // Opens LeaveActivity through the base class's toActivity; a back press and the
                // confirm of a successful send both end up here.
                toActivity(LeaveActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logger.debug("requestCode:" + requestCode +", resultCode:" + resultCode +", data:" + data);
        // Only the substitute request is handled. A cancel or missing data leaves the current
        // substitute untouched, while an OK result without the extra clears both the choice and
        // the field.
        if (requestCode == REQUESTCODE_SELECT_SUBSTITUTE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                selectSubstituteUser = (SubstituteUser) data.getSerializableExtra("BUNDLEFIELD_SELECT_SUBSTITUTE_USER");
                if (selectSubstituteUser != null) {
                    et_substitute.setText(selectSubstituteUser.getSubstitute_name());
                } else {
                    et_substitute.setText(null);
                }
            }
        }
    }

    @Override
    public void updateUserVacationInfo(MemberLeaveData memberLeaveData, SubstituteUser substitute_user) {
        // A null memberLeaveData leaves every label as it was, and the substitute too, even when
        // substitute_user is given.
        if (memberLeaveData != null) {
            try {
                // The arrival date is parsed with year_month_date and shown with
                // year_month_date_str; a parse failure is logged and leaves only the on-board date
                // unset, while the other labels still fill in.
                SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.year_month_date));
                SimpleDateFormat sdf_with_str = new SimpleDateFormat(getString(R.string.year_month_date_str));
                Date date = sdf.parse(memberLeaveData.getMember_arrival_date());
                tv_onBoardDate.setText(sdf_with_str.format(date));
            } catch (Exception e) {
                logger.error("Exception:" + e);
            }

            tv_leaveDateTitle.setText(memberLeaveData.getMember_name()+"的資訊");
            // Each value is put into a format string resource: the change leave figure uses
            // time_unit and the other balances use date_unit.
            String annualLeaveCourseStr = String.format(getString(R.string.annual_leave_course), memberLeaveData.getAnnual_leave_start(), memberLeaveData.getAnnual_leave_end());
            tv_annualLeavePeriodDate.setText(annualLeaveCourseStr);
            String availableLeaveDayStr = String.format(getString(R.string.date_unit), memberLeaveData.getAvailable_leave_days());
            tv_hasLeaveDate.setText(availableLeaveDayStr);
            String annualLeaveDayStr = String.format(getString(R.string.date_unit), memberLeaveData.getAnnual_leave_days());
            tv_annualLeaveDate.setText(annualLeaveDayStr);
            String changeLeaveDayStr = String.format(getString(R.string.time_unit), memberLeaveData.getChange_leave_days());
            tv_compTimeDate.setText(changeLeaveDayStr);
            String leftLeaveDayStr = String.format(getString(R.string.date_unit), memberLeaveData.getLeft_leave_days());
            tv_nonLeavingDate.setText(leftLeaveDayStr);
            // A server-supplied default substitute replaces whatever selectSubstituteUser holds
            // when this answer arrives.
            if (substitute_user != null) {
                selectSubstituteUser = substitute_user;
                et_substitute.setText(selectSubstituteUser.getSubstitute_name());
            }
        }
    }

    @Override
    public void updateLeaveTypes(List<LeaveType> leaveTypes) {
        // A null list keeps the previous types; otherwise the contents are swapped in place, so
        // leaveTypeList stays the same list object.
        if (leaveTypes != null) {
            leaveTypeList.clear();
            leaveTypeList.addAll(leaveTypes);
        }
    }

    @Override
    public void updateLeaveApplication(boolean isSuccess, String msg) {
        // The icon reflects the outcome, and msg is shown as given.
        int status = isSuccess ? R.drawable.mask_group1:R.drawable.mask_group2;
        Dialog dialog = new Dialog(this, R.style.dialog_default);
        dialog.setContentView(R.layout.dialog_prompt1);
        ImageView imgv_status   =   dialog.findViewById(R.id.imgv_status);
        imgv_status.setImageResource(status);
        TextView tv_msg   =   dialog.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        View btn_confirm  =   dialog.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // After a success, confirming leaves for LeaveActivity through the back button's
                // click path; after a failure the form stays filled for another try.
                if (isSuccess) {
                    imgbtn_back.performClick();
                }
            }
        });
        // Touching outside or pressing back can't close the dialog, so the confirm button is the
        // only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void updateCalcLeaveTimes(boolean success, String msg) {
        // The message is written under the time fields whether or not the calculation succeeded,
        // and a failure is also toasted; calcLeaveTimeSuccess then gates the send button.
        calcLeaveTimeSuccess = success;
        ((TextView)findViewById(R.id.tv_leaveTimeErrorMsg)).setText(msg);
        if (!success) {
            showToast(msg);
        }
    }

    @Override
    public void changeActivity(Intent intent) {

    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressBar() {
        // setOnClickListener, even with null, makes the view clickable, so taps meant for the form
        // beneath are taken by the overlay while it shows; progressBar is set in onCreate, and the
        // null check covers calls made before that.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.bringToFront();
            progressBar.setOnClickListener(null);
        }
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // A back press goes through the same click path as the back button, so it opens
        // LeaveActivity as well.
        imgbtn_back.performClick();
    }
}
