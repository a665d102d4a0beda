package tw.com.belsanex.www.chmer.activity.notifity_list;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.activity.notify_detail.NotifyDetailActivity;
import tw.com.belsanex.www.chmer.activity.other.otherActivity;
import tw.com.belsanex.www.chmer.base.BaseActivity;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

/**
 * 公告列表
 */
public class NotifyListActivity extends BaseActivity implements View.OnClickListener, NotifyListContract.View {
    private NotifyListPresenter presenter;
    private ImageButton imgbtn_back;
    private RecyclerView rv_content;
    private TextView emptyView;

    public SharedPreferencesUtil sharedPref;
    String items[] = {"全部選擇", "個別選擇", "刪除", "取消"};

    private AlertDialog alertDialogDelete;
    /**
     * Request code for the detail screen. onActivityResult reloads the list whenever this code
     * comes back, whatever the result code.
     */
    private final int REQUESTCODE_NOTIFY_DEATIL = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_list);

        sharedPref = new SharedPreferencesUtil(this);

        //回上頁按鈕
        imgbtn_back = findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);

        mOnNavigationItem_read_only = R.id.navigation_other;
        BottomNavigationView navView = findViewById(R.id.navigation);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Menu position 4 is checked so the bar shows this screen under its fifth tab. The index
        // has to follow the menu order.
        navView.getMenu().getItem(4).setChecked(true);

        //會議紀錄
        {
            // Child 0 of the BottomNavigationView is its menu view. Its children 1, 2 and 3 are
            // the meeting, notice and letter tabs. Each tab gets its own inflated badge, and a
            // stored count of zero or less hides it. The casts rely on the Material library's view
            // layout.
            BottomNavigationMenuView menuview = (BottomNavigationMenuView) navView.getChildAt(0);

            View v = LayoutInflater.from(this).inflate(R.layout.notification_badge, menuview, false);
            BottomNavigationItemView itemView = (BottomNavigationItemView) menuview.getChildAt(1);
            itemView.addView(v);

            TextView t = v.findViewById(R.id.meeting_count);
            if(sharedPref.getInt("meeting_count")>0)
                t.setText(String.valueOf(sharedPref.getInt("meeting_count")));
            else
                t.setVisibility(View.GONE);
        }

        //公告
        {
            BottomNavigationMenuView menuview = (BottomNavigationMenuView) navView.getChildAt(0);
            View v = LayoutInflater.from(this).inflate(R.layout.notification_badge, menuview, false);
            BottomNavigationItemView itemView = (BottomNavigationItemView) menuview.getChildAt(2);
            itemView.addView(v);

            TextView t = v.findViewById(R.id.meeting_count);
            t.setText(String.valueOf(3));
            if(sharedPref.getInt("notify_count")>0)
                t.setText(String.valueOf(sharedPref.getInt("notify_count")));
            else
                t.setVisibility(View.GONE);
        }

        //函文管理
        {
            BottomNavigationMenuView menuview = (BottomNavigationMenuView) navView.getChildAt(0);

            View v = LayoutInflater.from(this).inflate(R.layout.notification_badge, menuview, false);
            BottomNavigationItemView itemView = (BottomNavigationItemView) menuview.getChildAt(3);
            itemView.addView(v);

            TextView t = v.findViewById(R.id.meeting_count);
            if(sharedPref.getInt("decree_count")>0)
                t.setText(String.valueOf(sharedPref.getInt("decree_count")));
            else
                t.setVisibility(View.GONE);
        }

        findViewById(R.id.imgbtn_delete).setOnClickListener(this);
        emptyView = findViewById(R.id.empty_view);
        rv_content = findViewById(R.id.rv_content);
        // Tells RecyclerView that item changes never alter its own size, so it can skip relayout.
        rv_content.setHasFixedSize(true);
        rv_content.setLayoutManager(new LinearLayoutManager(this));

        presenter = new NotifyListPresenter(this);

        // First load. The result arrives through setAdapter once the presenter has parsed the
        // reply.
        presenter.getNotifyList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                toActivity(otherActivity.class);
                break;
            case R.id.imgbtn_delete: //刪除
                showDeleteDialog();
                break;
        }
    }

    /**
     * Options map to items by index. 0 marks every notice and enters edit mode. 1 enters edit mode
     * with every mark cleared. 2 leaves edit mode, which deletes whatever is marked. 3 only closes
     * the dialog. Reordering items means changing the switch too.
     */
    private void showDeleteDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("功能選擇");                             //設置標題
        builder.setItems(items, new DialogInterface.OnClickListener() {    //設置內容，主要原理與.setSingleChoiceItems相同，只是實現的方式更簡單
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: //全部選擇
                        presenter.editNotifySelectAllList(true, true);
                        break;
                    case 1: //個別選擇
                        presenter.editNotifySelectAllList(true, false);
                        break;
                    case 2: //刪除
                        presenter.editNotifyList(false);
                        break;
                    default:
                        break;
                }
                // alertDialogDelete is assigned before the dialog is shown, so it is set by the
                // time an option is tapped.
                alertDialogDelete.dismiss();
            }
        });

        alertDialogDelete = builder.create();
        alertDialogDelete.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logger.debug("requestCode:" + requestCode + ", resultCode:" + resultCode + ", data:" + data);

        switch (requestCode) {
            case REQUESTCODE_NOTIFY_DEATIL:
                presenter.getNotifyList();
                break;
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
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
        // The target class is fixed here, so the presenter only has to fill the extras.
        intent.setClass(this, NotifyDetailActivity.class);
        startActivityForResult(intent, REQUESTCODE_NOTIFY_DEATIL);
    }

    @Override
    public void setAdapter(NotifyListAdapter adapter) {
        // An empty list hides the recycler and shows the empty text without attaching the adapter.
        if (adapter.getItemCount() == 0) {
            rv_content.setVisibility(RecyclerView.GONE);
            emptyView.setVisibility(TextView.VISIBLE);
        }
        else {
            rv_content.setAdapter(adapter);
            rv_content.setVisibility(RecyclerView.VISIBLE);
            emptyView.setVisibility(TextView.GONE);
        }
    }

    @Override
    public void deleteItems(final List<String> idList, List<String> actionList) {
        // Nothing is deleted until the confirm button is pressed. Only the ids go on to the
        // presenter.
        final Dialog dialog = new Dialog(this, R.style.dialog_default);
        dialog.setContentView(R.layout.dialog_prompt_confirm1);

        TextView tv_msg = dialog.findViewById(R.id.tv_msg);
        tv_msg.setText(getString(R.string.toast_delete_notify_items));

        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                presenter.deleteNotifyItems(idList);
            }
        });

        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog can only be closed through its two buttons.
        dialog.setCanceledOnTouchOutside(false); //外部點击是否取消
        dialog.setCancelable(false);  //取消键控制是否取消
        dialog.show();
    }

    @Override
    public void updateAppIconBadge(String count) {
        // A null or empty count sets the icon badge to 0, and "5" sets it to 5. Text that does not
        // parse is logged, and the badge keeps its old value.
        int iCount = 0;
        try {
            if (!TextUtils.isEmpty(count)) {
                iCount = Integer.parseInt(count);
            }
        }
        catch(Exception e) {
            logger.error("Exception:" + e);
            return;
        }

        ShortcutBadger.applyCount(this, iCount);
    }

    @Override
    public void onBackPressed() {
        // The back key acts like the on-screen back button and goes to otherActivity.
        imgbtn_back.performClick();
    }
}
