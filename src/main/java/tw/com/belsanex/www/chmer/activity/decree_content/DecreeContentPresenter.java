package tw.com.belsanex.www.chmer.activity.decree_content;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.base.BasePresenter;
import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.data.object.BaseObject;

/**
 * Reads the unread counts (mode O0) for the navigation badges when constructed, and signs the
 * member up for a decree (mode H1).
 */
public class DecreeContentPresenter extends BasePresenter implements DecreeContentContract.Presenter {

    /**
     * Flag handed to the model with the O0 request. Its reply comes back through
     * onResponse(Api.Unread_countData), so the value is only told apart from API_decree.
     */
    private final int API_badge = 0;

    private DecreeContentContract.View mainView;
    private DecreeContentModel model;

    /**
     * The O0 reply arrives after onCreate has returned, so the navigation view is ready by then.
     * The home screen (MainActivity) sends its O0 through this presenter too.
     */
    public <V extends Context & DecreeContentContract.View> DecreeContentPresenter(V mainView) {
        super(mainView);
        this.mainView = mainView;
        model = new DecreeContentModel(context, context.getString(R.string.hji_api_url), this);
        if (net.isNetworkUnavailable()) {
            this.mainView.showToast(context.getString(R.string.toast_error_network));
        } else {
            logger.debug("member_id:" + sharedPref.getString("member_id"));
            Map<String, String> params = new HashMap<>();
            params.put(Key.mode.toString(), "O0");
            params.put(Key.member_id.toString(), sharedPref.getString("member_id"));
            model.getResponse(params, API_badge);
        }
    }

    /**
     * Sends the sign-up for decree_id. The result is shown by the view's showDialog.
     */
    public void decree(String decree_id) {
        if (net.isNetworkUnavailable()) {
            mainView.showToast(context.getString(R.string.toast_error_network));
        } else {
            Map<String, String> params = new HashMap<>();
            params.put(Key.mode.toString(), "H1");
            params.put(Key.member_id.toString(), sharedPref.getString("member_id"));
            params.put(Key.decree_id.toString(), decree_id);
            mainView.showProgressBar();
            model.getResponse(params, DecreeContentModel.API_decree);
        }
    }

    @Override
    public void onResponse(Object jsonObject, int flag) {
        switch (flag) {
            case DecreeContentModel.API_decree:
                // "200" means the sign-up was stored; any other code is shown as a failure.
                switch (((BaseObject) jsonObject).getStatus_code()) {
                    case "200":
                        mainView.showDialog(true);
                        break;
                    default:
                        mainView.showDialog(false);
                        break;
                }
                break;
        }
    }

    @Override
    public void onResponse(Api.Unread_countData data) {
        switch (data.getStatus_code()) {
            case "200":
                int notify_count = Integer.valueOf(data.getNotify_count());
                int meetingCount = Integer.valueOf(data.getMeeting_count());
                int decreeCount = Integer.valueOf(data.getDecree_count());
                int activitiesCount = Integer.valueOf(data.getActivities_count());

                // These two may come back empty, which counts as 0.
                int notificationCount = 0;
                if (!TextUtils.isEmpty(data.getNotification_count())) {
                    notificationCount = Integer.valueOf(data.getNotification_count());
                }
                int leaveCount = 0;
                if (!TextUtils.isEmpty(data.getLeave_count())) {
                    leaveCount = Integer.valueOf(data.getLeave_count());
                }

                // The view stores every count in preferences as it draws the badges.
                mainView.onInsideBadge(meetingCount, decreeCount, activitiesCount, notificationCount, leaveCount);
                // 桌面圖示的 Badge 最多顯示 99
                if (notify_count > 99) {
                    mainView.onBadge(99);
                } else {
                    mainView.onBadge(notify_count);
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
