/*
 * Shows a list of leave requests for approval, split into three tabs that each stand for a status
 * code sent to the presenter. onCreate finds the views, adds count badges to the bottom navigation
 * and creates the presenter. It then clicks the "not yet" tab in code, so the first load takes the
 * same onClick → switchTab → presenter.getLeaveList path as a user tap. While a request runs, the
 * presenter calls back into showProgressBar, setAdapter, showToast and hideProgressBar. Tapping a
 * row reaches changeActivity, which opens the detail screen for a result. When that screen
 * returns, the list for the remembered tab is loaded again.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_approve_list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.activity.leave.LeaveActivity;
import tw.com.belsanex.www.chmer.activity.leave.leave_approve_detail.LeaveApproveDetailActivity;
import tw.com.belsanex.www.chmer.base.BaseActivity;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

public class LeaveApproveListActivity extends BaseActivity implements View.OnClickListener,
        LeaveApproveListContract.View {

    private LeaveApproveListPresenter presenter;
    private ImageButton imgbtn_back;
    private Button btn_notYetApproval,btn_approval,btn_notApproval;
    private RecyclerView rv_notYetApproval;
    private TextView emptyView;
    /**
     * Holds the last tab code given to switchTab. onActivityResult sends it again to refresh the
     * list, and onCreate sets it through performClick before any row can be opened.
     */
    private String curTab;
    public SharedPreferencesUtil sharedPref;
    /**
     * These codes travel as status_type in the list request: "1" for approved, "2" for not
     * approved and "3" for not yet approved.
     */
    private final String APPROVE = "1";
    private final String NOT_APPROVE = "2";
    private final String NOT_YET_APPROVE = "3";
    /**
     * Passed to startActivityForResult in changeActivity and matched in onActivityResult, so the
     * two must stay equal.
     */
    private final int REQUESTCODE_LEAVE_APPROVE_DEATIL = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_approve_list);
        // Set before the presenter exists, so the progress-bar methods can find it during the
        // first load.
        progressBar = findViewById(R.id.progressBar);
        sharedPref = new SharedPreferencesUtil(this);
        imgbtn_back = findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);
        mOnNavigationItem_read_only=R.id.navigation_other;
        BottomNavigationView navView = findViewById(R.id.navigation);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Index 4 checks the fifth menu item, marking this screen's section as selected in the
        // bottom bar.
        navView.getMenu().getItem(4).setChecked(true);
        // Each of the three badge blocks inflates notification_badge into the menu child at index
        // 1, 2 or 3. It shows the count stored under one preference key and hides the badge when
        // that count is zero or less. For example, meeting_count 5 shows "5", while 0 hides the
        // badge.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navView.getChildAt(0);
        View v = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);
        itemView.addView(v);
        TextView badge = v.findViewById(R.id.meeting_count);
        if (sharedPref.getInt("meeting_count") > 0) {
            badge.setText(String.valueOf(sharedPref.getInt("meeting_count")));
        } else {
            badge.setVisibility(View.GONE);
        }
        // Same pattern for menu child 2 using notify_count. The text set first is replaced
        // whenever the stored count is positive, and the badge is hidden otherwise, so only the
        // stored count can appear.
        bottomNavigationMenuView = (BottomNavigationMenuView) navView.getChildAt(0);
        v = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(2);
        itemView.addView(v);
        badge = v.findViewById(R.id.meeting_count);
        badge.setText(String.valueOf(3));
        if (sharedPref.getInt("notify_count") > 0) {
            badge.setText(String.valueOf(sharedPref.getInt("notify_count")));
        } else {
            badge.setVisibility(View.GONE);
        }
        // Same pattern for menu child 3 using decree_count.
        bottomNavigationMenuView = (BottomNavigationMenuView) navView.getChildAt(0);
        v = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(3);
        itemView.addView(v);
        badge = v.findViewById(R.id.meeting_count);
        if (sharedPref.getInt("decree_count") > 0) {
            badge.setText(String.valueOf(sharedPref.getInt("decree_count")));
        } else {
            badge.setVisibility(View.GONE);
        }
        btn_notYetApproval = findViewById(R.id.btn_notYetApproval);
        btn_notYetApproval.setOnClickListener(this);
        btn_approval = findViewById(R.id.btn_approval);
        btn_approval.setOnClickListener(this);
        btn_notApproval = findViewById(R.id.btn_notApproval);
        btn_notApproval.setOnClickListener(this);
        emptyView = findViewById(R.id.empty_view);
        rv_notYetApproval = findViewById(R.id.rv_notYetApproval);
        rv_notYetApproval.setHasFixedSize(true);
        rv_notYetApproval.setLayoutManager(new LinearLayoutManager(this));
        // Created only after every view is found, because it immediately calls back into them
        // during the load started on the next line.
        presenter = new LeaveApproveListPresenter(this);
        // Starts the first load on the "not yet" tab by going through onClick.
        btn_notYetApproval.performClick();
    }

    /**
     * Maps each tab button to its status code. The back button leaves for LeaveActivity through
     * the inherited toActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_notYetApproval:
                switchTab(NOT_YET_APPROVE);
                break;
            case R.id.btn_approval:
                switchTab(APPROVE);
                break;
            case R.id.btn_notApproval:
                switchTab(NOT_APPROVE);
                break;
            case R.id.imgbtn_back:
                toActivity(LeaveActivity.class);
                break;
        }
    }

    /**
     * Reloads the current tab whatever the resultCode is, so the list is refreshed both after a
     * change on the detail screen and after a plain close.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logger.debug("requestCode:" + requestCode + ", resultCode:" + resultCode + ", data:" + data);
        switch (requestCode){
            case REQUESTCODE_LEAVE_APPROVE_DEATIL:
                switchTab(curTab);
                break;
        }
    }

    /**
     * Gives the chosen button the sign_border background with light-blue text and resets the other
     * two to rectangle14 with white text. It then asks the presenter for that status's list. Any
     * code other than "3" or "1" falls into the not-approved branch. The tab must be non-null,
     * since equals is called on it.
     */
    private void switchTab(String tab){
        curTab = tab;
        if (tab.equals(NOT_YET_APPROVE)){
            btn_notYetApproval.setBackgroundResource(R.drawable.sign_border);
            btn_notYetApproval.setTextColor(ContextCompat.getColor(this, R.color.color_LightBlue));
            btn_approval.setBackgroundResource(R.drawable.rectangle14);
            btn_approval.setTextColor(ContextCompat.getColor(this,R.color.colorWhite));
            btn_notApproval.setBackgroundResource(R.drawable.rectangle14);
            btn_notApproval.setTextColor(ContextCompat.getColor(this,R.color.colorWhite));
            presenter.getLeaveList(NOT_YET_APPROVE);
        } else if (tab.equals(APPROVE)){
            btn_approval.setBackgroundResource(R.drawable.sign_border);
            btn_approval.setTextColor(ContextCompat.getColor(this, R.color.color_LightBlue));
            btn_notYetApproval.setBackgroundResource(R.drawable.rectangle14);
            btn_notYetApproval.setTextColor(ContextCompat.getColor(this,R.color.colorWhite));
            btn_notApproval.setBackgroundResource(R.drawable.rectangle14);
            btn_notApproval.setTextColor(ContextCompat.getColor(this,R.color.colorWhite));
            presenter.getLeaveList(APPROVE);
        } else {
            btn_notApproval.setBackgroundResource(R.drawable.sign_border);
            btn_notApproval.setTextColor(ContextCompat.getColor(this, R.color.color_LightBlue));
            btn_notYetApproval.setBackgroundResource(R.drawable.rectangle14);
            btn_notYetApproval.setTextColor(ContextCompat.getColor(this,R.color.colorWhite));
            btn_approval.setBackgroundResource(R.drawable.rectangle14);
            btn_approval.setTextColor(ContextCompat.getColor(this,R.color.colorWhite));
            presenter.getLeaveList(NOT_APPROVE);
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            // Raised above the list so it draws on top while loading.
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
     * The presenter's intent already carries the leave and approval ids; only the target class and
     * request code are added here.
     */
    @Override
    public void changeActivity(Intent intent) {
        intent.setClass(this, LeaveApproveDetailActivity.class);
        startActivityForResult(intent, REQUESTCODE_LEAVE_APPROVE_DEATIL);
    }

    /**
     * With zero items, the new adapter is not attached and the list is hidden behind emptyView.
     * The previous tab's adapter stays set on the RecyclerView but is not visible.
     */
    @Override
    public void setAdapter(LeaveApproveListAdapter leaveApproveListAdapter) {
        if (leaveApproveListAdapter.getItemCount() == 0) {
            rv_notYetApproval.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            rv_notYetApproval.setAdapter(leaveApproveListAdapter);
            rv_notYetApproval.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

    }

    /**
     * Sends the back key through the back button, so both lead to LeaveActivity instead of the
     * default back behavior.
     */
    @Override
    public void onBackPressed() {
        imgbtn_back.performClick();
    }
}
