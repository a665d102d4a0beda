/*
 * Shows either lunch orders or the lunch menu in one list, switched by two buttons styled as a
 * pair of tabs. onCreate adds the bottom-navigation badges, builds an empty foodInquiryAdapter and
 * asks orderPresenter.showOrderData("1"). btn_order requests "1" and btn_menu requests "2", and
 * each swaps the text colors and backgrounds of the two buttons. Results come back through
 * setLunchDetailData, which replaces the adapter's list and switches between the list and the
 * empty view. Both back paths go to orderSystemActivity.
 */
package tw.com.belsanex.www.chmer.activity.order_foods;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import tw.com.belsanex.www.chmer.data.object.LunchDetail;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

/**
 * foodInquiryAdapter.OnItemClickListener declares no methods; the activity implements it so it can
 * pass itself to the adapter as the listener.
 */
public class foodInquiryActivity extends BaseActivity implements View.OnClickListener, orderContract.View, foodInquiryAdapter.OnItemClickListener {

    public SharedPreferencesUtil sharedPref;
    private ImageButton imgbtn_back;
    private Button btn_order;
    private Button btn_menu;

    private RecyclerView rcv_content;
    private TextView emptyView;

    private orderPresenter presenter;
    private foodInquiryAdapter foodInquiryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_inquiry);

        sharedPref = new SharedPreferencesUtil(this);

        imgbtn_back = findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);

        emptyView = findViewById(R.id.empty_view);
        rcv_content = findViewById(R.id.rcv_content);

        btn_order = findViewById(R.id.btn_order);
        btn_order.setOnClickListener(this);

        btn_menu = findViewById(R.id.btn_menu);
        btn_menu.setOnClickListener(this);

        mOnNavigationItem_read_only = R.id.navigation_other;
        // 顯示notify_count
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navigation.getMenu().getItem(4).setChecked(true);
        // Only two badges are added here, on menu items 1 and 2; each is hidden when its stored
        // count is not positive.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);
        itemView.addView(view);
        TextView tv_meeting = view.findViewById(R.id.meeting_count);
        if (sharedPref.getInt("meeting_count") > 0) {
            tv_meeting.setText(String.valueOf(sharedPref.getInt("meeting_count")));
        } else {
            tv_meeting.setVisibility(View.GONE);
        }

        BottomNavigationMenuView bottomNavigationMenuView3 = (BottomNavigationMenuView) navigation.getChildAt(0);
        View view3 = LayoutInflater.from(this)
                .inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView3 = (BottomNavigationItemView) bottomNavigationMenuView3.getChildAt(2);
        itemView3.addView(view3);
        TextView tv_notify = view3.findViewById(R.id.meeting_count);
        tv_notify.setText(String.valueOf(3));
        if (sharedPref.getInt("notify_count") > 0) {
            tv_notify.setText(String.valueOf(sharedPref.getInt("notify_count")));
        } else {
            tv_notify.setVisibility(View.GONE);
        }


        // setHasFixedSize(true) tells RecyclerView that adapter changes do not alter its own size,
        // so the list is not re-measured on each data swap.
        rcv_content.setVisibility(View.VISIBLE);
        rcv_content.setHasFixedSize(true);
        rcv_content.setLayoutManager(new LinearLayoutManager(this));
        // The presenter must exist before the adapter, because the adapter constructor takes it.
        presenter = new orderPresenter(this);
        // Arguments are presenter, an empty starting list, the click listener and the context;
        // this activity serves as both listener and context.
        foodInquiryAdapter = new foodInquiryAdapter(this.presenter, new ArrayList<LunchDetail>(),this, this);
        rcv_content.setAdapter(foodInquiryAdapter);

        // Sends the same query as btn_order, so the screen first loads the order data.
        presenter.showOrderData("1");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Highlights the order button and dims the menu button before requesting "1"; btn_menu
            // below does the mirror image and requests "2".
            case R.id.btn_order:
                btn_order.setTextColor(getResources().getColor(R.color.colorWhite));
                btn_order.setBackgroundResource(R.drawable.button_switch_left_select);
                btn_menu.setTextColor(getResources().getColor(R.color.color_LightBlue));
                btn_menu.setBackgroundResource(R.drawable.button_switch_right_unselect);
                //點選查詢訂單按鈕
                presenter.showOrderData("1");
                break;
            case R.id.btn_menu:

                btn_order.setTextColor(getResources().getColor(R.color.color_LightBlue));
                btn_order.setBackgroundResource(R.drawable.button_switch_left_unselect);
                btn_menu.setTextColor(getResources().getColor(R.color.colorWhite));
                btn_menu.setBackgroundResource(R.drawable.button_switch_right_select);
                //點選查詢菜單
                presenter.showOrderData("2");


                break;
            case R.id.imgbtn_back:
                // Goes through BaseActivity.toActivity instead of finish, so back always leads to
                // orderSystemActivity.
                toActivity(orderSystemActivity.class);
                break;
            default:
        }

    }

    @Override
    public void onBackPressed() {
        imgbtn_back.performClick();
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
     * Left empty; of the data callbacks, this screen fills the list only through
     * setLunchDetailData.
     */
    @Override
    public void setOrderData(Api.LunchData lunchData) {

    }

    @Override
    public void setLunchDetailData(Api.LunchDetailData lunchData)
    {
        // A null lunch list becomes an empty list, so the adapter never holds null and the empty
        // view is shown instead.
        List<LunchDetail> lunchList = lunchData.getLunchs();
        if(lunchList==null){
          lunchList = new ArrayList<LunchDetail>();
        }
        foodInquiryAdapter.onChanged(lunchList);
        // Checked after onChanged so it uses the new list: zero items hides the RecyclerView and
        // shows emptyView, and anything more does the reverse.
        if (foodInquiryAdapter.getItemCount() == 0) {
            rcv_content.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

        } else {
            rcv_content.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateOrderSuccess() {

    }


}
