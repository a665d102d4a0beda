/*
 * Loads the member's activity list for one activity type and handles taps on its rows. The
 * constructor sends the mode D0 request at once, or shows a network toast when offline. The reply
 * comes back through onResponse, which builds the adapter and hands it to the view. A row tap
 * sends a mode D2 request with the item's id, then opens ActivityContentActivity with the item's
 * fields in a Bundle. onRequestFinished hides the progress bar, and onErrorResponse shows the
 * error as a toast.
 */
package tw.com.belsanex.www.chmer.activity.activity_list;

import android.os.Bundle;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.activity.activity_content.ActivityContentActivity;
import tw.com.belsanex.www.chmer.base.BasePresenter;
import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.data.object.Activities;

public class ActivityListPresenter extends BasePresenter implements ActivityListContract.Presenter {

    private ActivityListModel model;

    private ActivityListContract.View mainView;
    ActivityListAdapter adapter;

    /**
     * requestType decides what onResponse does with a 200 reply: DEFAULT builds a new adapter and
     * hands it to the view, while REFRESH updates the existing adapter.
     */
    private final int CONSTANT_DEFAULT = 1;
    private final int CONSTANT_REFRESH = 2;

    private int requestType;


    public ActivityListPresenter(ActivityListActivity mainView,String activitiesType) {
        super(mainView);
        this.mainView = mainView;
        // The model needs context from BasePresenter, which is set by the super call above, so the
        // model is built after it.
        model = new ActivityListModel(context, context.getString(R.string.hji_api_url), this);

        // member_id comes from shared preferences, and activitiesType is the "1" or "2" chosen in
        // the activity.
        if (!net.isNetworkUnavailable()) {
            logger.debug("member_id_911:"+sharedPref.getString("member_id"));
            requestType = CONSTANT_DEFAULT;
            Map<String, String> params = new HashMap<String, String>();
            params.put(Key.mode.toString(), "D0");
            params.put(Key.member_id.toString(),sharedPref.getString("member_id"));
            params.put(Key.activities_type.toString(),activitiesType);

            this.mainView.showProgressBar();
            model.getResponse(params);
        } else {
            this.mainView.showToast(context.getString(R.string.toast_error_network));
        }

    }

    /**
     * The screen change runs after the network check whatever its outcome, so the detail screen
     * opens even when offline, with the D2 request skipped. The model drops the D2 reply body, but
     * its finished callback still hides the progress bar.
     */
    private ActivityListAdapter.OnItemClickListener listener = new ActivityListAdapter.OnItemClickListener() {
        @Override public void onItemClick(Activities item) {
            if (net.isNetworkUnavailable()) mainView.showToast(context.getString(R.string.toast_error_network));
            else {
                logger.debug("activities_read:"+sharedPref.getString("member_id"));
                requestType = CONSTANT_DEFAULT;
                Map<String, String> params = new HashMap<String, String>();
                params.put(Key.mode.toString(), "D2");
                params.put(Key.member_id.toString(),sharedPref.getString("member_id"));
                params.put(Key.activities_id.toString(), item.getActivities_id());

                mainView.showProgressBar();
                model.getResponse(params);
            }
            // 跳頁
            Bundle bundle = new Bundle();
            bundle.putString("activities_id", item.getActivities_id());
            bundle.putString("activities_type", item.getActivities_type());
            bundle.putString("activities_name", item.getActivities_name());
            bundle.putString("activities_date", item.getActivities_date());
            bundle.putString("activities_starttime", item.getActivities_starttime());
            bundle.putString("activities_endtime", item.getActivities_endtime());
            bundle.putString("activities_addr", item.getActivities_addr());
            bundle.putString("activities_sign_up_status", item.getActivities_sign_up_status());
            bundle.putString("is_sign_up", item.getIs_sign_up());

            mainView.changeActivity(getIntent(ActivityContentActivity.class, bundle));
        }
    };

    @Override
    public void onErrorResponse(VolleyError error) {
        mainView.showToast(error.toString());
        logger.error("Error = " + error.toString());
    }

    @Override
    public void onRequestFinished() {
        mainView.hideProgressBar();
    }

    @Override
    public void onResponse(Api.ActivitiesData apiData) {

        // status_code is compared as a string: "200" shows the data, "1006" shows the data-error
        // toast, and anything else shows the server-error toast.
        switch (apiData.getStatus_code()) {
            case "200":
                switch (requestType) {
                    case CONSTANT_DEFAULT:
                        adapter = new ActivityListAdapter(this, apiData.getActivities(), listener,context);
                        mainView.setAdapter(adapter);
                        break;
                    // REFRESH needs an adapter from an earlier DEFAULT reply, because adapter is
                    // null before that.
                    case CONSTANT_REFRESH:
                        adapter.onChanged(apiData.getActivities());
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
