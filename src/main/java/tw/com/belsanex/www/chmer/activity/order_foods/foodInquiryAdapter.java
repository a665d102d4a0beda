/*
 * Binds each LunchDetail to a food_inquiry row showing the date with its weekday, an order-type
 * label and the dish fields. The order-type string decides which detail rows are visible. An A
 * order shows the main course, side-dish and non-staple rows and hides the B row, and a B order
 * shows only the B row. Vegetarian, none, empty or unknown types leave the whole content block
 * hidden. The activity replaces the list wholesale through onChanged.
 */
package tw.com.belsanex.www.chmer.activity.order_foods;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.data.object.LunchDetail;
import tw.com.belsanex.www.chmer.data.object.LunchMenu;

public class foodInquiryAdapter extends RecyclerView.Adapter<foodInquiryAdapter.ViewHolder> {

    private Context context;
    /**
     * Holds the list reference that was passed in; getItemCount calls size on it, so it must never
     * be null.
     */
    private List<LunchDetail> items;
    private OnItemClickListener listener;
    private orderContract.Presenter presenter;
    public void onChanged(List<LunchDetail> items) {
        this.items = items;
        // notifyDataSetChanged rebinds every visible row, because no per-item change is reported.
        notifyDataSetChanged();
    }

    public foodInquiryAdapter(orderPresenter presenter, List<LunchDetail> detailList, OnItemClickListener listener,Context context) {
        this.presenter = presenter;
        this.items = detailList;
        this.listener =listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_inquiry, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LunchDetail lunchDetail = items.get(position);

        holder.bind(position, listener);

        // Date and weekday are joined by two spaces.
        holder.tv_date.setText(lunchDetail.getLunch_date()+ "  " +lunchDetail.getLunch_week());

        // Reset on every bind because holders are recycled. Without this, a row bound earlier as A
        // or B would keep its content visible for a vegetarian or none order.
        holder.rl_content.setVisibility(View.GONE);

        String orderType = "";
        // Compares the raw string with String.valueOf of each LunchMenu constant, so the server
        // value must match that text exactly, including case and spacing.
        if(!TextUtils.isEmpty(lunchDetail.getLunch_order_type())){

            // 1:A , 2:B , 3:素  4: 無
            if(lunchDetail.getLunch_order_type().equals(String.valueOf(LunchMenu.A))){
                orderType = "A餐";
                // 當團膳訂購資訊不為空時，顯示底下需顯示的訂購品項
                holder.rl_content.setVisibility(View.VISIBLE);
                // Every detail row's visibility is set on both the A and B paths, since a recycled
                // holder carries the other path's row states.
                holder.tbr_mainCourse.setVisibility(View.VISIBLE);
                holder.tbr_sideMainCourse.setVisibility(View.VISIBLE);

                holder.tbr_side1.setVisibility(View.VISIBLE);
                holder.tbr_side2.setVisibility(View.VISIBLE);
                holder.tbr_side3.setVisibility(View.VISIBLE);

                holder.tbr_nonStapleFood.setVisibility(View.VISIBLE);

                holder.tbr_mealB.setVisibility(View.GONE);

            }else if(lunchDetail.getLunch_order_type().equals(String.valueOf(LunchMenu.B))){
                orderType = "B餐";

                holder.rl_content.setVisibility(View.VISIBLE);
                holder.tbr_mainCourse.setVisibility(View.GONE);
                holder.tbr_sideMainCourse.setVisibility(View.GONE);
                holder.tbr_side1.setVisibility(View.GONE);
                holder.tbr_side2.setVisibility(View.GONE);
                holder.tbr_side3.setVisibility(View.GONE);

                holder.tbr_nonStapleFood.setVisibility(View.GONE);

                holder.tbr_mealB.setVisibility(View.VISIBLE);

            }else if(lunchDetail.getLunch_order_type().equals(String.valueOf(LunchMenu.VEGETARIAN))){
                orderType = "素食";

            }else if(lunchDetail.getLunch_order_type().equals(String.valueOf(LunchMenu.NONE))){
                orderType = "無";

            }


        }
        // An empty or unmatched type leaves the label as an empty string.
        holder.tv_orderType.setText(orderType);

        // All dish texts are written whatever the order type, so hidden rows still hold the
        // current item's values. The two soup rows never change visibility here and follow the
        // layout.
        holder.tv_mainCourseVal.setText(lunchDetail.getLunch_main());
        holder.tv_sideMainCourseVal.setText(lunchDetail.getLunch_deputy_main());

        holder.tv_side1Val.setText(lunchDetail.getLunch_deputy_01());
        holder.tv_side2Val.setText(lunchDetail.getLunch_deputy_02());
        holder.tv_side3Val.setText(lunchDetail.getLunch_deputy_03());

        holder.tv_nonStapleFoodVal.setText(lunchDetail.getLunch_deputy_food());

        holder.tv_mealBVal.setText(lunchDetail.getLunch_b());

        holder.tv_sweetSoupVal.setText(lunchDetail.getLunch_sweet_soup());
        holder.tv_saltySoupVal.setText(lunchDetail.getLunch_salty_soup());



    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Caches the views of one inflated row, so each row does its findViewById lookups only once,
     * when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_content;

        private TableRow tbr_mainCourse;
        private TableRow tbr_sideMainCourse;
        private TableRow tbr_side1;
        private TableRow tbr_side2;
        private TableRow tbr_side3;
        private TableRow tbr_nonStapleFood;
        private TableRow tbr_mealB;

        private TextView tv_date;
        private TextView tv_orderType;
        private TextView tv_mainCourseVal;
        private TextView tv_sideMainCourseVal;
        private TextView tv_side1Val;
        private TextView tv_side2Val;
        private TextView tv_side3Val;
        private TextView tv_nonStapleFoodVal;

        private TextView tv_mealBVal;
        private TextView tv_sweetSoupVal;
        private TextView tv_saltySoupVal;



        public ViewHolder(View itemView) {
            super(itemView);


            rl_content = itemView.findViewById(R.id.rl_content);

            tbr_mainCourse = itemView.findViewById(R.id.tbr_mainCourse);
            tbr_sideMainCourse = itemView.findViewById(R.id.tbr_sideMainCourse);
            tbr_side1 = itemView.findViewById(R.id.tbr_side1);
            tbr_side2 = itemView.findViewById(R.id.tbr_side2);
            tbr_side3 = itemView.findViewById(R.id.tbr_side3);
            tbr_nonStapleFood = itemView.findViewById(R.id.tbr_nonStapleFood);
            tbr_mealB = itemView.findViewById(R.id.tbr_mealB);

            tv_date = itemView.findViewById(R.id.tv_date);
            tv_orderType = itemView.findViewById(R.id.tv_orderType);
            tv_mainCourseVal = itemView.findViewById(R.id.tv_mainCourseVal);
            tv_sideMainCourseVal = itemView.findViewById(R.id.tv_sideMainCourseVal);
            tv_side1Val = itemView.findViewById(R.id.tv_side1Val);
            tv_side2Val = itemView.findViewById(R.id.tv_side2Val);
            tv_side3Val = itemView.findViewById(R.id.tv_side3Val);
            tv_nonStapleFoodVal = itemView.findViewById(R.id.tv_nonStapleFoodVal);

            tv_mealBVal = itemView.findViewById(R.id.tv_mealBVal);
            tv_sweetSoupVal = itemView.findViewById(R.id.tv_sweetSoupVal);
            tv_saltySoupVal = itemView.findViewById(R.id.tv_saltySoupVal);
        }

        public void bind(final int position, final OnItemClickListener listener) {

        }
    }

    public interface OnItemClickListener {
    }
}
