/*
 * Shows the detail of one leave request and its chain of approvals, and lets the user go on to the
 * approve screen. onCreate reads the leave id and approval id from the intent extras, fills the
 * bottom navigation badges, finds the views and then asks the presenter to load the data. The
 * presenter calls back into updateLeaveApproveDetail, setAdapter and the progress bar methods.
 * Leaving through back returns RESULT_CANCELED. When the approve screen returns RESULT_OK, this
 * screen also finishes with RESULT_OK, so the result reaches whichever screen opened this one.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_approve_detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.activity.leave.leave_approve.LeaveApproveActivity;
import tw.com.belsanex.www.chmer.base.BaseActivity;
import tw.com.belsanex.www.chmer.data.object.ApprovalData;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

public class LeaveApproveDetailActivity extends BaseActivity implements View.OnClickListener, LeaveApproveDetailContract.View {

  /**
   * Extra keys read in onCreate. The same keys are used again when the two ids are forwarded to
   * LeaveApproveActivity.
   */
  public static final String BUNDLEFIELD_LEAVE_ID = "BUNDLEFIELD_LEAVE_ID";
  public static final String BUNDLEFIELD_LEAVE_APPROVAL_ID = "BUNDLEFIELD_LEAVE_APPROVAL_ID";
  public SharedPreferencesUtil sharedPref;
  /**
   * Request code for the approve screen; onActivityResult matches results against it.
   */
  private final int REQUEST_LEAVE_APPROVE = 1;
  private final String NOT_APPROVAL = "0";
  private final String APPROVAL = "1";

  private ImageButton imgbtn_back;

  private String leaveId;
  private String leaveApprovalId;

  private TextView tv_leaveDateVal;
  private TextView tv_leaveNameVal;
  private TextView tv_leaveTypeVal;
  private TextView tv_approvalUser;
  private TextView tv_leaveTimeStart;
  private TextView tv_leaveTimeEnd;
  private TextView tv_leaveTotalLeaveTime;
  private TextView tv_leaveReason;
  private TextView tv_leaveRevoke;

  private RecyclerView rv_approval;
  private Button btn_approve;

  private LeaveApproveDetailPresenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_leave_approve_detail);
    sharedPref = new SharedPreferencesUtil(LeaveApproveDetailActivity.this);
    imgbtn_back = findViewById(R.id.imgbtn_back);
    imgbtn_back.setOnClickListener(this);

    //取消選取時要用到的mOnNavigationItem
    mOnNavigationItem_read_only = R.id.navigation_other;

    BottomNavigationView navigation = findViewById(R.id.navigation);
    navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    // Marks the fifth menu item (index 4) as checked, so the menu needs at least five items.
    navigation.getMenu().getItem(4).setChecked(true);

    // Casts the navigation view's first child to the menu view. The badges are then added into the
    // item views at index 1 and index 2.
    BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navigation.getChildAt(0);
    View notificationBadge = LayoutInflater.from(LeaveApproveDetailActivity.this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
    BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);
    itemView.addView(notificationBadge);
    TextView meeting_count = notificationBadge.findViewById(R.id.meeting_count);
    // The badge shows the stored meeting_count only when it is positive. For zero or less, the
    // badge text is hidden.
    if (sharedPref.getInt("meeting_count") > 0) {
      meeting_count.setText(String.valueOf(sharedPref.getInt("meeting_count")));
    } else {
      meeting_count.setVisibility(View.GONE);
    }

    BottomNavigationMenuView bottomNavigationMenuView1 = (BottomNavigationMenuView) navigation.getChildAt(0);
    View notificationBadge1 = LayoutInflater.from(LeaveApproveDetailActivity.this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
    // A second badge goes on the third item and follows the same rule, using notify_count instead.
    BottomNavigationItemView itemView1 = (BottomNavigationItemView) bottomNavigationMenuView1.getChildAt(2);
    itemView1.addView(notificationBadge1);
    TextView meeting_count1 = notificationBadge1.findViewById(R.id.meeting_count);
    meeting_count1.setText(String.valueOf(3));
    if (sharedPref.getInt("notify_count") > 0) {
      meeting_count1.setText(String.valueOf(sharedPref.getInt("notify_count")));
    } else {
      meeting_count1.setVisibility(View.GONE);
    }

    // Either id stays null if the intent or its extras are missing. The empty check below treats
    // null the same as an empty string.
    Intent intent = getIntent();
    if (intent != null) {
      Bundle bundle = intent.getExtras();
      if(bundle != null){
        leaveId = bundle.getString(BUNDLEFIELD_LEAVE_ID);
        leaveApprovalId = bundle.getString(BUNDLEFIELD_LEAVE_APPROVAL_ID);
      }
    }
    // If either id is missing, this shows the error, finishes through the back handler and sends
    // no request.
    if (TextUtils.isEmpty(leaveId) || TextUtils.isEmpty(leaveApprovalId)){
      showToast(String.format(getString(R.string.get_leave_detail_error), leaveId));
      imgbtn_back.performClick();
      // finish only asks for the screen to close; this return stops the rest of onCreate from
      // running. Without it, views would be looked up and a request sent for a screen that is
      // already closing.
      return;
    }

    tv_leaveDateVal = findViewById(R.id.tv_leaveDateVal);
    tv_leaveNameVal = findViewById(R.id.tv_leaveNameVal);
    tv_leaveTypeVal = findViewById(R.id.tv_leaveTypeVal);
    tv_approvalUser = findViewById(R.id.tv_approvalUser);
    tv_leaveTimeStart = findViewById(R.id.tv_leaveTimeStart);
    tv_leaveTimeEnd = findViewById(R.id.tv_leaveTimeEnd);
    tv_leaveTotalLeaveTime = findViewById(R.id.tv_leaveTotalLeaveTime);
    tv_leaveReason = findViewById(R.id.tv_leaveReason);
    tv_leaveRevoke = findViewById(R.id.tv_leaveRevoke);

    rv_approval = findViewById(R.id.rv_approval);
    // The list's own size does not depend on how many rows it holds, so adding or removing rows
    // does not resize it.
    rv_approval.setHasFixedSize(true);
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(LeaveApproveDetailActivity.this);
    rv_approval.setLayoutManager(layoutManager);

    btn_approve = findViewById(R.id.btn_approve);
    btn_approve.setOnClickListener(this);

    // Created only after every view has been found, because the presenter's callbacks write into
    // those views.
    presenter = new LeaveApproveDetailPresenter(this);
    presenter.getLeaveApproveDetail(leaveId, leaveApprovalId);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.imgbtn_back:
        setResult(Activity.RESULT_CANCELED);
        finish();
        break;
      case R.id.btn_approve:
        // Forwards the same two ids to the approve screen, which answers with a result for
        // REQUEST_LEAVE_APPROVE.
        final Bundle bundle = new Bundle();
        bundle.putString(BUNDLEFIELD_LEAVE_ID, leaveId);
        bundle.putString(BUNDLEFIELD_LEAVE_APPROVAL_ID, leaveApprovalId);
        toActivityForResult(LeaveApproveActivity.class, bundle, REQUEST_LEAVE_APPROVE);
        break;
      default:
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    logger.debug("requestCode:" + requestCode + ", resultCode:" + resultCode + ", data:" + data);
    // Only RESULT_OK from the approve screen closes this screen. A cancelled approve screen leaves
    // the user back here with the data unchanged.
    if (requestCode == REQUEST_LEAVE_APPROVE) {
      if (resultCode == Activity.RESULT_OK) {
        setResult(Activity.RESULT_OK);
        finish();
      }
    }
  }

  @Override
  public void showToast(String message) {
    Toast.makeText(LeaveApproveDetailActivity.this, message, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void changeActivity(Intent intent) {

  }

  @Override
  public void showProgressBar() {
    // The progress bar may be null, so both methods check it first. bringToFront draws it above
    // its sibling views. Setting a click listener, even a null one, also marks the view clickable,
    // so touches on the bar do not reach the views behind it.
    if (this.progressBar != null) {
      progressBar.setVisibility(View.VISIBLE);
      this.progressBar.bringToFront();
      this.progressBar.setOnClickListener(null);
    }
  }

  @Override
  public void hideProgressBar() {
    if (this.progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
  }

  @Override
  public void updateLeaveApproveDetail(ApprovalData approvalData) {
    // A null response leaves every field as it was.
    if(approvalData != null){
      tv_leaveDateVal.setText(approvalData.getLeave_application_date());
      tv_leaveNameVal.setText(approvalData.getLeave_member_name());
      tv_leaveTypeVal.setText(approvalData.getLeave_type_name());
      tv_approvalUser.setText(approvalData.getSubstitute_name());
      tv_leaveTimeStart.setText(approvalData.getLeave_start_time());
      tv_leaveTimeEnd.setText(approvalData.getLeave_end_time());
      tv_leaveTotalLeaveTime.setText(approvalData.getLeave_total_leave_time());
      tv_leaveReason.setText(approvalData.getLeave_reason());
      tv_leaveRevoke.setText(approvalData.getRevoke_reason());
      // A button status of "0" gives the button the rectangle9 background and makes it
      // unclickable, undoing the clickable state that setOnClickListener set in onCreate. Any
      // other value leaves the button active.
      if(approvalData.getApproval_button_status().equals("0")){
        btn_approve.setBackgroundResource(R.drawable.rectangle9);
        btn_approve.setClickable(false);
      }
    }
  }

  @Override
  public void setAdapter(LeaveApprovalListAdapter leaveApprovalListAdapter) {
    // The adapter is built by the presenter once the response arrives, so the list stays empty
    // until then.
    rv_approval.setAdapter(leaveApprovalListAdapter);
  }

  @Override
  public void onBackPressed() {
    // Sends the system back key to the same handler as the back button, so leaving this way always
    // sets RESULT_CANCELED.
    imgbtn_back.performClick();
  }
}
