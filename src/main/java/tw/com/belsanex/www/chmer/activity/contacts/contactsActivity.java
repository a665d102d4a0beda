/*
 * Shows the member contact list screen. It builds four count badges on the bottom navigation from
 * stored preference counts, then passes search input to contactsPresenter and renders whatever
 * comes back. The presenter is created in onCreate and starts the first lookup itself; later
 * lookups run when the search icon is tapped. The presenter calls back through
 * contactsContract.View to toggle the progress bar, show toasts, swap in a new list adapter, show
 * the no-permission views or open the detail screen. Back, whether from the system or the pre
 * button, goes through backActivity to otherActivity.
 */
package tw.com.belsanex.www.chmer.activity.contacts;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.activity.other.otherActivity;
import tw.com.belsanex.www.chmer.base.BaseActivity;
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

public class contactsActivity extends BaseActivity implements View.OnClickListener, contactsContract.View{
    contactsPresenter presenter;
    Button pre;
    ImageView btn_search,per_pic;
    public SharedPreferencesUtil sharedPref;
    private RecyclerView meetingRecord;
    EditText keyword;
    private TextView emptyView;
    TextView member_name;
    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        sharedPref = new SharedPreferencesUtil(this);
        // Creating the presenter starts the first E0 request right away. Volley delivers the reply
        // on the main thread only after onCreate returns, so the list and empty views looked up
        // below are set by the time setAdapter runs.
        presenter = new contactsPresenter(this);
        setContentView(R.layout.activity_contacts);
        progressBar = findViewById(R.id.progressBar);
        per_pic = findViewById(R.id.per_pic);
        member_name = findViewById(R.id.member_name);
        emptyView = findViewById(R.id.empty_view);
        meetingRecord = findViewById(R.id.meetingRecord);
        mOnNavigationItem_read_only = R.id.navigation_other;
        BottomNavigationView navigation = findViewById(R.id.navigation);

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Highlights the fifth tab (index 4) as the current one.
        navigation.getMenu().getItem(4).setChecked(true);


        // Child 0 of the BottomNavigationView is its menu view, whose children are the tab item
        // views indexed from 0. Each badge below is inflated from notification_badge without
        // attaching, then added to one tab by hand.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        View v = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView_order = (BottomNavigationItemView)bottomNavigationMenuView.getChildAt(1);

        itemView_order.addView(v);

        TextView tvSodim_NoticeCount = v.findViewById(R.id.meeting_count);
        // The badge on tab 1 shows the stored meeting_count; a count of 0 or less hides the badge
        // instead of showing 0.
        if(sharedPref.getInt("meeting_count") > 0){
            tvSodim_NoticeCount.setText(String.valueOf(sharedPref.getInt("meeting_count")));
        }else{
            tvSodim_NoticeCount.setVisibility(View.GONE);
        }


        BottomNavigationMenuView bottomNavigationMenuView2 = (BottomNavigationMenuView) navigation.getChildAt(0);
        View v2 = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView2, false);
        // Tab 3 gets the decree_count badge, with the same hide-on-zero rule.
        BottomNavigationItemView itemView_order2 = (BottomNavigationItemView)bottomNavigationMenuView.getChildAt(3);

        itemView_order2.addView(v2);

        TextView tvSodim_NoticeCount2 = v2.findViewById(R.id.meeting_count);
        if(sharedPref.getInt("decree_count") > 0){
            tvSodim_NoticeCount2.setText(String.valueOf(sharedPref.getInt("decree_count")));
        }else{
            tvSodim_NoticeCount2.setVisibility(View.GONE);
        }


        BottomNavigationMenuView bottomNavigationMenuView3 = (BottomNavigationMenuView) navigation.getChildAt(0);
        View v3 = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        // Tab 2 gets the notify_count badge; a positive stored count replaces the text set next,
        // otherwise the badge is hidden.
        BottomNavigationItemView itemView_order3 = (BottomNavigationItemView)bottomNavigationMenuView3.getChildAt(2);

        itemView_order3.addView(v3);

        TextView tvSodim_NoticeCount3 = v3.findViewById(R.id.meeting_count);
        tvSodim_NoticeCount3.setText(String.valueOf(3));
        if(sharedPref.getInt("notify_count") > 0){
            tvSodim_NoticeCount3.setText(String.valueOf(sharedPref.getInt("notify_count")));
        }else{
            tvSodim_NoticeCount3.setVisibility(View.GONE);
        }
        BottomNavigationMenuView bottomNavigationMenuView4 = (BottomNavigationMenuView) navigation.getChildAt(0);
        View v4 = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView_order4 = (BottomNavigationItemView)bottomNavigationMenuView4.getChildAt(4);

        itemView_order4.addView(v4);

        TextView tvSodim_NoticeCount4 = v4.findViewById(R.id.meeting_count);
        // Tab 4's badge sums notification_count and leave_count, counting only positive values:
        // stored 2 and 3 show "5", while 2 and -1 show "2". Each count is also written back under
        // its Key name, with non-positive values saved as 0.
        int sum = 0;
        if(sharedPref.getInt("notification_count")>0){
            sum = sum+sharedPref.getInt("notification_count");
            sharedPref.putInt(Key.notification_count.toString(),sharedPref.getInt("notification_count"));
        }else{
            sharedPref.putInt(Key.notification_count.toString(),0);
        }

        if(sharedPref.getInt("leave_count")>0){
            sum = sum+sharedPref.getInt("leave_count");
            sharedPref.putInt(Key.leave_count.toString(),sharedPref.getInt("leave_count"));
        }else{
            sharedPref.putInt(Key.leave_count.toString(),0);
        }
        tvSodim_NoticeCount4.setText(String.valueOf(sum));
        if(sum > 0){
            tvSodim_NoticeCount4.setVisibility(View.VISIBLE);
        }else{
            tvSodim_NoticeCount4.setVisibility(View.GONE);
        }

        keyword =  findViewById(R.id.keyword);
        btn_search = findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends the current keyword text as a fresh search; an empty box sends
                // the same empty search string as the first load.
                presenter.getData(keyword.getText().toString());
            }
        });

        pre = findViewById(R.id.pre);
        pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();//返回
            }
        });
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showProgressBar() {
        // bringToFront draws the bar above the list. Setting a null click listener still marks the
        // view clickable, so while visible the bar absorbs taps on whatever lies under it.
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

    @Override
    public void changeActivity(Intent intent) {
        toActivityNoFinish(intent);
    }
    @Override
    public void onBackPressed() {
        // Both the system back and the pre button route here, so both use backActivity with
        // otherActivity rather than the default back behaviour.
        backActivity(otherActivity.class);
    }

    @Override
    public void setAdapter(contactsAdapter contactsAdapter) {
        // Asks for WRITE_CONTACTS each time a list arrives, because a row's download icon inserts
        // into the contacts provider.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_CONTACTS}, 1);
        // An empty result hides the list and shows the empty view. Otherwise a new
        // LinearLayoutManager and the adapter are attached, so each search fully replaces the
        // previous list.
        if (contactsAdapter.getItemCount()==0){
            meetingRecord.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else{
            meetingRecord.setHasFixedSize(true);
            meetingRecord.setLayoutManager(new LinearLayoutManager(this));
            meetingRecord.setAdapter(contactsAdapter);
            meetingRecord.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void noPermission() {
        // Shows the photo and name views when the reply denies member permission; the list and
        // empty views are left as they were.
        per_pic.setVisibility(View.VISIBLE);
        member_name.setVisibility(View.VISIBLE);
    }
}
