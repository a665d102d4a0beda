/*
 * Binds each Meeting_member to a row of the meeting_member_record layout, showing department,
 * member name and check-in time. It derives a colored status label from whether the check-in time
 * is empty. The presenter creates it with the list from a successful response and can later swap
 * the list through onChanged. Row views come from the ViewHolder, which looks its widgets up once
 * per inflated row.
 */
package tw.com.belsanex.www.chmer.activity.meeting_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.data.object.Meeting_member;

public class meeting_listAdapter extends RecyclerView.Adapter< meeting_listAdapter.ViewHolder> {
    private meeting_listContract.Presenter presenter;
    private List<Meeting_member> items;
    private OnItemClickListener listener;
    private Context context;

    /**
     * Replaces the list reference and redraws every row; with no diffing, positions and animations
     * are not preserved.
     */
    public void onChanged(List<Meeting_member> item) {
        this.items = item ;
        notifyDataSetChanged();
    }

    public meeting_listAdapter(meeting_listPresenter Presenter, List<Meeting_member> meeting_member, OnItemClickListener listener, Context context) {
        this.presenter=Presenter;
        this.items = meeting_member;
        this.listener = listener;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
//        用自己的layout
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.meeting_member_record, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        // items must be non-null and position within its size; getItemCount returns that size.
        Meeting_member item = items.get(position);
        holder.department_name.setText(item.getDepartment_name());
       holder.member_name.setText(item.getMember_name());
       holder.rel_meeting_member_created.setText(item.getRel_meeting_member_created());


        // Expects a non-null check-in time: an empty string means not checked in (red 未報到), and
        // any other text means checked in (black 已報到), e.g. "10:05" gives 已報到.
        if (!item.getRel_meeting_member_created().equals(""))
        {
            holder.status.setText("已報到");
            holder.status.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }
        else{
            holder.status.setText("未報到");
            holder.status.setTextColor(context.getResources().getColor(R.color.colorRed));

        }

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the four TextViews found when the row is created, so binding only sets text and color.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView department_name,member_name,rel_meeting_member_created,status;

        public ViewHolder( View itemView) {

            super(itemView);

            department_name =  itemView.findViewById(R.id.department_name);
            member_name =  itemView.findViewById(R.id.member_name);
            rel_meeting_member_created =  itemView.findViewById(R.id.rel_meeting_member_created);
            status =  itemView.findViewById(R.id.status);

        }
    }


    /**
     * Row-tap callback that receives the tapped member.
     */
    public interface OnItemClickListener {
        void onItemClick(Meeting_member item);
    }
}
