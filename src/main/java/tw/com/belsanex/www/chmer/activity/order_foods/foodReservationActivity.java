/*
 * Screen for reserving lunch by day. On creation it asks orderPresenter for the member's lunch
 * list and shows one row per date through foodReservationAdapter, and a button pair lets the user
 * switch to a WebView menu page instead. On send it checks the expiry flag that came with the
 * data, then checks that every row has a chosen type, and only then passes date and type pairs to
 * the presenter. The presenter calls back through the orderContract.View methods to toggle the
 * progress bar, show toasts, fill the list and report a successful update.
 */
package tw.com.belsanex.www.chmer.activity.order_foods;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.base.BaseActivity;
import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.object.LunchMenu;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

/**
 * The same instance is passed to orderPresenter as its View and to the adapter as its listener.
 */
public class foodReservationActivity extends BaseActivity implements View.OnClickListener, orderContract.View ,foodReservationAdapter.OnItemClickListener {

    /**
     * Read in onCreate for the unread counts shown as tab badges.
     */
    public SharedPreferencesUtil sharedPref;

    private ImageButton imgbtn_back;
    private Button btn_order;
    private Button btn_menu;
    private Button btn_send;

    private RecyclerView rcv_content;
    private WebView wbv_menu;
    private foodReservationAdapter foodReservationAdapter;
    private orderPresenter presenter;

    /**
     * Set from getIssubmit() in setOrderData. Only the value 1 blocks btn_send, so until data
     * arrives, sending is not blocked by this check.
     */
    private int orderExpired = -1; // 未取得資料 = -1, 已過期 = 1

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_reservation);

        sharedPref = new SharedPreferencesUtil(this);

        imgbtn_back = findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);
        btn_order = findViewById(R.id.btn_order);
        btn_order.setOnClickListener(this);
        btn_menu = findViewById(R.id.btn_menu);
        btn_menu.setOnClickListener(this);
        rcv_content = findViewById(R.id.rcv_content);
        wbv_menu = findViewById(R.id.wbv_menu);
        btn_send = findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);

        mOnNavigationItem_read_only = R.id.navigation_other;

        BottomNavigationView navView = findViewById(R.id.navigation);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // getItem is zero-based, so this marks the fifth bottom-navigation item as the current
        // one.
        navView.getMenu().getItem(4).setChecked(true);

        // 會議通知 未讀 紅色數字
        BottomNavigationMenuView bottomNavigationMenuView =  (BottomNavigationMenuView) navView.getChildAt(0);
        // Inflated with attachToRoot false and then added by hand to the second tab's item view,
        // so the badge sits inside that tab.
        View badge = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);
        itemView.addView(badge);
        TextView mTextView = badge.findViewById(R.id.meeting_count);
        // A count of zero or less hides the badge rather than showing 0.
        if( sharedPref.getInt("meeting_count") > 0 )
            mTextView.setText(String.valueOf(sharedPref.getInt("meeting_count"))   );
        else
            mTextView.setVisibility(View.GONE);

        // 通知總覽 未讀 紅色數字
        bottomNavigationMenuView =  (BottomNavigationMenuView) navView.getChildAt(0);
        badge = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        // A fresh badge is inflated for the third tab because a view can have only one parent, so
        // the first badge cannot be reused.
        itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(2);
        itemView.addView(badge);
        mTextView = badge.findViewById(R.id.meeting_count);
        mTextView.setText(String.valueOf(3));
        if(sharedPref.getInt("notify_count")>0)
            mTextView.setText(String.valueOf(sharedPref.getInt("notify_count")));
        else
            mTextView.setVisibility(View.GONE);

        // menu
        rcv_content.setVisibility(View.VISIBLE);
        rcv_content.setHasFixedSize(true);
        rcv_content.setLayoutManager(new LinearLayoutManager(this));

        wbv_menu.setVisibility(View.GONE);
        wbv_menu.loadUrl(getString(R.string.hji_base_url) + "/rwd/lunch/index.php");
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        wbv_menu.getSettings().setBuiltInZoomControls(true);
        wbv_menu.getSettings().setDisplayZoomControls(false);

        // The presenter must exist before the adapter, which takes it as its first argument.
        presenter = new orderPresenter(this);
        foodReservationAdapter = new foodReservationAdapter(
                presenter,
                new ArrayList<LunchMenu>(),
                this,
                this
        );
        rcv_content.setAdapter(foodReservationAdapter);

        // The request is asynchronous and results arrive later in setOrderData, so the list starts
        // out empty.
        presenter.getOrderData();
    }

    @Override
    public void onClick(View v) {
        // btn_order and btn_menu act as a two-part switch. Each case restyles both halves, shows
        // only one of the list or the WebView, and hides btn_send on the menu side.
        switch (v.getId()) {
            case R.id.btn_menu: {
                btn_order.setTextColor(getResources().getColor(R.color.color_LightBlue));
                btn_order.setBackgroundResource(R.drawable.button_switch_left_unselect);
                btn_menu.setTextColor(getResources().getColor(R.color.colorWhite));
                btn_menu.setBackgroundResource(R.drawable.button_switch_right_select);
                rcv_content.setVisibility(View.GONE);
                wbv_menu.setVisibility(View.VISIBLE);
                btn_send.setVisibility(View.GONE);
                break;
            }
            case R.id.btn_order: {
                btn_order.setTextColor(getResources().getColor(R.color.colorWhite));
                btn_order.setBackgroundResource(R.drawable.button_switch_left_select);
                btn_menu.setTextColor(getResources().getColor(R.color.color_LightBlue));
                btn_menu.setBackgroundResource(R.drawable.button_switch_right_unselect);
                rcv_content.setVisibility(View.VISIBLE);
                wbv_menu.setVisibility(View.GONE);
                btn_send.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.imgbtn_back: {
                toActivity(orderSystemActivity.class);
                break;
            }
            case R.id.btn_send: {
                // Checked before any row validation, so an expired order only shows the prompt and
                // returns.
                if (orderExpired == 1) {
                    final Dialog mDialog = new Dialog(this, R.style.dialog_default);
                    mDialog.setContentView(R.layout.dialog_prompt);
                   ((TextView)mDialog.findViewById(R.id.alert)).setText("已超過系統填單日期，無法填單！");
                    mDialog.findViewById(R.id.discountDetermine).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialog.dismiss();
                        }
                    });
                    mDialog.show();
                    return;
                }

                // This is the adapter's own list, so it already holds the types chosen by tapping
                // the row buttons.
                List<LunchMenu> items = foodReservationAdapter.getItems();

                boolean canSend = true;
                List<LunchMenu> canSendItems = new ArrayList<>();
                // The loop stops at the first row with no type. For rows typed A, empty, B,
                // canSend turns false at the second row and nothing is sent, even though the first
                // row was already copied. An empty list leaves canSend true, so an empty order
                // array is sent.
                for (LunchMenu item : items) {
                    if (TextUtils.isEmpty(item.getLunch_order_type())) {
                        canSend = false;
                        break;
                    } else {
                        // Copies only the date and the type, the two fields the presenter puts
                        // into the request.
                        canSendItems.add(new LunchMenu(item.getLunch_date(), item.getLunch_order_type()));
                    }
                }

                if (canSend) {
                    presenter.updateOrderData(canSendItems);
                } else {
                    final Dialog mDialog = new Dialog(this, R.style.dialog_default);
                    mDialog.setContentView(R.layout.dialog_prompt);
                    ((TextView)mDialog.findViewById(R.id.alert)).setText("資料未填寫完整！");
                    mDialog.findViewById(R.id.discountDetermine).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialog.dismiss();
                        }
                    });
                    mDialog.show();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the on-screen back button, so both open
        // orderSystemActivity.
        imgbtn_back.performClick();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressBar() {
        // progressBar is not assigned in this class, so it is checked before use.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.bringToFront();
            // Setting a click listener, even a null one, makes the view clickable, so the visible
            // bar takes taps meant for the views beneath it.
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

    }

    @Override
    public void setOrderData(Api.LunchData object) {
        // Stored before the list is filled, so a send made right after loading sees the flag.
        orderExpired = object.getIssubmit();
        List<LunchMenu> items = object.getLunchs();
        // A missing list becomes an empty one, so the adapter's getItemCount and the send loop
        // never meet null.
        if (items == null) {
            items = new ArrayList<>();
        }
        foodReservationAdapter.onChanged(items);
    }

    @Override
    public void updateOrderSuccess() {
        final Dialog mDialog = new Dialog(this, R.style.dialog_default);
        mDialog.setContentView(R.layout.dialog_prompt);
        ((TextView)mDialog.findViewById(R.id.alert)).setText("送出成功!");
        mDialog.findViewById(R.id.discountDetermine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                // Leaves the screen only after the user dismisses the success prompt.
                imgbtn_back.performClick();
            }
        });
        mDialog.show();
    }

    @Override
    public void setLunchDetailData(Api.LunchDetailData object) {

    }
}
