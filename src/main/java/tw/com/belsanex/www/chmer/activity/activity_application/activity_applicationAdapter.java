/*
 * Binds a list of Activities_member records to rows of the activities_member_record layout, each
 * row showing department name, member name and the created value as text. The presenter builds it
 * with the reply's list, and onChanged later swaps in a new list and redraws every row.
 */
package tw.com.belsanex.www.chmer.activity.activity_application;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.data.object.Activities_member;

public class activity_applicationAdapter extends RecyclerView.Adapter<activity_applicationAdapter.ViewHolder> {
    private List<Activities_member> items;
    private OnItemClickListener listener;
    private activity_applicationContract.Presenter presenter;
    /**
     * Keeps the caller's list itself, not a copy, and notifyDataSetChanged rebinds every visible
     * row since no finer change is reported.
     */
    public void onChanged(List<Activities_member> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private Context context;
    public activity_applicationAdapter(activity_applicationPresenter presenter, List<Activities_member> items, OnItemClickListener listener,Context context) {
        this.presenter = presenter;
        this.items = items;
        this.listener = listener;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.activities_member_record, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Activities_member item = items.get(position);
        holder.department_name.setText(item.getDepartment_name());
        holder.member_name.setText(item.getMember_name());
        holder.rel_activities_member_created.setText(item.getRel_activities_member_created());
       }

    @Override
    public int getItemCount() {
        // items must not be null: this size call and onBindViewHolder both dereference it.
        return items.size();
    }

    /**
     * Looks up the three TextViews once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView department_name;
        private TextView member_name;
        private TextView rel_activities_member_created;
        public ViewHolder(View itemView) {
            super(itemView);
            department_name = itemView.findViewById(R.id.department_name);
            member_name = itemView.findViewById(R.id.member_name);
            rel_activities_member_created = itemView.findViewById(R.id.rel_activities_member_created);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(Activities_member item);
    }
}//  <<<---- mainAdapter ending --->>>
