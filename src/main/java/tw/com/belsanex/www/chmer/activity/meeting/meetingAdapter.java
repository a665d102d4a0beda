/*
 * Binds a list of Home_meeting rows to meeting_record views, each showing a name, a date, a read
 * or unread dot and a calendar button. Row taps go through ViewHolder.bind to the
 * OnItemClickListener supplied by meetingPresenter. The calendar button builds an ACTION_INSERT
 * intent for the calendar provider. onChanged swaps in a whole new list and redraws every row.
 */
package tw.com.belsanex.www.chmer.activity.meeting;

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
import tw.com.belsanex.www.chmer.data.object.Home_meeting;

public class meetingAdapter extends RecyclerView.Adapter<meetingAdapter.ViewHolder> {
    private meetingContract.Presenter presenter;

    private List<Home_meeting> items;

    private OnItemClickListener listener;
    private Context context;

    public interface OnItemClickListener {
        void onItemClick(Home_meeting item);
    }

    /**
     * Replaces the list reference rather than copying it, then notifyDataSetChanged rebinds the
     * visible rows. getItemCount reads the new list, so a null list makes it throw.
     */
    public void onChanged(List<Home_meeting> meetings) {
        this.items = meetings;
        notifyDataSetChanged();
    }

    public meetingAdapter(meetingPresenter presenter,
                          List<Home_meeting> items, OnItemClickListener listener, Context context) {
        this.presenter = presenter;
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.meeting_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Home_meeting item = items.get(position);
        // The row click listener is reset on each bind, so a recycled holder reports the item now
        // at this position.
        holder.bind(item, listener);
        holder.meeting_name.setText(item.getMeeting_name());
        holder.meeting_date.setText(item.getMeeting_date());
        // is_read equal to "1" shows the read dot, anything else the unread one, so a recycled row
        // never keeps the dot of the meeting it showed before. A null is_read throws here.
        if (item.getIs_read().equals("1")) {
            holder.circle.setImageResource(R.drawable.logo_nonew);
        } else {
            holder.circle.setImageResource(R.drawable.logo_new);
        }
        // Opens the calendar app with the meeting prefilled as a new event
        holder.icon_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date and time are joined with a space to fit this pattern: meeting_date in
                // yyyy-MM-dd form plus " " plus a time such as 09:30 becomes one parseable string.
                // Parsing uses the default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Calendar beginTime = Calendar.getInstance();
                Calendar endTime = Calendar.getInstance();
                try {
                    beginTime.setTime(sdf.parse(item.getMeeting_date() + " " + item.getMeeting_starttime()));
                    endTime.setTime(sdf.parse(item.getMeeting_date() + " " + item.getMeeting_endtime()));
                } catch (ParseException e) {
                    // Only the trace is printed, and a Calendar whose parse failed keeps its
                    // getInstance value, the time of the click, so the event is offered starting
                    // then.
                    e.printStackTrace();
                }
                Intent intent = new Intent(Intent.ACTION_INSERT)
                        .setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME,  beginTime.getTimeInMillis())
                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis())
                        .putExtra(CalendarContract.Events.TITLE, item.getMeeting_name()+"-"+item.getMeeting_addr())
                        .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
                // The context given to the constructor starts the calendar activity, and the event
                // title joins name and address with a hyphen.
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
            meeting_name = itemView.findViewById(R.id.meeting_name);
            meeting_date = itemView.findViewById(R.id.meeting_date);
            circle = itemView.findViewById(R.id.circle);
            icon_calendar = itemView.findViewById(R.id.icon_calendar);
        }

        /**
         * The final parameters let the anonymous listener capture this item and this listener.
         */
        public void bind(final Home_meeting item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }
    }
}
