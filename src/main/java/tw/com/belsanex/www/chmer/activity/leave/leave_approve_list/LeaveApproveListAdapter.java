/*
 * Turns a list of LeaveHead records into rows built from item_approve_list, each showing a member
 * name, a leave type and a read/unread icon. Each row passes taps to the OnItemClickListener
 * supplied by the presenter. onChanged swaps in a new list and redraws every row.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_approve_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.data.object.LeaveHead;

public class LeaveApproveListAdapter extends RecyclerView.Adapter<LeaveApproveListAdapter.ViewHolder> {

    private LeaveApproveListContract.Presenter presenter;
    private List<LeaveHead> items;
    private Context context;
    private OnItemClickListener listener;

    /**
     * Called with the LeaveHead of the tapped row.
     */
    public interface OnItemClickListener{
        void onItemClick(LeaveHead item);
    }

    /**
     * Replaces the list reference, then notifyDataSetChanged rebinds all visible rows against the
     * new list.
     */
    public void onChanged(List<LeaveHead> items){
        this.items = items;
        notifyDataSetChanged();
    }

    public LeaveApproveListAdapter(LeaveApproveListPresenter presenter, List<LeaveHead> items, OnItemClickListener listener, Context context){
        this.presenter = presenter;
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_approve_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LeaveHead item = items.get(position);
        // The click listener is set again on every bind, so a recycled row reports the item it
        // currently shows, not the one it showed before.
        holder.bind(item, listener);
        // A leave_have_read value of "0" gets the logo_new icon, and any other value gets
        // logo_nonew. The value must be non-null, since equals is called on it.
        if (item.getLeave_have_read().equals("0")){
            holder.imgv_status.setImageResource(R.drawable.logo_new);
        } else {
            holder.imgv_status.setImageResource(R.drawable.logo_nonew);
        }
        holder.tv_leave_name.setText(item.getMember_name());
        holder.tv_leave_type.setText(item.getLeave_type_name());

    }

    @Override
    public int getItemCount() {
        // The list must be non-null. The presenter only builds adapters from a list it has checked
        // for null.
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgv_status;
        private TextView tv_leave_name,tv_leave_type;

        public ViewHolder(View itemView) {
            super(itemView);
            imgv_status = itemView.findViewById(R.id.imgv_status);
            tv_leave_name = itemView.findViewById(R.id.tv_leave_name);
            tv_leave_type = itemView.findViewById(R.id.tv_leave_type);
        }

        /**
         * The item and listener are final so the anonymous click handler can capture them.
         */
        public void bind(final LeaveHead item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }

            });
        }
    }
}
