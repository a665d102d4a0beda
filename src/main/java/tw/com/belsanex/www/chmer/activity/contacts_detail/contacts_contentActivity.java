/*
 * Shows one attendee's detail page from strings passed in the launching Intent's extras: name,
 * department, position, three phone numbers and an optional photo fetched with Picasso. It also
 * checks the fifth bottom-navigation item and overlays count badges on navigation children 1 and
 * 2, using counts read from SharedPreferences that other screens write. Tapping one of the three
 * phone icons reads the same extras again and dials that number directly, but only when CALL_PHONE
 * is already granted. The on-screen back button and system back both leave through the base class.
 */
package tw.com.belsanex.www.chmer.activity.contacts_detail;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.Picasso;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.base.BaseActivity;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

/**
 * 與會者的individual頁面的Activity
 */
public class contacts_contentActivity extends BaseActivity implements View.OnClickListener {
    public SharedPreferencesUtil sharedPref;
    Button pre;
    ImageView phone1, phone2, phone3;
    ImageView member_pic;
    TextView member_name, department_name, member_position;
    TextView member_phone, member_company_tel, member_tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPref = new SharedPreferencesUtil(this);
        setContentView(R.layout.activity_contacts_content);
        progressBar = findViewById(R.id.progressBar);

        member_name = findViewById(R.id.member_name);
        department_name = findViewById(R.id.department_name);
        member_position = findViewById(R.id.member_position);

        member_phone = findViewById(R.id.member_phone);
        member_company_tel = findViewById(R.id.member_company_tel);
        member_tel = findViewById(R.id.member_tel);

        member_pic = findViewById(R.id.member_pic);


        phone1 = findViewById(R.id.phone1);
        phone2 = findViewById(R.id.phone2);
        phone3 = findViewById(R.id.phone3);
        phone1.setOnClickListener(this);
        phone2.setOnClickListener(this);
        phone3.setOnClickListener(this);

        // The Intent must carry extras, or every getString below fails; a missing text key yields
        // null, which the TextViews show as empty.
        Bundle extras = getIntent().getExtras();
        member_name.setText(extras.getString("member_name"));
        department_name.setText(extras.getString("department_name"));
        member_position.setText(extras.getString("member_position"));

        member_phone.setText(extras.getString("member_phone"));
        member_company_tel.setText(extras.getString("member_company_tel"));
        member_tel.setText(extras.getString("member_tel"));

        // member_pic must be present, since equals is called on it; an empty string skips loading
        // and keeps the layout's image, otherwise the file name is appended to the base URL under
        // /Upload/Member/.
        if (!extras.getString("member_pic").equals("")) {
            Picasso.get().load(getString(R.string.hji_base_url) + "/Upload/Member/" + extras.getString("member_pic")).into(member_pic);
        }
         /*---------------------------------------------------------------------------------------*/
        /*navigation*/
        mOnNavigationItem_read_only = R.id.navigation_other;
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Index 4 is the fifth menu item, the one that matches navigation_other set just above as
        // this page's item.
        navigation.getMenu().getItem(4).setChecked(true);

        // Child 0 of the navigation view is the menu view; its child 1 gets a badge showing the
        // stored meeting_count, hidden when the count is 0 or less.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        View v = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);

        itemView.addView(v);
        TextView tvBadge = v.findViewById(R.id.meeting_count);

        if (sharedPref.getInt("meeting_count") > 0) {
            tvBadge.setText(String.valueOf(sharedPref.getInt("meeting_count")));
        } else {
            tvBadge.setVisibility(View.GONE);
        }

        // Same badge pattern on child 2, fed from notify_count.
        BottomNavigationMenuView bottomNavigationMenuView1 = (BottomNavigationMenuView) navigation.getChildAt(0);
        View v1 = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView1 = (BottomNavigationItemView) bottomNavigationMenuView1.getChildAt(2);

        itemView1.addView(v1);
        TextView tvBadge1 = v1.findViewById(R.id.meeting_count);
        tvBadge1.setText(String.valueOf(3));

        // notify_count is written by DecreeContentActivity.onInsideBadge from the activities count.
        if (sharedPref.getInt("notify_count") > 0) {
            tvBadge1.setText(String.valueOf(sharedPref.getInt("notify_count")));
        } else {
            tvBadge1.setVisibility(View.GONE);
        }
        /*---------------------------------------------------------------------------------------*/

        pre = findViewById(R.id.pre);
        pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The extras are read again at click time, so each icon dials the same number its TextView
        // shows; the three ids are the only views given this listener.
        Bundle extras = getIntent().getExtras();
        // ACTION_CALL places the call straight away instead of opening the dialer, which is why
        // CALL_PHONE is checked first.
        Intent intent = new Intent(Intent.ACTION_CALL);
        switch (view.getId()) {
            case R.id.phone1:
                intent.setData(Uri.parse("tel:" + extras.getString("member_phone")));
                break;
            case R.id.phone2:
                intent.setData(Uri.parse("tel:" + extras.getString("member_company_tel")));
                break;
            case R.id.phone3:
                intent.setData(Uri.parse("tel:" + extras.getString("member_tel")));
                break;
        }
        // Without the permission the tap does nothing: no request is shown and no call starts.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        backActivityOnlyFinish();
    }
}
