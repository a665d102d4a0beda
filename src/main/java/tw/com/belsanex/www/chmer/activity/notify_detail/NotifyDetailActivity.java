/*
 * Shows the detail of one notification. onCreate draws the bottom navigation bar with count badges
 * read from shared preferences, then reads the notification id from the launching intent's extras.
 * It passes that id to a NotifyDetailPresenter, which fetches the record and calls back into this
 * activity through the NotifyDetailContract.View methods. showProgressBar and hideProgressBar
 * bracket the request, and updateNotifyDetail fills four text views. Back, whether from the
 * on-screen button or the system key, ends the activity with RESULT_CANCELED.
 */
package tw.com.belsanex.www.chmer.activity.notify_detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.base.BaseActivity;
import tw.com.belsanex.www.chmer.data.object.NotifyData;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

public class NotifyDetailActivity extends BaseActivity implements View.OnClickListener, NotifyDetailContract.View {

    /**
     * Extras key under which the caller must put the notification id as a String; onCreate reads
     * it with Bundle.getString.
     */
    public static final String BUNDLEFIELD_NOTIFY_ID = "BUNDLEFIELD_NOTIFY_ID";

    public SharedPreferencesUtil sharedPref;
    private ImageButton imgbtn_back;
    private TextView tv_notifyTimeVal;
    private TextView tv_notifyType;
    private TextView tv_leaveStatus;
    private TextView tv_desc;


    private NotifyDetailPresenter presenter;

    /**
     * Stays null when the intent has no extras or no entry under BUNDLEFIELD_NOTIFY_ID.
     */
    private String notifyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_detail);

        sharedPref = new SharedPreferencesUtil(this);

        imgbtn_back = findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);


        mOnNavigationItem_read_only = R.id.navigation_other;
        // 顯示notify_count
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Marks the fifth menu item (index 4) as checked.
        navigation.getMenu().getItem(4).setChecked(true);
        // The first child of the BottomNavigationView is its menu view. Each badge is inflated
        // from notification_badge and added to the item view at a fixed index: 1 for
        // meeting_count, 2 for notify_count and 3 for decree_count.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);
        itemView.addView(view);
        TextView tv_meeting = view.findViewById(R.id.meeting_count);
        // The badge is hidden when the stored count is zero or less; a stored 5 shows the text
        // "5".
        if (sharedPref.getInt("meeting_count") > 0) {
            tv_meeting.setText(String.valueOf(sharedPref.getInt("meeting_count")));
        } else {
            tv_meeting.setVisibility(View.GONE);
        }

        BottomNavigationMenuView bottomNavigationMenuView3 = (BottomNavigationMenuView) navigation.getChildAt(0);
        View view3 = LayoutInflater.from(this)
                .inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView3 = (BottomNavigationItemView) bottomNavigationMenuView3.getChildAt(2);
        itemView3.addView(view3);
        TextView tv_notify = view3.findViewById(R.id.meeting_count);
        tv_notify.setText(String.valueOf(3));
        // The stored notify_count decides the final state: a positive value replaces the text, and
        // anything else hides the badge.
        if (sharedPref.getInt("notify_count") > 0) {
            tv_notify.setText(String.valueOf(sharedPref.getInt("notify_count")));
        } else {
            tv_notify.setVisibility(View.GONE);
        }

        // 顯示決行人數
        BottomNavigationMenuView bottomNavigationMenuView2 = (BottomNavigationMenuView) navigation.getChildAt(0);
        View view2 = LayoutInflater.from(this)
                .inflate(R.layout.notification_badge, bottomNavigationMenuView2, false);
        BottomNavigationItemView itemView2 = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(3);
        itemView2.addView(view2);
        TextView tv_decree = view2.findViewById(R.id.meeting_count);
        if (sharedPref.getInt("decree_count") > 0) {
            tv_decree.setText(String.valueOf(sharedPref.getInt("decree_count")));
        } else {
            tv_decree.setVisibility(View.GONE);
        }



        //get bundle
        Intent intent = getIntent();
        // Both getIntent and getExtras are null-checked, so a launch without extras falls through
        // to the empty-id branch below.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                notifyId = bundle.getString(BUNDLEFIELD_NOTIFY_ID);
            }
        }

        // A null or empty id shows a toast and then takes the back path, which sets
        // RESULT_CANCELED, and sends no request.
        if (TextUtils.isEmpty(notifyId)) {
            showToast(getString(R.string.get_notify_detail_error));
            imgbtn_back.performClick();
            return;
        }

        // These views are looked up only after the id check passes, and the presenter is created
        // after them. updateNotifyDetail can therefore write to them as soon as a reply arrives.
        tv_notifyTimeVal = findViewById(R.id.tv_notifyTimeVal);
        tv_notifyType = findViewById(R.id.tv_notifyType);
        tv_leaveStatus = findViewById(R.id.tv_leaveStatus);
        tv_desc = findViewById(R.id.tv_desc);

        presenter = new NotifyDetailPresenter(this);

        // Only starts the request; the data arrives later through updateNotifyDetail.
        presenter.getNotifyDetail(notifyId);


    }


    @Override
    public void onClick(View view) {
        // Only the back button has a branch; any other view id does nothing.
        switch (view.getId()) {
            case R.id.imgbtn_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through onClick, so both back paths finish with
        // RESULT_CANCELED.
        imgbtn_back.performClick();
    }

    @Override
    public void updateNotifyDetail(NotifyData notifyData) {
        // A null NotifyData leaves the four views with whatever text they already hold.
        if (notifyData != null) {
            tv_notifyTimeVal.setText(notifyData.getNotification_time());
            tv_notifyType.setText(notifyData.getNotification_target_type());
            tv_leaveStatus.setText(notifyData.getNotification_target_status());
            tv_desc.setText(notifyData.getNotification_description());
        }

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
        // progressBar is inherited and may be null. Calling setOnClickListener, even with null,
        // makes the view clickable, so the raised bar takes touches meant for the views under it
        // while loading.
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


}
