/*
 * Binds one row per LunchMenu day, showing its date, its weekday and four choice buttons (A, B,
 * vegetarian, none). A tapped choice is written back into that day's LunchMenu object. The
 * activity reads the same list with getItems when sending, so selections need no extra callback.
 * onChanged swaps in the list fetched by the presenter, and every tap redraws all rows.
 */
package tw.com.belsanex.www.chmer.activity.order_foods;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.data.object.LunchMenu;

public class foodReservationAdapter extends RecyclerView.Adapter<foodReservationAdapter.ViewHolder> {

    private orderContract.Presenter presenter;
    private List<LunchMenu> items;
    private foodReservationAdapter.OnItemClickListener listener;
    private Context context;

    /**
     * Replaces the list reference, so later getItems calls return this new list.
     * notifyDataSetChanged redraws every row because no per-item change is computed.
     */
    public void onChanged( List<LunchMenu> items){
        this.items = items;
        notifyDataSetChanged();
    }

    public foodReservationAdapter(orderPresenter presenter, List<LunchMenu> items, foodReservationAdapter.OnItemClickListener listener, Context context) {
        this.presenter = presenter;
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_reservation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        LunchMenu item = items.get(position);
        holder.bind(position,listener);
        holder.tv_date.setText(item.getLunch_date_format());
        holder.tv_week.setText(item.getLunch_week());
        // All four buttons are reset to gray first, because a recycled holder still carries the
        // blue style of the row it showed before.
        holder.btn_a.setTextColor(context.getResources().getColor(R.color.colorGray_LightText));
        holder.btn_a.setBackgroundResource(R.drawable.button_gray_corners);
        holder.btn_b.setTextColor(context.getResources().getColor(R.color.colorGray_LightText));
        holder.btn_b.setBackgroundResource(R.drawable.button_gray_corners);
        holder.btn_vegetarian.setTextColor(context.getResources().getColor(R.color.colorGray_LightText));
        holder.btn_vegetarian.setBackgroundResource(R.drawable.button_gray_corners);
        holder.btn_none.setTextColor(context.getResources().getColor(R.color.colorGray_LightText));
        holder.btn_none.setBackgroundResource(R.drawable.button_gray_corners);

        // The type is stored as the decimal string of a LunchMenu int constant, so it is compared
        // against String.valueOf of each constant. An empty type, or one matching no constant,
        // leaves all four buttons gray.
        if (!TextUtils.isEmpty(item.getLunch_order_type())) {
            if (item.getLunch_order_type().equals(String.valueOf(LunchMenu.A))) {
                holder.btn_a.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.btn_a.setBackgroundResource(R.drawable.button_blue_corners);
            } else if (item.getLunch_order_type().equals(String.valueOf(LunchMenu.B))) {
                holder.btn_b.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.btn_b.setBackgroundResource(R.drawable.button_blue_corners);
            } else if (item.getLunch_order_type().equals(String.valueOf(LunchMenu.VEGETARIAN))) {
                holder.btn_vegetarian.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.btn_vegetarian.setBackgroundResource(R.drawable.button_blue_corners);
            }else if (item.getLunch_order_type().equals(String.valueOf(LunchMenu.NONE))) {
                holder.btn_none.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.btn_none.setBackgroundResource(R.drawable.button_blue_corners);
            }
        }

        // Each listener captures this row's position and writes its own constant to that row.
        holder.btn_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOrderType(position, LunchMenu.A);
            }
        });

        holder.btn_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOrderType(position, LunchMenu.B);
            }
        });

        holder.btn_vegetarian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOrderType(position, LunchMenu.VEGETARIAN);
            }
        });

        holder.btn_none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOrderType(position, LunchMenu.NONE);
            }
        });
    }

    /**
     * Overwrites any earlier choice for that day. For example, tapping B after A stores
     * String.valueOf(LunchMenu.B), and the full refresh rebinds the row so only B is blue.
     */
    private void setOrderType(int position, int type) {
        items.get(position).setLunch_order_type(String.valueOf(type));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it also show in the
     * adapter.
     */
    public List<LunchMenu> getItems() {
        return items;
    }

    /**
     * Looks up the date, weekday and four choice views once per inflated row, so binding does not
     * search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_date;
        private TextView tv_week;
        private Button btn_a, btn_b, btn_vegetarian, btn_none;

        public ViewHolder(View view) {
            super(view);
            tv_date = view.findViewById(R.id.tv_date);
            tv_week = view.findViewById(R.id.tv_week);
            btn_a = view.findViewById(R.id.btn_a);
            btn_b = view.findViewById(R.id.btn_b);
            btn_vegetarian = view.findViewById(R.id.btn_vegetarian);
            btn_none = view.findViewById(R.id.btn_none);
        }

        public void bind(final int position, final OnItemClickListener listener) {

        }
    }

    public interface OnItemClickListener {

    }

}
