/*
 * Shows the leave requests for a status and date range passed in the Intent extras. onCreate sets
 * up the bottom navigation with count badges, then reads the three extras. If any extra is empty,
 * it shows a toast and returns to the search screen. Otherwise it creates a LeaveListPresenter,
 * which loads the list and calls back into this activity through showProgressBar, setAdapter,
 * changeActivity and hideProgressBar. The back button and the system back key both pass
 * SearchLeaveActivity to toActivity.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.activity.leave.leave_detail.LeaveDetailActivity;
import tw.com.belsanex.www.chmer.activity.leave.leave_search.SearchLeaveActivity;
import tw.com.belsanex.www.chmer.base.BaseActivity;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

public class LeaveListActivity extends BaseActivity implements View.OnClickListener, LeaveListContract.View {

    //REQUESTCODE
    private final int REQUESTCODE_LEAVE_DEATIL = 1;
    //BUNDLEFIELD
    public static final String BUNDLEFIELD_LEAVE_STATUS_ID = "BUNDLEFIELD_LEAVE_STATUS_ID";
    /**
     * These date keys and the status key above are read in onCreate, and an absent or empty value
     * for any of the three stops loading.
     */
    public static final String BUNDLEFIELD_LEAVE_DATE_START = "BUNDLEFIELD_LEAVE_DATE_START";
    public static final String BUNDLEFIELD_LEAVE_DATE_END = "BUNDLEFIELD_LEAVE_DATE_END";
    //VIEW
    private ImageButton imgbtn_back;
    /**
     * Shown in place of the list when the adapter has zero items.
     */
    private TextView emptyView;
    //DATA
    private String leaveDateStart;
    private String leaveDateEnd;
    /**
     * These stay null when the Intent carries no extras, and TextUtils.isEmpty then treats them as
     * empty.
     */
    private String leaveStatus;
    //PRESENTER
    private LeaveListPresenter presenter;
    //RecyclerView
    private RecyclerView rv_content;
    //SharedPreferences
    public SharedPreferencesUtil sharedPref;




    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_list);

        //SharedPreferencesUtil
        sharedPref = new SharedPreferencesUtil(this);
        //VIEW
        imgbtn_back = findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);
        //BottomNavigationView for ViewGroup
        mOnNavigationItem_read_only = R.id.navigation_other;
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        Menu menu = navigation.getMenu();
        // Index 4 checks the fifth tab, so the menu needs at least five items or getItem throws.
        MenuItem menuItem = menu.getItem(4);
        menuItem.setChecked(true);//highlight

        //notification_badge-group
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        View view_meeting = LayoutInflater.from(this)
                .inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView_meeting = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);
        itemView_meeting.addView(view_meeting);
        //notification_badge-meeting
        TextView meeting_count = view_meeting.findViewById(R.id.meeting_count);
        // A count of zero or less hides the whole badge instead of showing 0.
        if(sharedPref.getInt("meeting_count")>0){
            //item_count>0 show the count
            meeting_count.setText(String.valueOf(sharedPref.getInt("meeting_count")));
        }else{
            //item_count==0 hide the gray circle
            meeting_count.setVisibility(View.GONE);
        }
        //notification_badge-notify
        BottomNavigationMenuView bottomNavigationMenuView_notify = (BottomNavigationMenuView) navigation.getChildAt(0);
        View view_notify = LayoutInflater.from(this)
                .inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        // The second badge reuses the same layout and the same meeting_count id, attached to item
        // 2.
        BottomNavigationItemView itemView_notify = (BottomNavigationItemView) bottomNavigationMenuView_notify.getChildAt(2);
        itemView_notify.addView(view_notify);
        //notification_badge-notify
        TextView notify_count = view_notify.findViewById(R.id.meeting_count);
        // The value set here is replaced by the stored count or hidden by the check below.
        notify_count.setText(String.valueOf(3));
        if(sharedPref.getInt("notify_count")>0){
            //item_count>0 show the count
            notify_count.setText(String.valueOf(sharedPref.getInt("notify_count")));
        }else{
            //item_count==0 hide the gray circle
            notify_count.setVisibility(View.GONE);
        }

        // RecyclerView Setting
        emptyView = findViewById(R.id.empty_view);
        rv_content = findViewById(R.id.rv_content);
        rv_content.setHasFixedSize(true);
        // Rows are stacked vertically; rows are only filled once setAdapter receives an adapter
        // with items.
        rv_content.setLayoutManager(new LinearLayoutManager(LeaveListActivity.this));

        //Intent : Get the Bundle from the previous activity
        Intent oIntent = getIntent();
        if(oIntent != null) {
            Bundle oBundle = oIntent.getExtras();
            if(oBundle != null){
                leaveStatus = oBundle.getString(BUNDLEFIELD_LEAVE_STATUS_ID);
                leaveDateStart = oBundle.getString(BUNDLEFIELD_LEAVE_DATE_START);
                leaveDateEnd = oBundle.getString(BUNDLEFIELD_LEAVE_DATE_END);
            }
        }

        //Field checking
        if(         TextUtils.isEmpty(leaveStatus)
                || TextUtils.isEmpty(leaveDateStart)
                || TextUtils.isEmpty(leaveDateEnd)){
            showToast(getString(R.string.search_leave_data_error));
            // performClick runs onClick, which passes the search screen to toActivity. The return
            // skips creating the presenter, so presenter stays null and no request is sent.
            imgbtn_back.performClick();
            return;
        }

        //Presenter
        presenter = new LeaveListPresenter(this);
        // Starts the request; the list appears only when the presenter later calls setAdapter.
        presenter.getLeaveList(leaveDateStart,leaveDateEnd, leaveStatus);



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgbtn_back:
                toActivity(SearchLeaveActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from LeaveDetailActivity are logged only, and the list is not reloaded.
        logger.debug("requestCode:" + requestCode + ", resultCode:" + resultCode + ", data:" + data);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this,msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressBar() {
        // progressBar belongs to the base class and may be null, so both methods check it first.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.bringToFront();
            // setOnClickListener makes the view clickable even with a null listener, so the bar in
            // front absorbs touches meant for the list while loading.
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
    public void changeActivity(Intent intent) {
        // The presenter supplies the extras; this method only sets the target class and the
        // request code.
        intent.setClass(LeaveListActivity.this, LeaveDetailActivity.class);
        startActivityForResult(intent, REQUESTCODE_LEAVE_DEATIL);
    }

    @Override
    public void setAdapter(LeaveListAdapter adapter) {
        // An empty adapter is never attached; the list is hidden and the empty view shown instead.
        if(adapter.getItemCount() == 0){
            rv_content.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else{
            rv_content.setAdapter(adapter);
            rv_content.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        // Routes system back through the same path as the back button.
        imgbtn_back.performClick();
    }
}
