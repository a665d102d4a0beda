/*
 * Shows the approval steps of one leave request as rows in a RecyclerView, one row per Approval.
 * Each row's background and title come from the approval's color value, and its status icon comes
 * from the approval status. onChanged swaps in a whole new list and redraws every row. A click on
 * any row goes to the OnItemClickListener given to the constructor, which ViewHolder.bind attaches
 * each time a row is bound.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_approve_detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.data.object.Approval;

public class LeaveApprovalListAdapter extends RecyclerView.Adapter<LeaveApprovalListAdapter.ViewHolder> {

  private LeaveApproveDetailContract.Presenter presenter;
  private List<Approval> items;
  private OnItemClickListener listener;
  private Context context;

  /**
   * Replaces the list reference and calls notifyDataSetChanged, so every visible row is rebound.
   * No diffing is done, so even one changed item redraws the whole list.
   */
  public void onChanged(List<Approval> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  public LeaveApprovalListAdapter(LeaveApproveDetailPresenter presenter, List<Approval> items, OnItemClickListener listener,Context context) {
    this.presenter = presenter;
    this.items = items;
    this.listener = listener;
    this.context = context;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.item_leave_approval, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    // The list must not be null, because both this call and getItemCount read it directly. The
    // presenter only builds the adapter when the server sent a list.
    Approval approval = items.get(position);
    holder.bind(approval, listener);
    // Only the substitute and final constants get their own style. Every other color value,
    // including unknown ones, falls through to the review background and title. The color value
    // must not be null, because equals is called on it.
    if(approval.getApproval_color().equals(Approval.APPROVAL_SUBSTITUTE)){
      holder.rl_bg.setBackgroundResource(R.drawable.block_leave_substitute);
      holder.tv_approvalUserTitle.setText(context.getString(R.string.substitute));
    } else if(approval.getApproval_color().equals(Approval.APPROVAL_FINAL)){
      holder.rl_bg.setBackgroundResource(R.drawable.block_leave_approval_final);
      holder.tv_approvalUserTitle.setText(context.getString(R.string.leave_approval_final));
    } else{
      holder.rl_bg.setBackgroundResource(R.drawable.block_leave_approval_review);
      holder.tv_approvalUserTitle.setText(context.getString(R.string.leave_approval_review));
    }
    holder.tv_approvalUser.setText(approval.getApproval_member_name());
    holder.tv_approvalDesc.setText(approval.getApproval_description());

    // Hidden first because row views are recycled. A row that showed an icon for an earlier item
    // must not keep it when it is rebound to an item whose status is neither approved nor not
    // approved. Only those two statuses make the icon visible again.
    holder.imgv_leave_status.setVisibility(View.GONE);
    if(approval.getApproval_status().equals(Approval.APPROVAL_STATUS_APPROVAL)){
      holder.imgv_leave_status.setImageResource(R.drawable.approve);
      holder.imgv_leave_status.setVisibility(View.VISIBLE);
    }else if(approval.getApproval_status().equals(Approval.APPROVAL_STATUS_NOT_APPROVAL)){
      holder.imgv_leave_status.setImageResource(R.drawable.not_approve);
      holder.imgv_leave_status.setVisibility(View.VISIBLE);
    }else if(approval.getApproval_status().equals(Approval.APPROVAL_STATUS_NOT_YET_APPROVAL)){
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout rl_bg;
    private TextView tv_approvalUserTitle;
    private TextView tv_approvalUser;
    private TextView tv_approvalDesc;
    private ImageView imgv_leave_status;

    public ViewHolder(View itemView) {
      super(itemView);
      rl_bg = itemView.findViewById(R.id.rl_bg);
      tv_approvalUserTitle = itemView.findViewById(R.id.tv_approvalUserTitle);
      tv_approvalUser = itemView.findViewById(R.id.tv_approvalUser);
      tv_approvalDesc = itemView.findViewById(R.id.tv_approvalDesc);
      imgv_leave_status = itemView.findViewById(R.id.imgv_leave_status);
    }

    /**
     * Sets a fresh listener on every bind, replacing the one left by the recycled view. A click
     * therefore always reports the item the row currently shows, not one it showed before.
     */
    public void bind(final Approval item, final OnItemClickListener listener) {
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onItemClick(item);
        }
      });
    }
  }

  /**
   * Callback for row taps. It receives the Approval bound to the tapped row.
   */
  public interface OnItemClickListener {
    void onItemClick(Approval approval);
  }
}
