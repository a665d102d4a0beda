package tw.com.belsanex.www.chmer.activity.decree_list;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.activity.login.LoginActivity;
import tw.com.belsanex.www.chmer.base.BaseActivity;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

/**
 * Decree (公文) list, the root of the decree tab. Its presenter is built in onCreate and starts the
 * H0 request straight away, and the bottom tabs get count badges read from shared preferences.
 */
public class DecreeListActivity extends BaseActivity implements DecreeListContract.View {
    BottomNavigationView navigation;
    private RecyclerView decreeRecord;
    public SharedPreferencesUtil sharedPref;
    private TextView emptyView;
    DecreeListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPref = new SharedPreferencesUtil(this);
        setContentView(R.layout.activity_decree_list);
        // Assigned before the presenter is built, because its constructor calls showProgressBar.
        // The reply arrives after onCreate returns, when the list views below are bound.
        progressBar = findViewById(R.id.progressBar);
        presenter = new DecreeListPresenter(this);
        mOnNavigationItem_read_only = R.id.navigation_decree;
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Tab 3 is this screen.
        navigation.getMenu().getItem(3).setChecked(true);
        // Child 1 meetings, child 2 activities, child 3 decrees, child 4 notices plus leave forms.
        addBadge(navigation, 1, sharedPref.getInt("meeting_count"));
        addBadge(navigation, 2, sharedPref.getInt("notify_count"));
        addBadge(navigation, 3, sharedPref.getInt("decree_count"));
        addBadge(navigation, 4, Math.max(sharedPref.getInt("notification_count"), 0) + Math.max(sharedPref.getInt("leave_count"), 0));

        emptyView = findViewById(R.id.empty_view);
        decreeRecord = findViewById(R.id.decreeRecord);
        decreeRecord.setHasFixedSize(true);
        decreeRecord.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressBar() {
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
        toActivity(intent);
    }

    @Override
    public void setAdapter(DecreeListAdapter adapter) {
        // For an empty list the adapter is not attached; only the empty view is shown.
        if (adapter.getItemCount() == 0) {
            decreeRecord.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            decreeRecord.setAdapter(adapter);
            decreeRecord.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Back asks the user to confirm logout, and confirming opens LoginActivity.
     */
    @Override
    public void onBackPressed() {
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
