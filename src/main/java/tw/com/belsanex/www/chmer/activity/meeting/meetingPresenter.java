/*
 * Drives the meeting screen. On construction it posts a C0 request with the stored member_id, and
 * a reply with status 200 becomes a meetingAdapter around the list that is handed to the view.
 * Tapping a row sends a C2 request for that meeting and opens meeting_contentActivity with the
 * meeting's fields. loadType chooses between building a new adapter and refreshing the existing
 * one, and onRequestFinished hides the progress bar after each request.
 */
package tw.com.belsanex.www.chmer.activity.meeting;

import android.os.Bundle;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.activity.meeting_detail.meeting_contentActivity;
import tw.com.belsanex.www.chmer.base.BasePresenter;
import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.data.object.Home_meeting;

public class meetingPresenter extends BasePresenter implements meetingContract.Presenter{
    private meetingContract.View mainView;
    private meetingModel meetingModel;
    meetingAdapter meetingAdapter;
    /**
     * DEFAULT_LOAD builds a fresh adapter on success, and REFRESH_LOAD reuses meetingAdapter,
     * which must already exist.
     */
    private final int DEFAULT_LOAD = 1;
    private final int REFRESH_LOAD = 2;
    private int loadType;

    private meetingAdapter.OnItemClickListener listener = new meetingAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(Home_meeting item) {
            // When isNetworkUnavailable() returns true, the network error toast is shown and no request
            // is sent.
            if (net.isNetworkUnavailable()) {
                mainView.showToast(context.getString(R.string.toast_error_network));
            } else {
                loadType = DEFAULT_LOAD;
                Map<String, String> params = new HashMap<>();
                params.put(Key.mode.toString(), "C2");
                params.put(Key.member_id.toString(), sharedPref.getString("member_id"));
                params.put(Key.meeting_id.toString(), item.getMeeting_id());
                mainView.showProgressBar();
                // The model only forwards C0 replies, so this request's answer is not handled
                // here, but its completion still hides the progress bar.
                meetingModel.getResponse(params);
            }
            // The detail screen opens whether or not the network check passed, with each field of
            // the tapped item under its own key and path set to meeting.
            Bundle bundle = new Bundle();
            bundle.putString("path","meeting");
            bundle.putString("meeting_id", item.getMeeting_id());
            bundle.putString("meeting_name", item.getMeeting_name());
            bundle.putString("meeting_date", item.getMeeting_date());
            bundle.putString("meeting_starttime", item.getMeeting_starttime());
            bundle.putString("meeting_endtime", item.getMeeting_endtime());
            bundle.putString("meeting_addr", item.getMeeting_addr());
            bundle.putString("meeting_sign_up_status", item.getMeeting_sign_up_status());
            bundle.putString("is_register", item.getIs_register());
            mainView.changeActivity(getIntent(meeting_contentActivity.class, bundle));
        }
    };

    public meetingPresenter(meetingActivity context) {
        super(context);
        mainView = context;
        // The API url comes from the string resources, and the model calls back into this
        // presenter for replies, errors and completion.
        meetingModel = new meetingModel(this.context, this.context.getString(R.string.hji_api_url), this);
        if (net.isNetworkUnavailable()) {
            mainView.showToast(this.context.getString(R.string.toast_error_network));
        } else {
            logger.debug("member_id:"+sharedPref.getString("member_id"));
            loadType = DEFAULT_LOAD;
            Map<String, String> params = new HashMap<>();
            params.put(Key.mode.toString(), "C0");
            params.put(Key.member_id.toString(), sharedPref.getString("member_id"));
            mainView.showProgressBar();
            meetingModel.getResponse(params);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The raw VolleyError text is both shown to the user and logged.
        mainView.showToast(error.toString());
        logger.error("Error = " + error.toString());
    }

    @Override
    public void onRequestFinished() {
        mainView.hideProgressBar();
    }

    @Override
    public void onResponse(Api.Home_meetingData home_meetingData) {
        String code = home_meetingData.getStatus_code();
        switch (code) {
            case "200":
                switch (loadType) {
                    case DEFAULT_LOAD:
                        // The adapter is created even for an empty list, and the view then shows
                        // its empty view and leaves the adapter unattached.
                        meetingAdapter = new meetingAdapter(this, home_meetingData.getMeeting(), listener, context);
                        mainView.setAdapter(meetingAdapter);
                        break;
                    case REFRESH_LOAD:
                        meetingAdapter.onChanged(home_meetingData.getMeeting());
                        break;
                }
                break;
            case "1006":
                mainView.showToast(context.getString(R.string.toast_error_data));
                break;
            default:
                mainView.showToast(context.getString(R.string.toast_error_server));
                break;
        }
    }
}
