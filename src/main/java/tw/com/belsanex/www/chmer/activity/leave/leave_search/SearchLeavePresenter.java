/*
 * Fetches the leave statuses for the search screen and turns the reply into view updates.
 * getLeaveStatus checks the network, shows the progress bar and asks the model for mode G12. The
 * model later calls onResponseLeaveStatus or onErrorResponse, then onRequestFinished, which hides
 * the bar again.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_search;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.base.BasePresenter;
import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.Key;

public class SearchLeavePresenter extends BasePresenter implements SearchLeaveContract.Presenter{
    private SearchLeaveContract.View mainView;
    private SearchLeaveModel leaveModel;

    public SearchLeavePresenter(SearchLeaveActivity mainView) {
        super(mainView);
        this.mainView = mainView;
        this.leaveModel = new SearchLeaveModel(super.context, context.getString(R.string.hji_api_url), this);
    }

    public void getLeaveStatus() {
        // A true result from isNetworkUnavailable is treated as no network. In that case no request is
        // sent and the progress bar is never shown.
        if (net.isNetworkUnavailable())
            mainView.showToast(context.getString(R.string.toast_error_network));
        else {
            logger.debug("member_id:" + sharedPref.getString("member_id"));
            Map<String, String> param = new HashMap<>();
            // The request body holds only the mode key; the model also reads it back to pick how
            // to parse the reply.
            param.put(Key.mode.toString(), "G12");
            // The bar is shown before the request is queued, and onRequestFinished hides it
            // whether the call succeeds or fails.
            mainView.showProgressBar();
            leaveModel.getResponse(param);
        }
    }

    @Override
    public void onResponseLeaveStatus(Api.ApiOutLeaveStatus data) {
        // Codes are compared as strings. Any code other than 200 shows a toast and leaves the
        // view's list and selection as they were.
        switch (data.getStatus_code()) {
            case "200":
                mainView.updateLeaveStatus(data.getLeave_status());
                break;
            case "1006":
                mainView.showToast(context.getString(R.string.toast_error_data));
                break;
            default:
                mainView.showToast(context.getString(R.string.toast_error_server));
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The raw Volley error text is shown to the user and logged.
        mainView.showToast(error.toString());
        logger.error("Error = " + error.toString());
    }

    @Override
    public void onRequestFinished() {
        mainView.hideProgressBar();
    }
}
