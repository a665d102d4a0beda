/*
 * Turns a list of Decree items into rows built from the meeting_record layout. Each bind writes
 * the name, date and read dot. It gives the row a click that reports the item to the listener the
 * presenter supplies. It gives the calendar icon a click that parses the decree's date and times
 * and starts an ACTION_INSERT intent for a calendar event through the stored context.
 */
package tw.com.belsanex.www.chmer.activity.decree_list;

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
import tw.com.belsanex.www.chmer.data.object.Decree;

/**
 * Rows for decrees, drawn with the meeting row layout. Tapping a row calls the listener, and
 * tapping the calendar icon opens an insert-event screen filled with the decree's times and title.
 */
public class DecreeListAdapter extends RecyclerView.Adapter<DecreeListAdapter.ViewHolder> {
    /**
     * The list passed in is used directly; its size is the row count.
     */
    private List<Decree> items;
    private OnItemClickListener listener;
    private Context context;

    public interface OnItemClickListener {
        void onItemClick(Decree item);
    }

    public DecreeListAdapter(List<Decree> items, OnItemClickListener listener, Context context) {
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.meeting_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so both click listeners can capture the item for this position.
        final Decree item = items.get(position);
        holder.bind(item, listener);
        holder.meeting_name.setText(item.getDecree_name());
        holder.meeting_date.setText(item.getDecree_date());
        // Set both ways, so a recycled row never keeps the dot of the item it showed before.
        if ("1".equals(item.getIs_read())) {
            holder.circle.setImageResource(R.drawable.logo_nonew);
        } else {
            holder.circle.setImageResource(R.drawable.logo_new);
        }
        holder.icon_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If either string fails to parse, that calendar keeps the current time.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Calendar beginTime = Calendar.getInstance();
                Calendar endTime = Calendar.getInstance();
                try {
                    // The date and a time are joined with a space to match the "yyyy-MM-dd HH:mm"
                    // pattern. Both parses share one try, so a bad start time also skips the end
                    // time and both stay at now; only a bad end time leaves just the end at now.
                    // SimpleDateFormat is lenient by default and uses the device's time zone.
                    beginTime.setTime(sdf.parse(item.getDecree_date() + " " + item.getDecree_starttime()));
                    endTime.setTime(sdf.parse(item.getDecree_date() + " " + item.getDecree_endtime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Both time extras are epoch milliseconds taken from the Calendars above, and the
                // title joins name and address with a hyphen.
                Intent intent = new Intent(Intent.ACTION_INSERT)
                        .setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTimeInMillis())
                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis())
                        .putExtra(CalendarContract.Events.TITLE, item.getDecree_name() + "-" + item.getDecree_addr())
                        .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView meeting_name;
        private TextView meeting_date;
        private ImageView circle;
        private ImageView icon_calendar;

        public ViewHolder(View itemView) {
            super(itemView);
            // All four ids must exist in meeting_record, or the holder keeps a null view and the
            // first bind fails.
            meeting_name = itemView.findViewById(R.id.meeting_name);
            meeting_date = itemView.findViewById(R.id.meeting_date);
            circle = itemView.findViewById(R.id.circle);
            icon_calendar = itemView.findViewById(R.id.icon_calendar);
        }

        /**
         * This runs on every bind, so a recycled row reports the item it currently shows.
         */
        public void bind(final Decree item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }
    }
}
