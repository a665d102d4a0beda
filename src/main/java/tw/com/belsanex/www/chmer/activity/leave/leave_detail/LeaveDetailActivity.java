/*
 * Shows one leave request: the user's leave balances, the request's fields and its approval chain.
 * onCreate builds the bottom navigation with meeting and notification badges and reads the leave
 * id from the launching Intent. If an id is present, it binds the detail views and creates
 * LeaveDetailPresenter, which fetches the record. The presenter calls back through
 * LeaveDetailContract.View to toggle the progress bar, show toasts, fill the text fields through
 * updateLeaveDetail and attach the approval adapter through setAdapter. The back button and the
 * system back key both finish with RESULT_CANCELED.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.text.SimpleDateFormat;
import java.util.Date;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.base.BaseActivity;
import tw.com.belsanex.www.chmer.data.object.LeaveData;
import tw.com.belsanex.www.chmer.data.object.MemberLeaveLog;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

public class LeaveDetailActivity extends BaseActivity implements View.OnClickListener, LeaveDetailContract.View {

    /**
     * Extras key under which the caller must pass the leave id as a String.
     */
    public static final String BUNDLEFIELD_LEAVE_ID = "BUNDLEFIELD_LEAVE_ID";

    private LeaveDetailPresenter presenter;

    private ImageButton imgbtn_back;
    private RecyclerView rv_approval;
    private TextView tv_onBoardDate, tv_annualLeavePeriodDate, tv_hasLeaveDate, tv_annualLeaveDate, tv_nonLeavingDate,
            tv_compTimeDate, tv_leaveDateVal, tv_leaveTypeVal, tv_substitute, tv_leaveTimeStart, tv_leaveTimeEnd,
        tv_leave_total_leave_time,tv_leaveReason, tv_leaveRevoke;

    private String leaveId;
    public SharedPreferencesUtil sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_detail);

        // Created before the badges because both badge counts are read from shared preferences.
        sharedPref = new SharedPreferencesUtil(this);

        imgbtn_back = findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);

        mOnNavigationItem_read_only = R.id.navigation_other;
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Marks the fifth menu item, at index 4, as selected for this screen.
        navigation.getMenu().getItem(4).setChecked(true);

        // The badge layout is inflated into the menu's item view at index 1; the count shows only
        // when the stored "meeting_count" is positive, and otherwise the badge is hidden.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        View v = LayoutInflater.from(this)
                .inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);
        itemView.addView(v);
        TextView meetingBadge = v.findViewById(R.id.meeting_count);

        if(sharedPref.getInt("meeting_count") > 0){
            meetingBadge.setText(String.valueOf(sharedPref.getInt("meeting_count")));
        }else{
            meetingBadge.setVisibility(View.GONE);
        }

        // The same badge layout goes on the item at index 2, driven by the stored "notify_count".
        bottomNavigationMenuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        v = LayoutInflater.from(this)
                .inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(2);
        itemView.addView(v);
        TextView notificationBadge = v.findViewById(R.id.meeting_count);
        notificationBadge.setText(String.valueOf(3));

        if(sharedPref.getInt("notify_count") > 0){
            notificationBadge.setText(String.valueOf(sharedPref.getInt("notify_count")));
        }else{
            notificationBadge.setVisibility(View.GONE);
        }

        // 接收資料
        Intent intent = getIntent();
        // leaveId stays null when the Intent has no extras or no such key, and the check below
        // treats that like an empty id.
        if (intent !=null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                leaveId = bundle.getString(BUNDLEFIELD_LEAVE_ID);
            }
        }

        // Without an id nothing can be loaded: the screen warns, finishes through the back button
        // handler and returns before the views are bound or the presenter is created, so no
        // request is sent.
        if (TextUtils.isEmpty(leaveId)) {
            showToast(getString(R.string.get_leave_detail_error));
            imgbtn_back.performClick();
            return;
        }


        tv_onBoardDate = findViewById(R.id.tv_onBoardDate);
        tv_annualLeavePeriodDate = findViewById(R.id.tv_annualLeavePeriodDate);
        tv_hasLeaveDate = findViewById(R.id.tv_hasLeaveDate);
        tv_annualLeaveDate = findViewById(R.id.tv_annualLeaveDate);
        tv_compTimeDate = findViewById(R.id.tv_compTimeDate);
        tv_nonLeavingDate = findViewById(R.id.tv_nonLeavingDate);
        tv_leaveDateVal = findViewById(R.id.tv_leaveDateVal);
        tv_leaveTypeVal = findViewById(R.id.tv_leaveTypeVal);
        // The substitute name is shown in the view whose id is tv_approvalUser.
        tv_substitute = findViewById(R.id.tv_approvalUser);
        tv_leaveTimeStart = findViewById(R.id.tv_leaveTimeStart);
        tv_leaveTimeEnd = findViewById(R.id.tv_leaveTimeEnd);
        tv_leave_total_leave_time = findViewById(R.id.tv_leaveTotalLeaveTime);
        tv_leaveReason = findViewById(R.id.tv_leaveReason);
        tv_leaveRevoke = findViewById(R.id.tv_leaveRevoke);
        rv_approval = findViewById(R.id.rv_approval);
        rv_approval.setHasFixedSize(true);
        rv_approval.setLayoutManager(new LinearLayoutManager(this));

        // Created last so that every view the presenter's callbacks touch is already bound.
        presenter = new LeaveDetailPresenter(this);
        presenter.getLeaveDetail(leaveId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_back:
                // RESULT_CANCELED tells the caller that nothing changed.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    public void showToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void changeActivity(Intent intent) {

    }

    @Override
    public void showProgressBar() {
        // progressBar comes from the base class and may be null, so both progress methods check it
        // before use; bringToFront lifts it above its sibling views.
        if(progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.bringToFront();
            progressBar.setOnClickListener(null);
        }
    }

    @Override
    public void hideProgressBar() {
        if(progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateLeaveDetail(LeaveData leaveData, MemberLeaveLog leaveLog){

        // Each block is skipped when its object is null, which leaves those fields as they were.
        if(leaveLog != null){
            try {
                // The arrival date is parsed with one resource pattern and reformatted with
                // another. A parse failure is only logged and leaves the on-board date unchanged,
                // while the balance fields below are still filled because they sit outside the
                // try.
                SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.year_month_date));
                SimpleDateFormat sdf1 = new SimpleDateFormat(getString(R.string.year_month_date_str));
                Date date = sdf.parse(leaveLog.getMember_arrival_date());
                tv_onBoardDate.setText(sdf1.format(date));
            } catch (Exception e) {
                logger.error("Exception:" + e);
            }
            Log.i("LeaveDebug","getAvailable_leave_days="+leaveLog.getAvailable_leave_days());

            // The format resources take the period's start and end, and the day or hour counts, as
            // their arguments.
            tv_annualLeavePeriodDate.setText(String.format(getString(R.string.annual_leave_course),
                    leaveLog.getAnnual_leave_start(), leaveLog.getAnnual_leave_end()));
            tv_hasLeaveDate.setText(String.format(getString(R.string.date_unit), leaveLog.getAvailable_leave_days()));
            tv_annualLeaveDate.setText(String.format(getString(R.string.date_unit), leaveLog.getAnnual_leave_days()));
            tv_compTimeDate.setText(String.format(getString(R.string.time_unit), leaveLog.getChange_leave_hour()));
            tv_nonLeavingDate.setText(String.format(getString(R.string.date_unit), leaveLog.getLeft_leave_days()));
        }

        if (leaveData != null) {
            tv_leaveDateVal.setText(leaveData.getLeave_application_date());
            tv_leaveTypeVal.setText(leaveData.getLeave_type_name());
            tv_substitute.setText(leaveData.getSubstitute_name());
            tv_leaveTimeStart.setText(leaveData.getLeave_start_time());
            tv_leaveTimeEnd.setText(leaveData.getLeave_end_time());
            tv_leave_total_leave_time.setText(leaveData.getLeave_total_leave_time());
            tv_leaveReason.setText(leaveData.getLeave_reason());
            tv_leaveRevoke.setText(leaveData.getRevoke_reason());
        }
    }

    @Override
    public void setAdapter(ApprovalListAdapter adapter) {
        // The presenter calls this on each successful reply, which replaces any earlier adapter.
        rv_approval.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same handler, so it also sets RESULT_CANCELED.
        imgbtn_back.performClick();
    }
}
