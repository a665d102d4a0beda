package tw.com.belsanex.www.chmer.activity.activity_content;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.base.BasePresenter;
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.data.object.BaseObject;

/**
 * Signs the member up for an activity (mode D1) and reports the result to the view.
 */
public class ActivityContentPresenter extends BasePresenter implements ActivityContentContract.Presenter {

    private ActivityContentContract.View mainView;
    private ActivityContentModel model;

    public ActivityContentPresenter(ActivityContentActivity mainView) {
        super(mainView);
        this.mainView = mainView;
        model = new ActivityContentModel(context, context.getString(R.string.hji_api_url), this);
    }

    /**
     * Sends the sign-up for activities_id. The result is shown by the view's showDialog.
     */
    public void signUp(String activities_id) {
        if (net.isNetworkUnavailable()) {
            mainView.showToast(context.getString(R.string.toast_error_network));
        } else {
            Map<String, String> params = new HashMap<>();
            params.put(Key.mode.toString(), "D1");
            params.put(Key.member_id.toString(), sharedPref.getString("member_id"));
            params.put(Key.activities_id.toString(), activities_id);
            mainView.showProgressBar();
            model.getResponse(params);
        }
    }

    @Override
    public void onResponse(BaseObject data) {
        // "200" means the sign-up was stored; any other code is shown as a failure.
        switch (data.getStatus_code()) {
            case "200":
                mainView.showDialog(true);
                break;
            default:
                mainView.showDialog(false);
                break;
        }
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
}
