/*
 * Lets an approver accept or reject one leave request, named by two ids passed in the launching
 * intent's extras. The send button reads the chosen radio option and the optional reason, locks
 * itself and hands them to LeaveApprovePresenter. The presenter calls back through the
 * LeaveApproveContract.View methods here to unlock the button, toggle the progress bar and show a
 * toast or a result dialog. The screen ends with RESULT_CANCELED on back, and with RESULT_OK only
 * after a successful result is confirmed in the dialog.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_approve;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.base.BaseActivity;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

public class LeaveApproveActivity extends BaseActivity implements View.OnClickListener, LeaveApproveContract.View {
    /**
     * Extra keys a caller must set on the intent; both values must be non-empty or the screen
     * closes at once.
     */
    public static final String BUNDLEFIELD_LEAVE_ID = "BUNDLEFIELD_LEAVE_ID";
    public static final String BUNDLEFIELD_LEAVE_APPROVAL_ID = "BUNDLEFIELD_LEAVE_APPROVAL_ID";

    private ImageButton imgbtn_back;

    private RadioGroup rdgrp_approve;
    private EditText et_approvedReason;
    private Button btn_send;

    private String leaveId;
    private String leaveApprovalId;

    /**
     * Created at the end of onCreate, so it exists before any send click can reach it.
     */
    private LeaveApprovePresenter presenter;
    public SharedPreferencesUtil sharedPref ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_approve);
        sharedPref = new SharedPreferencesUtil(this);

        imgbtn_back = findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);

        //設定底下導頁裝飾
        mOnNavigationItem_read_only = R.id.navigation_other;
        BottomNavigationView navView = findViewById(R.id.navigation);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);//監聽點選
        Menu menu = navView.getMenu();
        MenuItem menuItem = menu.getItem(4);
        menuItem.setChecked(true);

        //待辦事項
        BottomNavigationMenuView bottomNavigationMenuView1 = (BottomNavigationMenuView) navView.getChildAt(0);
        View meeting_badge = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView1, false);
        BottomNavigationItemView meeting_itemView = (BottomNavigationItemView) bottomNavigationMenuView1.getChildAt(1);
        meeting_itemView.addView(meeting_badge);
        TextView meeting = meeting_badge.findViewById(R.id.meeting_count);
        if(sharedPref.getInt("meeting_count") > 0 ){
            meeting.setText(String.valueOf(sharedPref.getInt("meeting_count")));
        }else{
            meeting.setVisibility(View.GONE);
        }
        //便利貼
        BottomNavigationMenuView bottomNavigationMenuView3 = (BottomNavigationMenuView) navView.getChildAt(0);
        View notify_badge = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView1, false);
        BottomNavigationItemView notify_itemView = (BottomNavigationItemView) bottomNavigationMenuView3.getChildAt(2);
        notify_itemView.addView(notify_badge);
        TextView notify = notify_badge.findViewById(R.id.meeting_count);
        notify.setText(String.valueOf(3));
        // The stored notify count replaces the text just set; 0 or less hides the view, so that
        // text never shows.
        if(sharedPref.getInt("notify_count") > 0 ){
            notify.setText(String.valueOf(sharedPref.getInt("notify_count")));
        }else{
            notify.setVisibility(View.GONE);
        }

        //取得傳入參數
        Intent intentGot = getIntent();
        // The intent or its extras may be absent; the ids then stay null and the check below
        // treats them as missing.
        if(intentGot != null) {
            Bundle bundle = intentGot.getExtras();
            if (bundle != null) {
                //取得id
                leaveId = bundle.getString(BUNDLEFIELD_LEAVE_ID);
                leaveApprovalId = bundle.getString(BUNDLEFIELD_LEAVE_APPROVAL_ID);
            }
        }

        // TextUtils.isEmpty covers both null and "". performClick runs the back case, which sets
        // RESULT_CANCELED and calls finish(); finish only schedules the close, so the rest of
        // onCreate still runs and wires the form.
        if(TextUtils.isEmpty(leaveId) || TextUtils.isEmpty(leaveApprovalId)){
            showToast(getString(R.string.get_leave_detail_error));
            imgbtn_back.performClick();
        }

        rdgrp_approve = findViewById(R.id.rdgrp_approve);
        et_approvedReason = findViewById(R.id.et_approvedReason);
        btn_send = findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);

        presenter = new LeaveApprovePresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_send:
                //判斷是否有填寫必填欄位
                int psition = rdgrp_approve.indexOfChild(findViewById(rdgrp_approve.getCheckedRadioButtonId()));//選項位置
                String sign = "0";
                if (psition==-1)   {
                    showToast(getString(R.string.toast_select_approve_sign));
                    return;
                }else if(psition==0){
                    //同意
                    sign = "1";
                }else if(psition==1){
                    //不同意
                    sign = "2";
                }
                //按鈕暫時鎖定避免連點
                btn_send.setClickable(false);
                //取得請假審核拒絕說明，未填寫傳空字串
                String description = et_approvedReason.getText().toString();

                // The presenter re-enables the button through unlockSendBtn when the request
                // returns a reply, fails or finishes.
                presenter.sendApproveResult(leaveId, leaveApprovalId, sign, description);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        imgbtn_back.performClick();
    }

    @Override
    public void showApproveResult(final boolean isSuccess, String message) {
        logger.debug("into showApproveResult isSuccess:{}, msg{}", isSuccess, message);
        //跳出結果提示
        int iconId = isSuccess ? R.drawable.mask_group1 : R.drawable.mask_group2;

        // The dialog cannot be closed by an outside touch or by back, so its confirm button is the
        // only way out; on success that button also sets RESULT_OK and finishes, while on failure
        // the form stays open for another try.
        final Dialog dialog = new Dialog(this, R.style.dialog_default);
        dialog.setContentView(R.layout.dialog_prompt1);
        ((ImageView)dialog.findViewById(R.id.imgv_status)).setImageResource(iconId);//狀態圖示
        ((TextView)dialog.findViewById(R.id.tv_msg)).setText(message);
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logger.debug("showApproveResult dialog click confirm btn, isSuccess:{}", isSuccess);
                if (isSuccess) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // An exception from show() is logged, no dialog appears, and the activity stays on the
        // form.
        try {
            dialog.show();
        }catch(Exception e){
            logger.error("Exception:" + e);
        }
    }

    @Override
    public void unlockSendBtn() {
        logger.debug("into unlockSendBtn");
        // Undoes the setClickable(false) from the send click; the presenter may call it several
        // times for one request, and each call just sets the same state.
        btn_send.setClickable(true);
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressBar() {
        if (progressBar != null) {
            // bringToFront keeps the bar above the form, and setOnClickListener makes the view
            // clickable even with a null listener, so it takes taps meant for the controls beneath
            // it.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.bringToFront();
            progressBar.setOnClickListener(null);//防止點選穿透
        }
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void changeActivity(Intent it) {
    }
}
