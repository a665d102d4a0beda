/*
 * Binds substitute users to list rows and keeps a single-choice selection. The selection is stored
 * twice: as a flag on each SubstituteUser, which decides the row icon, and as currentSelectUser,
 * which the presenter reads to build the result. A row tap flips the tapped user's flag, clears
 * the previous one, tells the listener and redraws every row. setCurrentSelectUser restores an
 * earlier choice by id, and setItems swaps the list for filtering without redrawing, leaving the
 * notify call to the caller.
 */
package tw.com.belsanex.www.chmer.activity.leave.select_substitute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.data.object.SubstituteUser;

public class SelectSubstituteAdapter extends RecyclerView.Adapter<SelectSubstituteAdapter.ViewHolder> {
    private SelectSubstituteContract.Presenter presenter;
    private List<SubstituteUser> items;
    private SubstituteUser currentSelectUser;
    private OnItemClickListener listener;
    private Context context;

    /**
     * Unlike setItems, this replaces the list and triggers a full redraw itself.
     */
    public void onChanged(List<SubstituteUser> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public SelectSubstituteAdapter(SelectSubstitutePresenter mPresenter, List<SubstituteUser>  users,
                                   OnItemClickListener listener, Context context) {
        presenter = mPresenter;
        items = users;
        this.listener = listener;
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(SubstituteUser item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageButton imgv_select;
        private TextView tv_name;

        public ViewHolder(View v) {
            super(v);
            this.imgv_select = v.findViewById(R.id.imgv_select);
            this.tv_name = v.findViewById(R.id.tv_name);
        }

        public void bind(final SubstituteUser item, final OnItemClickListener listener) {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The previous user is compared by reference. This works because
                    // setCurrentSelectUser stores the list's own object, not the one passed in.
                    if (currentSelectUser != null) {
                        if (currentSelectUser != item) {
                            currentSelectUser.setSelect(false);
                        }
                    }
                    // Example: with A selected, tapping B clears A, sets B and makes it current.
                    // Tapping B again skips the clear, flips B off and leaves no current user.
                    boolean isSelect = !item.isSelect();
                    item.setSelect(isSelect);
                    if (isSelect) {
                        currentSelectUser = item;
                    } else {
                        currentSelectUser = null;
                    }
                    // The listener fires on a deselect too, before the redraw.
                    listener.onItemClick(item);
                    notifyDataSetChanged();
                }
            };
            // The row and its icon get the same handler, so a tap on either one toggles.
            itemView.setOnClickListener(clickListener);
            imgv_select.setOnClickListener(clickListener);
        }
    }

    @NonNull
    @Override
    public SelectSubstituteAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_substitute_user, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        SubstituteUser member = items.get(i);
        // bind runs on every rebind and replaces the handlers, so they point at the user now shown
        // in this row.
        viewHolder.bind(member, listener);
        viewHolder.tv_name.setText(member.getSubstitute_name());
        if (member.isSelect()) {
            viewHolder.imgv_select.setImageResource(R.drawable.group18);
        } else {
            viewHolder.imgv_select.setImageResource(R.drawable.ellipse4);
        }
    }

    @Override
    public int getItemCount() {
        // items must be non-null here; the presenter only builds the adapter with a non-null list.
        return items.size();
    }

    public SubstituteUser getCurrentSelectUser() {
        return currentSelectUser;
    }

    public void setCurrentSelectUser(SubstituteUser currentSelectUser) {
        if (items != null && currentSelectUser != null) {
            for (SubstituteUser item: items) {
                // Matching is by substitute id: every matching item is flagged, the last one
                // becomes current, and all others are cleared. A null list or null argument
                // changes nothing.
                if (item.getSubstitute_id().equals(currentSelectUser.getSubstitute_id())) {
                    item.setSelect(true);
                    this.currentSelectUser = item;
                } else {
                    item.setSelect(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setItems(List<SubstituteUser> items) {
        // There is no redraw here; the presenter calls notifyDataSetChanged after swapping lists.
        this.items = items;
    }
}
