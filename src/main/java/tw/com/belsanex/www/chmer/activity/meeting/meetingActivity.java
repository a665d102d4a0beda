/*
 * Shows the member's meeting list under a bottom navigation bar, puts badges on four of its tabs
 * and asks before logging out on back. onCreate builds the layout and the badges from counts held
 * in SharedPreferencesUtil, then creates meetingPresenter, which requests the list at once. The
 * presenter later calls back through the meetingContract.View methods here to toggle the progress
 * bar, show toasts, open other screens and install the adapter. progressBar must be found before
 * the presenter is built, because its constructor may call showProgressBar.
 */
package tw.com.belsanex.www.chmer.activity.meeting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.activity.login.LoginActivity;
import tw.com.belsanex.www.chmer.base.BaseActivity;
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

public class meetingActivity extends BaseActivity implements View.OnClickListener, meetingContract.View {
    BottomNavigationView navigation;
    private RecyclerView meetingRecord;
    public SharedPreferencesUtil sharedPref;
    private TextView emptyView;
    meetingPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are opened first because the badge code below reads the meeting, notify,
        // decree, notification and leave counts from them.
        sharedPref = new SharedPreferencesUtil(this);
        setContentView(R.layout.activity_meeting);
        progressBar = findViewById(R.id.progressBar);
        // Built after progressBar because its constructor shows it. The list views are only looked
        // up at the end, which works because Volley posts the response to the main thread, so it
        // is handled after onCreate returns.
        presenter = new meetingPresenter(this);
        mOnNavigationItem_read_only = R.id.navigation_meeting;
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Index 1 is the meeting tab, marked as the current one.
        navigation.getMenu().getItem(1).setChecked(true);
        // The first child of BottomNavigationView is its menu view, whose children are the tab
        // item views by position, so indices 1 to 4 below pick the tabs that get a badge.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        // The badge is inflated without attaching (false) and then added to the tab view itself,
        // so it sits over that tab.
        View v_meeting = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView_meeting = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);
        itemView_meeting.addView(v_meeting);
        TextView count_meeting = v_meeting.findViewById(R.id.meeting_count);
        // A stored count above zero is shown, and zero or less hides the badge with GONE.
        if (sharedPref.getInt("meeting_count") > 0) {
            count_meeting.setText(String.valueOf(sharedPref.getInt("meeting_count")));
        } else {
            count_meeting.setVisibility(View.GONE);
        }
        bottomNavigationMenuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        View v_notify = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView_notify = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(2);
        itemView_notify.addView(v_notify);
        TextView count_notify = v_notify.findViewById(R.id.meeting_count);
        count_notify.setText(String.valueOf(3));
        if (sharedPref.getInt("notify_count") > 0) {
            count_notify.setText(String.valueOf(sharedPref.getInt("notify_count")));
        } else {
            count_notify.setVisibility(View.GONE);
        }
        bottomNavigationMenuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        View v_decree = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView_decree = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(3);
        itemView_decree.addView(v_decree);
        TextView count_decree = v_decree.findViewById(R.id.meeting_count);
        if (sharedPref.getInt("decree_count") > 0) {
            count_decree.setText(String.valueOf(sharedPref.getInt("decree_count")));
        } else {
            count_decree.setVisibility(View.GONE);
        }
        bottomNavigationMenuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        View v = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(4);
        itemView.addView(v);
        TextView count = v.findViewById(R.id.meeting_count);
        // The last tab's badge shows notification and leave counts combined
        int home_count = 0;
        // A stored value not above zero is written back as 0 and adds nothing, so
        // notification_count 2 and leave_count -1 give a badge of 2.
        if (sharedPref.getInt("notification_count") > 0) {
            home_count = sharedPref.getInt("notification_count");
            sharedPref.putInt(Key.notification_count.toString(), sharedPref.getInt("notification_count"));
        } else {
            sharedPref.putInt(Key.notification_count.toString(), 0);
        }
        if (sharedPref.getInt("leave_count") > 0) {
            home_count += sharedPref.getInt("leave_count");
            sharedPref.putInt(Key.leave_count.toString(), sharedPref.getInt("leave_count"));
        } else {
            sharedPref.putInt(Key.leave_count.toString(), 0);
        }
        count.setText(String.valueOf(home_count));
        if (home_count > 0) {
            count.setVisibility(View.VISIBLE);
        } else {
            count.setVisibility(View.GONE);
        }
        emptyView = findViewById(R.id.empty_view);
        meetingRecord = findViewById(R.id.meetingRecord);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        meetingRecord.setHasFixedSize(true);
        meetingRecord.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressBar() {
        // Null-checked because progressBar comes from a layout lookup that returns null when the
        // id is absent.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.bringToFront();
            // A null listener still makes the bar clickable, so while it is in front it takes taps
            // meant for the views beneath it.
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
        toActivity(intent);
    }

    @Override
    public void setAdapter(meetingAdapter meetingAdapter) {
        logger.debug("mainAdapter:1");
        // An empty list is never attached: the RecyclerView is hidden and the empty view shown
        // instead, so any adapter set earlier stays set but hidden.
        if (meetingAdapter.getItemCount() == 0) {
            meetingRecord.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            meetingRecord.setAdapter(meetingAdapter);
            meetingRecord.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super here. It opens dialog_logout, where confirm dismisses the
        // dialog and goes to LoginActivity through backActivity, and cancel only dismisses it.
        final Dialog dialog = new Dialog(this, R.style.dialog_default);
        dialog.setContentView(R.layout.dialog_logout);
        TextView alert = dialog.findViewById(R.id.alert);
        alert.setText("確定要登出嗎?");
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                backActivity(LoginActivity.class);
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
