/*
 * Binds each Activities item to a meeting_record row that shows its name, date and a read or
 * unread icon. A tap on the row goes to the OnItemClickListener supplied by the presenter. The
 * calendar icon opens the system calendar's insert screen, prefilled with the item's start and end
 * times and a title. onChanged swaps in a new list and redraws every row.
 */
package tw.com.belsanex.www.chmer.activity.activity_list;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.data.object.Activities;

public class ActivityListAdapter extends RecyclerView.Adapter<ActivityListAdapter.ViewHolder> {

    private List<Activities> items;
    private ActivityListContract.Presenter presenter;
    private OnItemClickListener listener;


    private Context context;
    /**
     * These fields are shared across all rows and reassigned on every bind and every holder
     * creation. They only ever hold the row most recently touched, so they are read right after
     * being assigned.
     */
    ImageView circle;
    ImageView icon_calendar;

    /**
     * Replaces the list reference and redraws all rows. The list must be non-null, because
     * getItemCount calls size on it.
     */
    public void onChanged(List<Activities> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(Activities item);
    }

    public ActivityListAdapter(ActivityListPresenter presenter, List<Activities> items,  OnItemClickListener listener,Context context) {
        this.presenter = presenter;
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meeting_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Activities item = items.get(position);
        // bind runs on every bind, so it replaces any row click listener left over from a recycled
        // item.
        holder.bind(item, listener);
        holder.meeting_name.setText(item.getActivities_name());
        holder.meeting_date.setText(item.getActivities_date());
        // Use the views of the row being bound
        circle = holder.itemView.findViewById(R.id.circle);
        icon_calendar = holder.itemView.findViewById(R.id.icon_calendar);
        // equals is called on getIs_read(), so each item needs a non-null is_read. "1" shows the
        // read icon and anything else the unread one, so a recycled row never keeps the old icon.
        if(item.getIs_read().equals("1")){
            circle.setImageResource(R.drawable.logo_nonew);
        }else{
            circle.setImageResource(R.drawable.logo_new);
        }
        icon_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date and time strings are joined with a space and must match yyyy-MM-dd
                // HH:mm. If a parse throws, the catch only logs the error, so any Calendar not yet
                // set keeps the time it was created with, which is the current moment.
                SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Calendar beginTime = Calendar.getInstance();
                Calendar endTime = Calendar.getInstance();
                try {
                    beginTime.setTime(sdfDateTime.parse(item.getActivities_date()+" "+item.getActivities_starttime()));
                    endTime.setTime(sdfDateTime.parse(item.getActivities_date()+" "+item.getActivities_endtime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                //事件初始化
                Intent intent = new Intent(Intent.ACTION_INSERT)
                        .setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTimeInMillis())
                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis())
                        .putExtra(CalendarContract.Events.TITLE, item.getActivities_name()+"-"+item.getActivities_addr())
                        .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
                // Starts the insert screen from the context the presenter passed in. The event
                // title is the name and the address joined by a hyphen, and the event is marked
                // busy.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // items is never null-checked, so the presenter must always pass a list.
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView meeting_name;
        private TextView meeting_date;

        public ViewHolder(View itemView) {
            super(itemView);

            meeting_name = itemView.findViewById(R.id.meeting_name);
            meeting_date = itemView.findViewById(R.id.meeting_date);
            circle = itemView.findViewById(R.id.circle);
            icon_calendar = itemView.findViewById(R.id.icon_calendar);
        }

        /**
         * The listener captures the item itself, so a tap reports the item bound at that moment
         * rather than looking it up by position.
         */
        public void bind(final Activities item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }
    }
}
