/*
 * Shows a searchable list of possible substitutes and returns the chosen one to the caller as an
 * activity result. onCreate wires the back button, the bottom navigation badges and the list. It
 * then starts the G3 load through the presenter and reads any earlier choice from the launching
 * intent. The presenter later hands a built adapter to setAdapter, which marks that earlier
 * choice, and typing in the keyword box filters the list through the presenter. Tapping an item
 * ends the screen with RESULT_OK and the selection, while the back button and the system back key
 * both end it with RESULT_CANCELED.
 */
package tw.com.belsanex.www.chmer.activity.leave.select_substitute;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.base.BaseActivity;
import tw.com.belsanex.www.chmer.data.object.SubstituteUser;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

public class SelectSubstituteActivity extends BaseActivity implements View.OnClickListener, SelectSubstituteContract.View{
    private ImageButton imgbtn_back;
    private RecyclerView rv_content;
    public SharedPreferencesUtil sharedPref;
    /**
     * This extra key is used both for the incoming preselected user and for the outgoing result,
     * so the caller reads the result under the same name it sent.
     */
    public final static String BUNDLEFIELD_SELECT_SUBSTITUTE_USER = "BUNDLEFIELD_SELECT_SUBSTITUTE_USER";
    private SelectSubstitutePresenter presenter;
    private SubstituteUser currentSelectUser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_substitute);

        sharedPref = new SharedPreferencesUtil(this);

        imgbtn_back = this.findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);

        // progressBar, mOnNavigationItem_read_only and the navigation listener are not declared in
        // this class; they come from the base activity.
        progressBar = findViewById(R.id.progressBar);
        mOnNavigationItem_read_only = R.id.navigation_other;
        BottomNavigationView navView = findViewById(R.id.navigation);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // The fifth menu item is checked to mark this screen in the bottom navigation.
        navView.getMenu().getItem(4).setChecked(true);

        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navView.getChildAt(0);
        View v = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        // Child 0 of the navigation view is its menu view. The badge goes onto item index 1 and is
        // hidden when the stored meeting_count is zero or less.
        final BottomNavigationItemView notification_itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);
        notification_itemView.addView(v);
        TextView meeting_count = v.findViewById(R.id.meeting_count);
        if (sharedPref.getInt("meeting_count") > 0){
            meeting_count.setText(String.valueOf(sharedPref.getInt("meeting_count")));
        }else{
            meeting_count.setVisibility(View.GONE);
        }

        BottomNavigationMenuView bottomNavigationWork = (BottomNavigationMenuView) navView.getChildAt(0);
        View notifyCountView = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        // A second badge of the same layout goes on item index 2 and shows notify_count. The text
        // set first is replaced when the count is positive and hidden otherwise, so it is never
        // seen.
        BottomNavigationItemView work_itemView = (BottomNavigationItemView) bottomNavigationWork.getChildAt(2);
        work_itemView .addView(notifyCountView);
        TextView tv_work_count = notifyCountView.findViewById(R.id.meeting_count);
        tv_work_count.setText(String.valueOf(3));
        if (sharedPref.getInt("notify_count") > 0){
            tv_work_count.setText(String.valueOf(sharedPref.getInt("notify_count")));
        }else{
            tv_work_count.setVisibility(View.GONE);
        }

        rv_content = this.findViewById(R.id.rv_content);
        rv_content.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_content.setLayoutManager(layoutManager);

        EditText et_keyword = findViewById(R.id.et_keyword);
        // Each edit reruns the filter with the whole current text; the presenter ignores it until
        // the list has loaded.
        et_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.searchUser(s.toString());
            }
        });

        // setAdapter reads currentSelectUser, so this order works only as long as the load's
        // response is handled after onCreate finishes, not synchronously inside
        // getSubstituteUsers.
        presenter = new SelectSubstitutePresenter(this);
        presenter.getSubstituteUsers();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // With no extras the earlier choice stays null and no row starts selected.
                currentSelectUser = (SubstituteUser) bundle.getSerializable(BUNDLEFIELD_SELECT_SUBSTITUTE_USER);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here; item taps go through the adapter and presenter.
        switch (v.getId()) {
            case R.id.imgbtn_back:
                // Cancelling returns no intent data.
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressBar() {
        // findViewById may have found no bar, so both show and hide tolerate null.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.bringToFront();
            // Setting a click listener, even a null one, makes the view clickable, so the raised
            // bar swallows taps on the area it covers while a request runs.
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
    public void changeActivity(Intent i) {
    }

    @Override
    public void setAdapter(SelectSubstituteAdapter selectSubstituteAdapter) {
        // The adapter is attached first and then given the earlier choice, which it matches by id
        // against its own items before redrawing.
        rv_content.setAdapter(selectSubstituteAdapter);
        selectSubstituteAdapter.setCurrentSelectUser(currentSelectUser);
    }

    @Override
    public void selectUserAndFinish() {
        Intent intent = new Intent();
        // The value comes from the adapter's current selection. Tapping an already selected row
        // clears it, so the result can be RESULT_OK with a null user.
        intent.putExtra(BUNDLEFIELD_SELECT_SUBSTITUTE_USER, presenter.getSelectSubstituteUser());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Routing through the back button keeps both exits on the same RESULT_CANCELED path.
        imgbtn_back.performClick();
    }
}
