/*
 * Shows one meeting's name, date, time and address with its attendance counts and member list, and
 * sets badge counts on the bottom navigation. onCreate reads the meeting fields from the launching
 * Intent's extras and stores the meeting id in shared preferences. It then builds the presenter,
 * whose constructor reads list_meeting_id from the same preferences to request the members, so the
 * store must come first. The presenter calls back through the contract view methods: progress bar
 * around the request, showAmount for the counts, setAdapter for the list. Going back re-sends the
 * same extras to meeting_contentActivity.
 */
package tw.com.belsanex.www.chmer.activity.meeting_list;

import android.content.Intent;
import android.os.Bundle;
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
import tw.com.belsanex.www.chmer.activity.meeting_detail.meeting_contentActivity;
import tw.com.belsanex.www.chmer.base.BaseActivity;
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

public class meeting_listActivity extends BaseActivity implements View.OnClickListener,meeting_listContract.View {
    /**
     * Not used for display here; kept only so onBackPressed can hand it back under the "path" key.
     */
    String path;
    RecyclerView meeting_member_Record;
    meeting_listPresenter presenter;

    TextView meeting_name;
    TextView meeting_date;
    TextView meeting_time;
    TextView meeting_addr;

    TextView SHOULD_BE_TO;
    TextView ACTUALLY_BE_TO;
    TextView NOT_ACTUALLY_BE_TO;

    Button pre;

    public SharedPreferencesUtil sharedPref;

    /**
     * The raw extras below are kept in fields because onBackPressed rebuilds the same bundle from
     * them.
     */
    String meeting_id;
    String meeting_starttime;
    String meeting_endtime;
    String meeting_name1;
    String meeting_addr1;
    String meeting_date1;
    String is_register;
    String meeting_sign_up_status;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPref = new SharedPreferencesUtil(this);
        setContentView(R.layout.activity_meeting_list);

        progressBar = findViewById(R.id.progressBar);

        mOnNavigationItem_read_only= R.id.navigation_meeting;
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navigation.getMenu().getItem(1).setChecked(true);

        //要等變數都做好之後在使用
        //menu 要在setOnNavigationItemSelectedListener後面才寫得出
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        // Inflated with attachToRoot false so the menu view only supplies layout params; it is
        // then attached by hand to the item view at index 1.
        View v = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);
        itemView.addView(v);
        TextView tv=v.findViewById(R.id.meeting_count);

        // A count of zero or less hides the badge with GONE, so it takes no space instead of
        // showing "0".
        if(sharedPref.getInt("meeting_count")>0){
            tv.setText(String.valueOf(sharedPref.getInt("meeting_count")));
        }
        else{
            tv.setVisibility(View.GONE);
        }



        BottomNavigationMenuView bottomNavigationMenuView2 = (BottomNavigationMenuView) navigation.getChildAt(0);
        View v2 = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView2 = (BottomNavigationItemView) bottomNavigationMenuView2.getChildAt(2);
        itemView2.addView(v2);
        TextView tv2=v2.findViewById(R.id.meeting_count);

        tv2.setText(String.valueOf(3));

        //新增徽章
        if(sharedPref.getInt("notify_count")>0){
            tv2.setText(String.valueOf(sharedPref.getInt("notify_count")));
        }
        else{
//           徽章不見了
            tv2.setVisibility(View.GONE);
        }


        meeting_member_Record = findViewById(R.id.meeting_member_Record);
        // Declares that item changes do not change the RecyclerView's own size, so it can skip a
        // full relayout when the adapter updates.
        meeting_member_Record.setHasFixedSize(true);
        meeting_member_Record.setLayoutManager(new LinearLayoutManager(this));

        // Expects the launching Intent to carry extras; every key read here is written back with
        // the same name in onBackPressed.
        Bundle bundle = getIntent().getExtras();
        path = bundle.getString("path");

        meeting_id = bundle.getString("meeting_id");
        // Must run before the presenter is created below, since the presenter's constructor sends
        // this meeting id in its request.
        sharedPref.putString(Key.list_meeting_id.toString(),meeting_id); //list點選的meeting_id
        meeting_starttime = bundle.getString("meeting_starttime");
        meeting_endtime = bundle.getString("meeting_endtime");
        meeting_name1 = bundle.getString("meeting_name");
        meeting_addr1 = bundle.getString("meeting_addr");
        meeting_date1 = bundle.getString("meeting_date");
        is_register = bundle.getString("is_register");
        meeting_sign_up_status = bundle.getString("meeting_sign_up_status");


        meeting_name=findViewById(R.id.meeting_name);
        meeting_name.setText(meeting_name1);

        meeting_date=findViewById(R.id.meeting_date);
        meeting_date.setText(meeting_date1);

        meeting_time=findViewById(R.id.meeting_time);
        // Joins start and end with a tilde, e.g. "09:00" and "11:00" show "09:00~11:00"; a missing
        // extra appears as the text "null".
        meeting_time.setText(meeting_starttime +"~"+meeting_endtime);

        meeting_addr=findViewById(R.id.meeting_addr);
        meeting_addr.setText(meeting_addr1);


        SHOULD_BE_TO = findViewById(R.id.SHOULD_BE_TO);
        ACTUALLY_BE_TO= findViewById(R.id.ACTUALLY_BE_TO);
        NOT_ACTUALLY_BE_TO= findViewById(R.id.NOT_ACTUALLY_BE_TO);

        // Created after all views are found because the constructor can call showToast or
        // showProgressBar at once, and the response later writes into the three count views.
        presenter = new meeting_listPresenter(this);

        pre=findViewById(R.id.pre);
        pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the on-screen back button through the same path as the system back key.
                onBackPressed();
                // Perform action on click
            }



        });






    }

    @Override
    public void onClick(View v) {

    }



    /**
     * Does not call super: it rebuilds the extras received in onCreate, with the same keys and
     * values, and passes them to backActivity with meeting_contentActivity as the target.
     */
    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();

        bundle.putString("path", path);
        bundle.putString("meeting_id", meeting_id);
        bundle.putString("meeting_name", meeting_name1);
        bundle.putString("meeting_date", meeting_date1);
        bundle.putString("meeting_starttime", meeting_starttime);
        bundle.putString("meeting_endtime", meeting_endtime);
        bundle.putString("meeting_addr", meeting_addr1);
        bundle.putString("meeting_sign_up_status", meeting_sign_up_status);
        bundle.putString("is_register", is_register);
        backActivity(meeting_contentActivity.class, bundle);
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
        // progressBar is assigned in onCreate from the layout; the null check covers calls made
        // before that assignment or when the layout lacks the view.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.bringToFront();
            // Setting a click listener, even null, makes the view clickable on Android, so the bar
            // in front absorbs taps on the views beneath it while loading.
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
    public void showAmount(String should_be_to, String actually_be_to, String not_actually_be_to) {
        // Each count gets the suffix 人 (people), e.g. "12" is shown as "12人".
        SHOULD_BE_TO.setText(should_be_to + "人");
        ACTUALLY_BE_TO.setText(actually_be_to + "人");
        NOT_ACTUALLY_BE_TO.setText(not_actually_be_to+ "人");
    }

    @Override
    public void setAdapter(meeting_listAdapter adapter) {
        logger.debug("mainAdapter:1");
        // Replaces any adapter set earlier; the presenter calls this on each successful response
        // in its default mode.
        meeting_member_Record.setAdapter(adapter);



    }





}
