/*
 * Shows the logged-in member's activity list, with a bottom navigation bar, badge counts and a
 * two-way type switch. onCreate builds the badges from counts in shared preferences and sets up
 * the RecyclerView. It then reads the stored type and constructs an ActivityListPresenter, whose
 * constructor starts the request. The presenter calls back into the View methods here to show or
 * hide the progress bar, show toasts, hand over an adapter or start another activity. Tapping a
 * type button builds a new presenter and stores the choice, so the next launch opens on the same
 * type; back asks before logging out.
 */
package tw.com.belsanex.www.chmer.activity.activity_list;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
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

public class ActivityListActivity extends BaseActivity implements ActivityListContract.View,View.OnClickListener {

    ActivityListPresenter presenter;
    BottomNavigationView navigation;
    private TextView emptyView;
    private RecyclerView meetingRecord;

    public SharedPreferencesUtil sharedPref;
    private RadioButton activities_type_1, activities_type_2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPref = new SharedPreferencesUtil(this);
        setContentView(R.layout.activity_list);
        progressBar = findViewById(R.id.progressBar);

        mOnNavigationItem_read_only = R.id.navigation_activity;
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Checks the menu item at index 2 so this screen's tab shows as selected.
        navigation.getMenu().getItem(2).setChecked(true);

        // The first child of a BottomNavigationView is its menu view, whose children are the item
        // views in menu order. Each badge layout below is inflated without attaching and then
        // added inside one of those item views by index.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        View meeting = LayoutInflater.from(this)
                .inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);
        itemView.addView(meeting);
        TextView meeting_text = meeting.findViewById(R.id.meeting_count);
        // A badge shows only for a positive stored count; a zero or negative count hides it.
        if( sharedPref.getInt("meeting_count")>0){
            meeting_text.setText(String.valueOf(sharedPref.getInt("meeting_count")));
        }else{
            meeting_text.setVisibility(View.GONE);
        }

        View decree = LayoutInflater.from(this)
                .inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView2 = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(3);
        itemView2.addView(decree);
        TextView decree_text = decree.findViewById(R.id.meeting_count);
        if( sharedPref.getInt("decree_count")>0){
            decree_text.setText(String.valueOf(sharedPref.getInt("decree_count")));
        }else{
            decree_text.setVisibility(View.GONE);
        }

        View notify = LayoutInflater.from(this)
                .inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView4 = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(2);
        itemView4.addView(notify);
        TextView notify_text = notify.findViewById(R.id.meeting_count);
        notify_text.setText(String.valueOf(3));
        if( sharedPref.getInt("notify_count")>0){
            notify_text.setText(String.valueOf(sharedPref.getInt("notify_count")));
        }else{
            notify_text.setVisibility(View.GONE);
        }

        View notification = LayoutInflater.from(this)
                .inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView5 = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(4);
        itemView5.addView(notification);
        TextView notification_text = notification.findViewById(R.id.meeting_count);
        // The last badge sums two stored counts, each added only when positive; for
        // notification_count 2 and leave_count 3 it reads 5. Each count is written back under its
        // Key name, with zero or negative values stored as 0.
        int count=0;
        if( sharedPref.getInt("notification_count")>0){
            count+= sharedPref.getInt("notification_count");
            sharedPref.putInt(Key.notification_count.toString(),sharedPref.getInt("notification_count"));
        }else{
            sharedPref.putInt(Key.notification_count.toString(),0);
        }
        if( sharedPref.getInt("leave_count")>0){
            count+=sharedPref.getInt("leave_count");
            sharedPref.putInt(Key.leave_count.toString(),sharedPref.getInt("leave_count"));
        }else{
            sharedPref.putInt(Key.leave_count.toString(),0);
        }

        notification_text.setText(String.valueOf(count));
        if(count>0){
            notification_text.setVisibility(View.VISIBLE);
        }else{
            notification_text.setVisibility(View.GONE);
        }

        emptyView = findViewById(R.id.empty_view);

        meetingRecord = findViewById(R.id.meetingRecord);
        // A fixed size lets the RecyclerView skip relayout of itself when the adapter's contents
        // change.
        meetingRecord.setHasFixedSize(true);
        meetingRecord.setLayoutManager(new LinearLayoutManager(this));

        activities_type_1 = this.findViewById(R.id.activities_type_1);
        activities_type_1.setOnClickListener(this);
        activities_type_2 = this.findViewById(R.id.activities_type_2);
        activities_type_2.setOnClickListener(this);

        // With no stored type, or any value other than "2", the screen falls back to type 1.
        // Constructing the presenter here also sends the first list request, so it must come after
        // the views it reports to are found.
        if( sharedPref.getString("activities_type") == null){
            activities_type_1.setChecked(true);
            presenter = new ActivityListPresenter(this,"1");
        }else if("2".equals(sharedPref.getString("activities_type"))){
            activities_type_2.setChecked(true);
            presenter = new ActivityListPresenter(this,"2");
        }else{
            activities_type_1.setChecked(true);
            presenter = new ActivityListPresenter(this,"1");
        }


    }
    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.activities_type_1:
                presenter = new ActivityListPresenter(this,"1");
                sharedPref.putString(Key.activities_type.toString(),"1");
                break;

            case R.id.activities_type_2:
                presenter = new ActivityListPresenter(this,"2");
                sharedPref.putString(Key.activities_type.toString(),"2");
                break;

        }
    }


    @Override
    public void showProgressBar() {
        // progressBar comes from the lookup in onCreate and may be absent. Setting a click
        // listener, even a null one, makes the view clickable, so the visible bar takes touches
        // meant for the views under it.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.bringToFront();
            progressBar.setOnClickListener(null);
        }
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void changeActivity(Intent intent) {
        toActivity(intent);
    }

    @Override
    public void setAdapter(ActivityListAdapter adapter) {
        logger.debug("mainAdapter:999");
        // An empty adapter is never attached: the list is hidden and the empty view shown instead,
        // so a previously attached adapter stays in place but out of sight.
        if ( adapter.getItemCount() == 0 ) {
            meetingRecord.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else{
            meetingRecord.setAdapter(adapter);
            meetingRecord.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }



    /**
     * Overrides back without calling super, so back never closes this screen directly. Only the
     * confirm button leaves, going to LoginActivity through backActivity; cancel just closes the
     * dialog.
     */
    @Override
    public void onBackPressed()
    {
        // Create custom dialog object
        final Dialog dialog = new Dialog(this,R.style.dialog_default);
        dialog.setContentView(R.layout.dialog_logout);
        ((TextView) dialog.findViewById(R.id.alert)).setText("確定要登出嗎?");
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                backActivity(LoginActivity.class);

            }
        });

        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }
}
