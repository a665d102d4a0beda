/*
 * Shows the sign-up sheet of one listed activity. Its fields arrive as Intent extras and fill the
 * header, while the presenter fetches the member list and headcounts and pushes them back through
 * setAdapter and showAmount. onCreate must bind every view and store the activity id in shared
 * preferences before it constructs the presenter, because the presenter's constructor reads that
 * id, shows the progress bar and starts the request at once. The bottom navigation gets two count
 * badges from stored counts, and leaving by either back path rebuilds the extras and returns to
 * ActivityContentActivity.
 */
package tw.com.belsanex.www.chmer.activity.activity_application;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.activity.activity_content.ActivityContentActivity;
import tw.com.belsanex.www.chmer.base.BaseActivity;
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

public class activity_applicationActivity extends BaseActivity implements View.OnClickListener, activity_applicationContract.View {
    activity_applicationPresenter presenter;
    RecyclerView activities_member_Record;
    TextView activities_name, activities_date, activities_time, activities_addr;
    /**
     * Raw extras kept as fields so onBackPressed can hand the same activity back to the content
     * screen.
     */
    String path, activities_id, activities_type, activities_name1, activities_date1, activities_addr1, activities_starttime, activities_endtime,
            activities_sign_up_status, is_register, is_sign_up;
    TextView ACTUALLY_BE_TO, NOT_ACTUALLY_BE_TO, SHOULD_BE_TO, textViewTitle;
    Button pre;

    public SharedPreferencesUtil sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPref = new SharedPreferencesUtil(this);
        setContentView(R.layout.activity_application);
        // Bound before the presenter exists, since its constructor calls showProgressBar straight
        // away.
        progressBar = findViewById(R.id.progressBar);
        //   bottomNavigationView
        mOnNavigationItem_read_only = R.id.navigation_activity;
        BottomNavigationView bottomNavigationView = findViewById(R.id.navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Marks the third menu item, index 2, as the current tab.
        bottomNavigationView.getMenu().getItem(2).setChecked(true);
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        View view_meeting = LayoutInflater.from(this)
                .inflate(R.layout.notification_badge, bottomNavigationMenuView, false);                  //活動報名 into icon
        // Menu item 1 receives the first badge, driven by the stored meeting_count.
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);
        itemView.addView(view_meeting);                            //活動報名 into icon
        TextView meeting_title = view_meeting.findViewById(R.id.meeting_count);

        // The badge on item 1 is hidden when the stored meeting_count is zero or less.
        if (sharedPref.getInt("meeting_count") > 0) {                                                  //活動Count
            meeting_title.setText(String.valueOf(sharedPref.getInt("meeting_count")));
        } else {
            meeting_title.setVisibility(View.GONE);
        }
        BottomNavigationMenuView bottomNavigationMenuView2 = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        View view_notify = LayoutInflater.from(this)
                .inflate(R.layout.notification_badge, bottomNavigationMenuView, false);                  //通知訊息 into icon
        // bottomNavigationMenuView2 is the same child 0 as above; this second badge goes onto menu
        // item 2 and follows the same hide-when-zero rule, using notify_count.
        BottomNavigationItemView itemView2 = (BottomNavigationItemView) bottomNavigationMenuView2.getChildAt(2);
        itemView2.addView(view_notify);
        TextView notify_title = view_notify.findViewById(R.id.meeting_count);
        notify_title.setText(String.valueOf(3));
        if (sharedPref.getInt("notify_count") > 0) {                                                  //通知訊息Count
            notify_title.setText(String.valueOf(sharedPref.getInt("notify_count")));
        } else {
            notify_title.setVisibility(View.GONE);
        }
        //   bottomNavigationView

        activities_member_Record = findViewById(R.id.activities_member_record);
        // Declares that adapter changes don't alter the list's own size, so RecyclerView can skip
        // a full relayout on updates.
        activities_member_Record.setHasFixedSize(true);
        activities_member_Record.setLayoutManager(new LinearLayoutManager(activity_applicationActivity.this));

        // The launching Intent must carry extras, and activities_type must be non-null because
        // equals is called on it below; any other missing value simply stays null.
        Bundle extras = getIntent().getExtras();
        path = extras.getString("path");
        activities_id = extras.getString("activities_id");
        // Saved here because the presenter reads the activity id from shared preferences, not from
        // this Intent.
        sharedPref.putString(Key.list_activities_id.toString(), activities_id);                   //活動id
        Log.i("Mick", "activities_id = " + activities_id);
        activities_starttime = extras.getString("activities_starttime");
        activities_endtime = extras.getString("activities_endtime");
        activities_type = extras.getString("activities_type");
        activities_name1 = extras.getString("activities_name");
        activities_addr1 = extras.getString("activities_addr");
        activities_date1 = extras.getString("activities_date");
        is_register = extras.getString("is_register");
        activities_sign_up_status = extras.getString("activities_sign_up_status");
        is_sign_up = extras.getString("is_sign_up");

        textViewTitle = findViewById(R.id.textViewTitle);
        // Only type "2" replaces the title; any other type keeps the layout's default title.
        if (activities_type.equals("2")) {
            textViewTitle.setText("廠商活動報名表");
        }

        activities_name = findViewById(R.id.activities_name);
        activities_name.setText(activities_name1);
        activities_date = findViewById(R.id.activities_date);
        activities_date.setText(activities_date1);
        activities_time = findViewById(R.id.activities_time);
        // Joins start and end as "start~end"; a missing extra prints as the text null.
        activities_time.setText(activities_starttime + "~" + activities_endtime);
        activities_addr = findViewById(R.id.activities_addr);
        activities_addr.setText(activities_addr1);

        SHOULD_BE_TO = findViewById(R.id.SHOULD_BE_TO);

        ACTUALLY_BE_TO = findViewById(R.id.ACTUALLY_BE_TO);

        NOT_ACTUALLY_BE_TO = findViewById(R.id.NOT_ACTUALLY_BE_TO);

        // Created last: its reply handlers write into activities_member_Record and the three count
        // TextViews, so those must already be bound.
        presenter = new activity_applicationPresenter(activity_applicationActivity.this);

        //---------------------- 以下是上一頁---------------------
        pre = findViewById(R.id.pre);
        // Routes the on-screen back button through onBackPressed, so both exits carry the same
        // extras.
        pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });//  <<---- view.setOnClickListener ending --->>

    }//   <<--------   onCreate() ending -------->>

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // Packs the activity fields received in onCreate back under the same keys and opens
        // ActivityContentActivity through backActivity.
        Bundle extras = new Bundle();
        extras.putString("activities_id", activities_id);
        extras.putString("activities_type", activities_type);
        extras.putString("activities_name", activities_name1);
        extras.putString("activities_date", activities_date1);
        extras.putString("activities_starttime", activities_starttime);
        extras.putString("activities_endtime", activities_endtime);
        extras.putString("activities_addr", activities_addr1);
        extras.putString("activities_sign_up_status", activities_sign_up_status);
        extras.putString("is_sign_up", is_sign_up);
        extras.putString("is_register", is_register);
        Log.i("Mick", "activities_sign_up_status = " + activities_sign_up_status);
        backActivity(ActivityContentActivity.class, extras);
    }

    @Override
    public void changeActivity(Intent intent) {

    }

    @Override
    public void showToast(String text) {
        Toast.makeText(activity_applicationActivity.this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            // Raised above its siblings so the list cannot draw over it.
            progressBar.bringToFront();
            // Setting even a null listener makes the view clickable, so the visible bar absorbs
            // taps meant for the views underneath.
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
    public void setAdapter(activity_applicationAdapter activity_applicationAdapter) {
        logger.debug("mainAdapter:" + 1);
        // Called from the presenter after each successful first load, replacing whatever adapter
        // the list held.
        activities_member_Record.setAdapter(activity_applicationAdapter);
    }

    @Override
    public void showAmount(String SHOULD_BE_TO1, String ACTUALLY_BE_TO1, String NOT_ACTUALLY_BE_TO1) {
        // Each count is shown as received, with the unit suffix 人 appended.
        SHOULD_BE_TO.setText(SHOULD_BE_TO1 + "人");
        ACTUALLY_BE_TO.setText(ACTUALLY_BE_TO1 + "人");
        NOT_ACTUALLY_BE_TO.setText(NOT_ACTUALLY_BE_TO1 + "人");
    }

}//  end
