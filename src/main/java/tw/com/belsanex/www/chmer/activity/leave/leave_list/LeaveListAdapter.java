/*
 * Fills item_leave_list rows from a list of LeaveData. Each row shows the leave type, the start
 * and end times formatted through string resources, and a status label whose text, color and
 * background depend on the status code. Every bound row forwards clicks to the OnItemClickListener
 * with its own item. onChanged swaps in a new list and redraws all rows.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.data.object.LeaveData;

public class LeaveListAdapter extends RecyclerView.Adapter<LeaveListAdapter.ViewHolder>  {
    /**
     * Must not be null, since getItemCount reads its size directly.
     */
    private List<LeaveData> items;
    private LeaveListContract.Presenter presenter;
    private Context context;
    private OnItemClickListener listener;


    /**
     * Replaces the list reference rather than copying it. notifyDataSetChanged then rebinds every
     * visible row.
     */
    public void onChanged(List<LeaveData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    // Callback for a click on a list item
    public interface OnItemClickListener {
        void onItemClick(LeaveData item);
    }

    public LeaveListAdapter(LeaveListPresenter presenter, List<LeaveData> items, OnItemClickListener listener, Context context) {
        this.presenter = presenter;
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches row views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leave_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        LeaveData item = items.get(position);
        // Holders are recycled, so the click listener is rebuilt on each bind to capture the item
        // now at this position.
        holder.bind(item, listener);
        holder.tv_leave_type.setText(item.getLeave_type_name());
        // The string resource holds the format pattern, and the raw start time is substituted into
        // it.
        holder.tv_leave_time_start.setText((String.format(context.getString(R.string.leave_list_time_start), item.getLeave_start_time())));
        holder.tv_leave_time_end.setText((String.format(context.getString(R.string.leave_list_time_finished), item.getLeave_end_time())));
        //假单狀態：1.申請請假審核中 2.申請請假已通過 3.申請請假未通過 4.原假單作廢重申
        String status = item.getLeave_status();
        // Status "1" to "4" maps to 0 to 3, and any other code stays -1. The status must not be
        // null, because a switch on a null String throws NullPointerException.
        int statusID = -1;
        switch (status){
            case "1":statusID = 0; break;
            case "2":statusID = 1; break;
            case "3":statusID = 2; break;
            case "4":statusID = 3; break;
            default:break;
        }

        // For example, "2" becomes 1, which shows the passed text in green with the second
        // background.
        switch (statusID){
            case 0:
                holder.tv_leave_status.setText(context.getString(R.string.approval_leave_audit));
                holder.tv_leave_status.setTextColor(context.getResources().getColor(R.color.color_LightBlue));
                holder.tv_leave_status.setBackgroundResource(R.drawable.button_leave_list_1);
                break;
            case 1:
                holder.tv_leave_status.setText(context.getString(R.string.approval_leave_passed));
                holder.tv_leave_status.setTextColor(context.getResources().getColor(R.color.colorGreen_Background));//colorGreen_Background
                holder.tv_leave_status.setBackgroundResource(R.drawable.button_leave_list_2);
                break;
            case 2:
                holder.tv_leave_status.setText(context.getString(R.string.approval_leave_not_pass));
                holder.tv_leave_status.setTextColor(context.getResources().getColor(R.color.colorRed));
                holder.tv_leave_status.setBackgroundResource(R.drawable.button_leave_list_3);
                break;
            case 3:
                holder.tv_leave_status.setText(context.getString(R.string.approval_leave_void));
                holder.tv_leave_status.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.tv_leave_status.setBackgroundResource(R.drawable.button_leave_list_4);
                break;
            // Unknown codes, such as -1 from "5", use the same text and style as a voided request.
            default:
                holder.tv_leave_status.setText(context.getString(R.string.approval_leave_void));
                holder.tv_leave_status.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.tv_leave_status.setBackgroundResource(R.drawable.button_leave_list_4);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Cached once per holder so binding does not repeat findViewById.
         */
        private TextView tv_leave_type, tv_leave_time_start, tv_leave_time_end,tv_leave_status;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_leave_type = itemView.findViewById(R.id.tv_leave_type);
            tv_leave_time_start = itemView.findViewById(R.id.tv_leave_time_start);
            tv_leave_time_end = itemView.findViewById(R.id.tv_leave_time_end);
            tv_leave_status = itemView.findViewById(R.id.tv_leave_status);
        }

        // Forward clicks on the row to the listener with its item
        public void bind(final LeaveData item, final OnItemClickListener listener) {
            // The listener is called with the item captured at bind time, not looked up again on
            // click.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        listener.onItemClick(item);
                }
            });
        }
    }

}
