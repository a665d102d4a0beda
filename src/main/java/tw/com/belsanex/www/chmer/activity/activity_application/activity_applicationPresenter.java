/*
 * Drives the sign-up screen. Its constructor, run from the activity's onCreate, builds the model
 * for the hji_api_url endpoint and, unless the network is down, sends one D3 request with the
 * stored member and activity ids while the progress bar shows. onResponse then fills the
 * headcounts and a fresh adapter on a first load, updates the existing adapter on a refresh, or
 * shows an error toast chosen by status code.
 */
package tw.com.belsanex.www.chmer.activity.activity_application;

import android.util.Log;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.base.BasePresenter;
import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.data.object.Activities_member;

public class activity_applicationPresenter extends BasePresenter implements activity_applicationContract.Presenter {
    activity_applicationAdapter activity_applicationAdapter;
    private activity_applicationContract.View mainView;
    private activity_applicationModel activity_applicationModel;
    private activity_applicationAdapter.OnItemClickListener listener;
    /**
     * Picks what a successful reply does: DEFAULT_STATE builds a new adapter, REFRESH_STATE reuses
     * the current one.
     */
    private int loadState;
    private final int DEFAULT_STATE = 1;
    private final int REFRESH_STATE = 2;

    public activity_applicationPresenter(activity_applicationActivity mainView) {
        super(mainView);
        listener = new activity_applicationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Activities_member item) {
            }
        };
        this.mainView = mainView;
        activity_applicationModel = new activity_applicationModel(context, context.getString(R.string.hji_api_url), this);
        // With no network only a toast appears: no progress bar, no request, and the list stays
        // without an adapter.
        if (net.isNetworkUnavailable()) {
            mainView.showToast(context.getString(R.string.toast_error_network));
            return;
        }
        Log.i("Mick","list_activities_id = "+sharedPref.getString("list_activities_id"));            //活動
        logger.debug("member_id:" + sharedPref.getString("member_id"));
        loadState = DEFAULT_STATE;
        Map<String, String> params = new HashMap<>();
        params.put(Key.mode.toString(), "D3");                                                        //活動
        params.put(Key.member_id.toString(),sharedPref.getString("member_id"));
        // Written to shared preferences by the activity just before it creates this presenter.
        params.put(Key.activities_id.toString(),sharedPref.getString("list_activities_id"));          //活動
            // Shown just before sending, so the onRequestFinished that follows success or failure
            // hides it again.
            mainView.showProgressBar();
            activity_applicationModel.getResponse(params);

    }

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
    public void onResponse(Api.Activities_memberData response) {
        // status_code is compared as a string: "200" is handled as success, "1006" shows the
        // data-error toast, anything else the server-error toast; a null code throws in the
        // switch.
        switch (response.getStatus_code()) {
            case "200":
                switch (loadState) {
                    case DEFAULT_STATE:
                        mainView.showAmount(response.getShould_be_to(),response.getActually_be_to(),response.getNot_actually_be_to());
                        activity_applicationAdapter = new activity_applicationAdapter(this, response.getRel_activities_member(), listener, context);
                        mainView.setAdapter(activity_applicationAdapter);
                        break;
                    case REFRESH_STATE:
                        // Relies on an adapter from an earlier DEFAULT_STATE load; without one
                        // this call throws.
                        activity_applicationAdapter.onChanged(response.getRel_activities_member());
                        break;
                }//end switch
                break;
            case "1006":
                mainView.showToast(context.getString(R.string.toast_error_data));
                break;
            default:
                mainView.showToast(context.getString(R.string.toast_error_server));
        }//  <<---End switch ---->>
    }
}// <<---- presenter ending --->>
