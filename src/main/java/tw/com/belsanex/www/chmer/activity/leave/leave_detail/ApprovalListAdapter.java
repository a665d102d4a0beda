/*
 * Renders a leave request's approval chain as RecyclerView rows, one per Approval item. The
 * presenter builds the adapter with the item list, a click listener and a Context used for string
 * lookups. onBindViewHolder picks each row's background and role title from the approval color,
 * and its status icon from the approval status. ViewHolder caches the row's child views once per
 * inflated layout, and bind attaches a click handler that reports the bound item to the listener.
 * onChanged swaps in a new list and redraws every row.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.data.object.Approval;

public class ApprovalListAdapter extends RecyclerView.Adapter<ApprovalListAdapter.ViewHolder>{

    /**
     * Needed to resolve the role title strings while binding rows.
     */
    private Context context;
    private LeaveDetailContract.Presenter presenter;
    private List<Approval> items;
    private OnItemClickListener listener;

    /**
     * Replaces the backing list reference and asks the RecyclerView to rebind all rows, since no
     * per-item change information is available.
     */
    public void onChanged(List<Approval> items){
        this.items = items;
        this.notifyDataSetChanged();
    }

    public ApprovalListAdapter(LeaveDetailPresenter presenter, List<Approval> items, OnItemClickListener listener, Context context) {
        this.presenter = presenter;
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_approval, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The click handler is attached again on every bind so that it stays tied to the item now
        // shown in the recycled row.
        holder.bind(items.get(position), listener);
        Approval approval = items.get(position);
        // The color value works as a role code: the substitute and the final approver get their
        // own background and title, and any other value falls to the reviewer style.
        if(approval.getApproval_color().equals(Approval.APPROVAL_SUBSTITUTE)){
            holder.rl_bg.setBackgroundResource(R.drawable.block_leave_substitute);
            holder.tv_approvalUserTitle.setText(context.getString(R.string.substitute));
        }else if(approval.getApproval_color().equals(Approval.APPROVAL_FINAL)){
            holder.rl_bg.setBackgroundResource(R.drawable.block_leave_approval_final);
            holder.tv_approvalUserTitle.setText(context.getString(R.string.leave_approval_final));
        }else{
            holder.rl_bg.setBackgroundResource(R.drawable.block_leave_approval_review);
            holder.tv_approvalUserTitle.setText(context.getString(R.string.leave_approval_review));
        }

        holder.tv_approvalUser.setText(approval.getApproval_member_name());
        holder.tv_approvalDesc.setText(approval.getApproval_description());

        // The icon is hidden first because rows are recycled; otherwise a row that earlier showed
        // an approve or reject icon would keep it for an item whose status matches neither.
        holder.imgv_leave_status.setVisibility(View.GONE);
        if (approval.getApproval_status().equals(Approval.APPROVAL_STATUS_APPROVAL)){
            holder.imgv_leave_status.setImageResource(R.drawable.approve);
            holder.imgv_leave_status.setVisibility(View.VISIBLE);
        }else if (approval.getApproval_status().equals(Approval.APPROVAL_STATUS_NOT_APPROVAL)){
            holder.imgv_leave_status.setImageResource(R.drawable.not_approve);
            holder.imgv_leave_status.setVisibility(View.VISIBLE);
        }else if (approval.getApproval_status().equals(Approval.APPROVAL_STATUS_NOT_YET_APPROVAL)){

        }
    }

    @Override
    public int getItemCount() {
        // Throws if items is null, so callers must pass a list; the presenter builds the adapter
        // only for a non-null list.
        return items.size();
    }

    /**
     * Looks up the row's views once when the layout is inflated, so binding avoids repeated
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout rl_bg;
        private TextView tv_approvalUserTitle, tv_approvalUser, tv_approvalDesc;
        private ImageView imgv_leave_status;

        public ViewHolder(View view) {
            super(view);
            rl_bg = view.findViewById(R.id.rl_bg);
            tv_approvalUserTitle = view.findViewById(R.id.tv_approvalUserTitle);
            tv_approvalUser = view.findViewById(R.id.tv_approvalUser);
            tv_approvalDesc = view.findViewById(R.id.tv_approvalDesc);
            imgv_leave_status = view.findViewById(R.id.imgv_leave_status);
        }

        /**
         * Each call installs a new listener, which replaces the one from the row's previous item.
         */
        public void bind(final Approval item, final OnItemClickListener listener){

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(item);
                }
            });

        }
    }

    public interface OnItemClickListener {
        void onItemClick(Approval item);
    }
}
