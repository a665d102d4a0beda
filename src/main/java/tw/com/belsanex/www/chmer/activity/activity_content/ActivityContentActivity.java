/*
 * Shows one activity from the extras of the launching intent and lets the member sign up for it.
 * onCreate copies the extras into fields, fills the text views, draws the tab badges from stored
 * counts, and picks the sign-up button's text and listener from the two status strings. Confirming
 * the sign-up dialog calls the presenter's signUp, which answers through showProgressBar,
 * hideProgressBar, showToast and showDialog. A successful reply rewrites is_sign_up and the
 * button. The sign-up list button forwards the current field values, so that state survives a trip
 * through that list.
 */
package tw.com.belsanex.www.chmer.activity.activity_content;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomnavigation.BottomNavigationView;


import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.activity.activity_application.activity_applicationActivity;
import tw.com.belsanex.www.chmer.activity.activity_list.ActivityListActivity;
import tw.com.belsanex.www.chmer.base.BaseActivity;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

/**
 * 活動個別資訊Activity
 *
 * Reads the extras activities_id, activities_type, activities_name, activities_date,
 * activities_starttime, activities_endtime, activities_addr, activities_sign_up_status and
 * is_sign_up (and is_register when it comes back from the sign-up list).
 */
public class ActivityContentActivity extends BaseActivity implements View.OnClickListener, ActivityContentContract.View {
    public SharedPreferencesUtil sharedPref;
    TextView textViewTitle, activities_name, activities_date, activities_time, activities_addr;
    Button pre, btn_signup, btn_application;
    BottomNavigationView navigation;
    /**
     * The raw extras are kept because the sign-up call, the sign-up list and
     * its way back read them after onCreate.
     */
    String activities_id, activities_type, activities_name1, activities_date1, activities_starttime,
            activities_endtime, activities_addr1, activities_sign_up_status, is_sign_up, is_register;

    private ActivityContentPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the badges below read their counts from it.
        sharedPref = new SharedPreferencesUtil(this);
        setContentView(R.layout.activity_activity_content);
        progressBar = findViewById(R.id.progressBar);
        // This presenter's own constructor only builds its model, so no request starts here; the
        // first one comes from signUp after the member confirms.
        presenter = new ActivityContentPresenter(this);

        // getExtras returns null when the intent carries none, so this screen must be started with
        // a bundle; a key that is absent just leaves its field null.
        Bundle extras = getIntent().getExtras();
        activities_id = extras.getString("activities_id");
        activities_type = extras.getString("activities_type");
        activities_name1 = extras.getString("activities_name");
        activities_date1 = extras.getString("activities_date");
        activities_starttime = extras.getString("activities_starttime");
        activities_endtime = extras.getString("activities_endtime");
        activities_addr1 = extras.getString("activities_addr");
        activities_sign_up_status = extras.getString("activities_sign_up_status");
        is_sign_up = extras.getString("is_sign_up");
        is_register = extras.getString("is_register");

        textViewTitle = findViewById(R.id.textViewTitle);
        // Type "2" is a vendor activity. Other types keep the layout's title.
        if ("2".equals(activities_type)) {
            textViewTitle.setText("廠商活動內容");
        }
        activities_name = findViewById(R.id.activities_name);
        activities_name.setText(activities_name1);
        activities_date = findViewById(R.id.activities_date);
        activities_date.setText(activities_date1);
        activities_time = findViewById(R.id.activities_time);
        // Start and end are joined with a tilde, so "09:00" and "12:00" show as "09:00~12:00"; a
        // missing value is concatenated as the text null.
        activities_time.setText(activities_starttime + "~" + activities_endtime);
        activities_addr = findViewById(R.id.activities_addr);
        activities_addr.setText(activities_addr1);

        // Set to this screen's tab id before the shared listener is attached.
        mOnNavigationItem_read_only = R.id.navigation_activity;
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Tab 2 is the activity tab.
        navigation.getMenu().getItem(2).setChecked(true);
        // Child 1 meetings, child 2 activities, child 3 decrees, child 4 notices plus leave forms.
        addBadge(navigation, 1, sharedPref.getInt("meeting_count"));
        addBadge(navigation, 2, sharedPref.getInt("notify_count"));
        addBadge(navigation, 3, sharedPref.getInt("decree_count"));
        // Negative stored counts are clamped to 0 before adding, so notices -1 and leave forms 3
        // give a badge of 3; the other three badges pass the stored value as is.
        addBadge(navigation, 4, Math.max(sharedPref.getInt("notification_count"), 0) + Math.max(sharedPref.getInt("leave_count"), 0));

        pre = findViewById(R.id.pre);
        pre.setOnClickListener(this);
        btn_application = findViewById(R.id.btn_application);
        btn_application.setOnClickListener(this);
        btn_signup = findViewById(R.id.btn_signup);
        // activities_sign_up_status "1" means open, "2" not yet open and "3" closed. While open,
        // is_sign_up "1" means already signed up and "2" means sign-up is offered; only that case
        // gets the click listener. Any other value keeps the layout's text.
        if ("1".equals(activities_sign_up_status)) {
            if ("1".equals(is_sign_up)) {
                btn_signup.setText("己完成報名");
            } else if ("2".equals(is_sign_up)) {
                btn_signup.setText("我要報名");
                btn_signup.setOnClickListener(this);
            }
        } else if ("2".equals(activities_sign_up_status)) {
            btn_signup.setText("未開放報名");
        } else if ("3".equals(activities_sign_up_status)) {
            btn_signup.setText("報名已截止");
        }
    }

    @Override
    public void onClick(View v) {
        // The sign-up case can only fire while the button has this listener, which onCreate sets
        // only for an open activity the member has not yet signed up for.
        switch (v.getId()) {
            case R.id.pre:
                // onBackPressed is overridden below, so this button leads to ActivityListActivity
                // through backActivity, the same as the system back key.
                onBackPressed();
                break;
            case R.id.btn_application:
                // This screen finishes: the sign-up list's back builds a new one from these extras.
                Bundle bundle = new Bundle();
                bundle.putString("activities_id", activities_id);
                bundle.putString("activities_type", activities_type);
                bundle.putString("activities_name", activities_name1);
                bundle.putString("activities_date", activities_date1);
                bundle.putString("activities_starttime", activities_starttime);
                bundle.putString("activities_endtime", activities_endtime);
                bundle.putString("activities_addr", activities_addr1);
                bundle.putString("activities_sign_up_status", activities_sign_up_status);
                // is_sign_up is the current field, which showDialog sets to "1" after a success,
                // so the rebuilt screen shows the finished state.
                bundle.putString("is_sign_up", is_sign_up);
                bundle.putString("is_register", is_register);
                toActivity(activity_applicationActivity.class, bundle);
                break;
            case R.id.btn_signup:
                // Only the confirm button calls the API; cancel just closes the dialog.
                final Dialog confirmDialog = new Dialog(this, R.style.dialog_default);
                confirmDialog.setContentView(R.layout.dialog_prompt_confirm);
                TextView alert = confirmDialog.findViewById(R.id.alert);
                alert.setText("請問是否確定要報名?");
                confirmDialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The dialog is closed first; signUp then either shows a no-network toast
                        // or shows the progress bar and sends the D1 request.
                        confirmDialog.dismiss();
                        presenter.signUp(activities_id);
                    }
                });
                confirmDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        backActivity(ActivityListActivity.class);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressBar() {
        // progressBar is assigned in onCreate from the layout; the check covers a layout without
        // that view.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.bringToFront();
            // setOnClickListener makes the view clickable even with a null listener, so the shown
            // bar consumes taps instead of letting them reach the buttons behind it.
            progressBar.setOnClickListener(null);
        }
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null) {
            // GONE rather than INVISIBLE, so the bar neither takes space nor catches taps once the
            // request has finished.
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDialog(boolean success) {
        // On failure the button keeps its text and listener, so the member can try again.
        if (success) {
            // Kept in is_sign_up too, so the round trip through the sign-up list keeps the state.
            is_sign_up = "1";
            btn_signup.setText("己完成報名");
            // Dropping the listener stops a second D1 request for the same activity from this
            // screen.
            btn_signup.setOnClickListener(null);
        }
        final Dialog promptDialog = new Dialog(this, R.style.dialog_default);
        promptDialog.setContentView(R.layout.dialog_prompt);
        TextView alert = promptDialog.findViewById(R.id.alert);
        alert.setText(success ? "報名成功" : "報名失敗");
        // The prompt's only button, discountDetermine, just closes the dialog.
        promptDialog.findViewById(R.id.discountDetermine).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                promptDialog.dismiss();
            }
        });
        promptDialog.show();
    }

    @Override
    public void changeActivity(Intent intent) {
        // Forwards an intent built by a presenter to toActivity.
        toActivity(intent);
    }
}
