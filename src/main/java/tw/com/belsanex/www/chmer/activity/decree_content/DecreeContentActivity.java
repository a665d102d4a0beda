/*
 * Shows one decree (vote) session from Intent extras, an embedded web page for that decree, and a
 * sign-up button whose text and clickability come from two status extras. The Activity is the view
 * side of DecreeContentContract. It builds a DecreeContentPresenter and hands sign-up to it after
 * a confirm dialog. The presenter answers through showToast, the progress methods, showDialog,
 * onInsideBadge and onBadge. onInsideBadge draws the bottom navigation badges and saves each count
 * in SharedPreferences so other pages can read them. An add-to-calendar button opens the calendar
 * insert screen, prefilled from the same extras.
 */
package tw.com.belsanex.www.chmer.activity.decree_content;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import me.leolin.shortcutbadger.ShortcutBadger;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.activity.decree_list.DecreeListActivity;
import tw.com.belsanex.www.chmer.base.BaseActivity;
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

/**
* 表決個別資訊Activity
 *
 *  method_parameter= {'decree_id'}=>表決會議編號
 */
public class DecreeContentActivity extends BaseActivity implements View.OnClickListener, DecreeContentContract.View {
    public SharedPreferencesUtil sharedPref;
    TextView decree_name, decree_date, decree_time, decree_addr;
    Button btn_signup;
    Button pre, btn_addcalendar;
    BottomNavigationView navigation;
    /**
     * Copies of the extras kept as fields because the click handlers and initWebView need them
     * after onCreate has returned.
     */
    String decree_id, decree_starttime, decree_endtime, decree_name1, decree_addr1, decree_date1;

    private final int CONSTANT_DEFAULT = 1;
    /**
     * Holds a temporary mapped status used only while onCreate picks the sign-up button's text.
     */
    private int signUpState;

    private DecreeContentPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPref = new SharedPreferencesUtil(this);
        setContentView(R.layout.activity_decree_content);
        progressBar = findViewById(R.id.progressBar);
        // The presenter gets this Activity as its view, so its callbacks below may run any time
        // after this line.
        presenter = new DecreeContentPresenter(this);
        /*textview*/
        decree_name = findViewById(R.id.decree_name);
        decree_date = findViewById(R.id.decree_date);
        decree_time = findViewById(R.id.decree_time);
        decree_addr = findViewById(R.id.decree_addr);
        /*bundle*/
        Bundle extras = getIntent().getExtras();
        // decree_id has to be set before initWebView runs further down, because the page URL is
        // built from it.
        decree_id = extras.getString("decree_id");
        decree_starttime = extras.getString("decree_starttime");
        decree_endtime = extras.getString("decree_endtime");
        decree_name1 = extras.getString("decree_name");
        decree_addr1 = extras.getString("decree_addr");
        decree_date1 = extras.getString("decree_date");

        decree_name.setText(extras.getString("decree_name"));
        decree_date.setText(extras.getString("decree_date"));
        decree_time.setText(extras.getString("decree_starttime") + "~" + extras.getString("decree_endtime"));
        decree_addr.setText(extras.getString("decree_addr"));

        initWebView(findViewById(R.id.banner));

        mOnNavigationItem_read_only = R.id.navigation_decree;
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Index 3 is the fourth menu item, matching navigation_decree.
        navigation.getMenu().getItem(3).setChecked(true);
        pre = findViewById(R.id.pre);
        pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btn_addcalendar = findViewById(R.id.btn_addcalendar);
        btn_addcalendar.setOnClickListener(this);
        btn_signup = findViewById(R.id.btn_signup);
        // decree_sign_up_status "1" means open, "2" not yet open and "3" closed. Any other value
        // leaves the button with its layout text. signUpState is reused for a second mapping below.
        switch (extras.getString("decree_sign_up_status")) {
            case "1":
                signUpState = 0;
                break;
            case "2":
                signUpState = 1;
                break;
            case "3":
                signUpState = 2;
                break;
            default:
                signUpState = -1;
                break;
        }

        // Only an open sign-up (0) looks at is_sign_up. "1" means the member has already signed
        // up. "2" means not yet, and only that case makes the button clickable. Any other value
        // leaves the layout text with no listener.
        switch (signUpState) {
            case 0:
                switch (extras.getString("is_sign_up")) {
                    case "1":
                        signUpState = 0;
                        break;
                    case "2":
                        signUpState = 1;
                        break;
                    default:
                        signUpState = -1;
                        break;
                }
                switch (signUpState) {
                    case 0:
                        btn_signup.setText("己完成報名");
                        break;
                    case 1:
                        btn_signup.setText("我要報名");
                        btn_signup.setOnClickListener(this);
                        break;
                }
                break;
            case 1:
                btn_signup.setText("未開放報名");
                break;
            case 2:
                btn_signup.setText("報名已截止");
                break;
        }
    }


    /*--WebView setting------------------------------------------------------------------------------------------------------------*/
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setSupportZoom(true); //支援縮放
        webSettings.setBuiltInZoomControls(true); //啟用內建縮放裝置

        webView.loadUrl(getString(R.string.hji_base_url) + "/rwd/decree/index.php?Member_Id=" + sharedPref.getString("member_id") + "&Decree_Id=" + decree_id);
    }

    /*--------------------------------------------------------------------------------------------------------------------------*/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_addcalendar:
                // Date and time extras are joined with a space and must match yyyy-MM-dd HH:mm. If
                // a parse throws, the stack trace is printed and any Calendar not yet set keeps
                // the click time, so the event falls back to now.
                final SimpleDateFormat smpdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Calendar beginTime = Calendar.getInstance();
                Calendar endTime = Calendar.getInstance();
                try {
                    beginTime.setTime(smpdf.parse(decree_date1 + " " + decree_starttime));
                    endTime.setTime(smpdf.parse(decree_date1 + " " + decree_endtime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Opens the calendar's insert screen prefilled rather than writing an event
                // itself, so no calendar permission is needed. The title is name and address
                // joined by "-", and the time is marked busy.
                Intent intent = new Intent(Intent.ACTION_INSERT)
                        .setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTimeInMillis())
                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis())
                        .putExtra(CalendarContract.Events.TITLE, decree_name1 + "-" + decree_addr1)
                        .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
                startActivity(intent);

                break;
            // Only reachable when onCreate attached the listener, that is, for an open sign-up the
            // member has not done yet.
            case R.id.btn_signup:
                final Dialog confirmDialog = new Dialog(this, R.style.dialog_default);
                confirmDialog.setContentView(R.layout.dialog_prompt_confirm);
                TextView alert = confirmDialog.findViewById(R.id.alert);
                alert.setText("請問是否確定要報名?");

                // Confirm closes the dialog and passes decree_id to the presenter; the result
                // comes back through showDialog.
                View determine = confirmDialog.findViewById(R.id.btn_confirm);
                determine.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        /*api caller*/
                        presenter.decree(decree_id);
                        /*---------------------------------------------------------------------------------------------*/
                    }
                });

                View btn_cancel = confirmDialog.findViewById(R.id.btn_cancel);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
                break;
            default:
        }
    }

    @Override
    public void onBackPressed() {
        backActivity(DecreeListActivity.class);
    }

    /*---------------------------------------------------------------------------------------*/
    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressBar() {
        // Guards against a layout without a progressBar. bringToFront lifts it above its siblings.
        // Setting a click listener, even null, makes the bar clickable, so while it is visible it
        // takes taps meant for the views under it.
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

    /**
     * The status is shown in a one-button dialog. Only after success does OK switch the button to
     * the completed text and drop its listener, so the member cannot submit again from this page.
     */
    @Override
    public void showDialog(boolean success) {
        String alert="";
        if (success) {
            alert="報名成功";
        } else {
            alert="報名失敗";
        }
        logger.debug("showDialog func show msg:"+alert);
        final Dialog promptDialog = new Dialog(this, R.style.dialog_default);
        promptDialog.setContentView(R.layout.dialog_prompt);
        TextView tv_alert = promptDialog.findViewById(R.id.alert);
        tv_alert.setText(alert);
        View btn_ok = promptDialog.findViewById(R.id.discountDetermine);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                promptDialog.dismiss();
                if (success) {
                    btn_signup.setText("己完成報名");
                    btn_signup.setOnClickListener(null);
                }
            }
        });
        promptDialog.show();
    }

    /**
     * Each navigation child gets a freshly inflated badge: child 1 meetings, 3 decrees, 2 the
     * activity count stored as notify_count, and 4 a combined total. A count of 0 or less is saved
     * as 0 and its badge is hidden, so stored values are never negative.
     */
    @Override
    public void onInsideBadge(int meeting_count, int decree_count, int notify_count, int notification_count, int leave_count) {
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        View v = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);
        itemView.addView(v);
        TextView tvBadge = v.findViewById(R.id.meeting_count);
        if (meeting_count > 0) {
            sharedPref.putInt(Key.meeting_count.toString(), meeting_count);
            tvBadge.setText(String.valueOf(meeting_count));
        } else {
            sharedPref.putInt(Key.meeting_count.toString(), 0);
            tvBadge.setVisibility(View.GONE);
        }

        BottomNavigationMenuView bottomNavigationMenuView1 = (BottomNavigationMenuView) navigation.getChildAt(0);
        View v4 = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView4 = (BottomNavigationItemView) bottomNavigationMenuView1.getChildAt(3);
        itemView4.addView(v4);
        TextView tvBadge4 = v4.findViewById(R.id.meeting_count);
        if (decree_count > 0) {
            sharedPref.putInt(Key.decree_count.toString(), decree_count);
            tvBadge4.setText(String.valueOf(decree_count));
        } else {
            sharedPref.putInt(Key.decree_count.toString(), 0);
            tvBadge4.setVisibility(View.GONE);
        }


        BottomNavigationMenuView bottomNavigationMenuView2 = (BottomNavigationMenuView) navigation.getChildAt(0);
        View v1 = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView1 = (BottomNavigationItemView) bottomNavigationMenuView2.getChildAt(2);
        itemView1.addView(v1);
        TextView tvBadge1 = v1.findViewById(R.id.meeting_count);
        tvBadge1.setText(String.valueOf(3));
        if (notify_count > 0) {
            // The activities count is stored under notify_count, which other pages read for the
            // child-2 badge.
            sharedPref.putInt(Key.notify_count.toString(), notify_count);
            tvBadge1.setText(String.valueOf(notify_count));
        } else {
            sharedPref.putInt(Key.notify_count.toString(), 0);
            tvBadge1.setVisibility(View.GONE);
        }


        BottomNavigationMenuView bottomNavigationMenuView3 = (BottomNavigationMenuView) navigation.getChildAt(0);
        View v2 = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView2 = (BottomNavigationItemView) bottomNavigationMenuView3.getChildAt(4);
        itemView2.addView(v2);
        TextView tvBadge2 = v2.findViewById(R.id.meeting_count);
        // Child 4 shows the sum of the two counts, e.g. notifications 2 and leave 3 show "5". Each part
        // is still stored under its own key.
        int total = 0;
        if (notification_count > 0) {
            total += notification_count;
            sharedPref.putInt(Key.notification_count.toString(), notification_count);
        } else {
            sharedPref.putInt(Key.notification_count.toString(), 0);
        }

        if (leave_count > 0) {
            total += leave_count;
            sharedPref.putInt(Key.leave_count.toString(), leave_count);
        } else {
            sharedPref.putInt(Key.leave_count.toString(), 0);
        }

        tvBadge2.setText(String.valueOf(total));
        if (total > 0) {
            tvBadge2.setVisibility(View.VISIBLE);
        } else {
            tvBadge2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBadge(int badge_count) {
        // Puts badge_count on the app's launcher icon through ShortcutBadger, separate from the
        // in-app navigation badges.
        ShortcutBadger.applyCount(this, badge_count);
    }

    @Override
    public void changeActivity(Intent intent) {
    }
}
