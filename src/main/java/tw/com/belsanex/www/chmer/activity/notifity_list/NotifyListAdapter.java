package tw.com.belsanex.www.chmer.activity.notifity_list;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.data.object.NotifyData;

/**
 * Selection is stored on each NotifyData item, so it survives rebinding and select-all. Edit mode
 * decides whether a row shows the select button or the more icon.
 */
public class NotifyListAdapter extends RecyclerView.Adapter<NotifyListAdapter.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(NotifyData item);
        void deleteItems(List<String> idList, List<String> actionList);
    }
    private NotifyListContract.Presenter presenter;
    private List<NotifyData> items;
    private OnItemClickListener listener;
    private Context context;
    private boolean isEditor = false;

    public NotifyListAdapter(NotifyListPresenter presenter, List<NotifyData> items, OnItemClickListener listener, Context context) {
        this.presenter = presenter;
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Takes the given list reference as it is and redraws every row.
     */
    public void onChanged(List<NotifyData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notify_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NotifyData item = items.get(position);
        holder.bind(item, listener);

        // Status "0" shows the new-notice icon, and any other value shows the plain one. A null
        // status throws here.
        if (item.getNotification_status().equals("0"))
            holder.imgv_status.setImageResource(R.drawable.logo_new);
        else
            holder.imgv_status.setImageResource(R.drawable.logo_nonew);

        holder.tv_notify_time.setText(item.getNotification_time());

        holder.tv_notify_title.setText(item.getNotification_title());

        // Rows are recycled, so both branches must set the visibility of both views.
        if (isEditor) {
            holder.imgbtn_select.setVisibility(ImageView.VISIBLE);
            holder.imgv_more.setVisibility(ImageView.GONE);
            if (item.isSelect()) {
                holder.imgbtn_select.setImageResource(R.drawable.group18); //勾選
            }
            else {
                holder.imgbtn_select.setImageResource(R.drawable.ellipse4); //空選
            }
        }
        else {
            holder.imgbtn_select.setVisibility(ImageView.GONE);
            holder.imgv_more.setVisibility(ImageView.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    //開啟/關閉編輯模式
    public void setEditor(boolean isEditor) {
        this.isEditor = isEditor;
        if (this.isEditor) {
            notifyDataSetChanged();
        }
        else {
            //執行刪除作業
            List<String> idList = new ArrayList<>();
            List<String> actionList = new ArrayList<>();
            for (NotifyData data : items) {
                if (data.isSelect()) {
                    idList.add(data.getNotification_id());
                    actionList.add(data.getNotification_type());
                }
            }

            if (idList.isEmpty() || actionList.isEmpty()) {
                notifyDataSetChanged();
            }
            else {
                listener.deleteItems(idList, actionList);
            }
        }
    }

    //選擇與取消全部列表
    public void setSelectAllItems(boolean isEditor, boolean isSelect) {
        Log.i("Dev", "setSelectAllItems()");
        for (NotifyData data : items) {
            data.setSelect(isSelect);
        }

        this.isEditor = isEditor;
        if (this.isEditor) {
            notifyDataSetChanged();
        }
        else{
            //執行刪除作業
            List<String> idList = new ArrayList<>();
            List<String> actionList = new ArrayList<>();
            for (NotifyData data : items) {
                if (data.isSelect()) {
                    idList.add(data.getNotification_id());
                    actionList.add(data.getNotification_type());
                }
            }

            if (idList.isEmpty() || actionList.isEmpty()) {
                notifyDataSetChanged();
            }
            else{
                listener.deleteItems(idList, actionList);
            }
        }
    }

    public void setItems(List<NotifyData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgv_status;
        private TextView tv_notify_time;
        private TextView tv_notify_title;
        private ImageView imgv_more;
        private ImageButton imgbtn_select;

        public ViewHolder(View view) {
            super(view);
            imgv_status = view.findViewById(R.id.imgv_status);
            tv_notify_time = view.findViewById(R.id.tv_notify_time);
            tv_notify_title = view.findViewById(R.id.tv_notify_title);
            imgv_more = view.findViewById(R.id.imgv_more);
            imgbtn_select = view.findViewById(R.id.imgbtn_select);
        }

        public void bind(final NotifyData item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });

            imgbtn_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips this item's mark and redraws the whole list, not only this row.
                    item.setSelect(!item.isSelect());
                    notifyDataSetChanged();
                }
            });
        }
    }
}
