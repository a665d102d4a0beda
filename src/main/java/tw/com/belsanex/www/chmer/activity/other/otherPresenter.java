package tw.com.belsanex.www.chmer.activity.other;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.base.BasePresenter;
import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.Key;

public class otherPresenter extends BasePresenter implements otherContract.Presenter {

    private otherModel otherModel;
    private otherContract.View mainView;

    public otherPresenter(otherActivity mainView) {
        super(mainView);
        this.mainView = mainView;
        otherModel = new otherModel(context, context.getString(R.string.hji_api_url), this);
    }

    public void getUserConfig() {
        if (net.isNetworkUnavailable()) {
            mainView.showToast(context.getString(R.string.toast_error_network));
        } else {
            logger.debug("member_id:" + sharedPref.getString("member_id"));
            Map<String, String> params = new HashMap<>();
            params.put(Key.mode.toString(), "O0");
            params.put(Key.member_id.toString(), sharedPref.getString("member_id"));
            otherModel.getResponse(params);
        }
    }

    @Override
    public void onResponseUserConfig(Api.Unread_countData data) {

        switch (data.getStatus_code()) {
            case "200":
                mainView.userConfig(data);

                int notify_count = Integer.valueOf(data.getNotify_count());
                int meetingCount = Integer.valueOf(data.getMeeting_count());
                int decreeCount = Integer.valueOf(data.getDecree_count());
                int activitiesCount = Integer.valueOf(data.getActivities_count());

                int notificationCount = 0;
                if (!TextUtils.isEmpty(data.getNotification_count())) {
                    notificationCount = Integer.valueOf(data.getNotification_count());
                }
                int leaveCount = 0;
                if (!TextUtils.isEmpty(data.getLeave_count())) {
                    leaveCount = Integer.valueOf(data.getLeave_count());
                }

                if (meetingCount > 0) {
                    sharedPref.putInt(Key.meeting_count.toString(), meetingCount);
                } else {
                    sharedPref.putInt(Key.meeting_count.toString(), 0);
                }
                if (activitiesCount > 0) {
                    logger.debug("badge_notify_count:" + activitiesCount);
                    sharedPref.putInt(Key.notify_count.toString(), activitiesCount);
                } else {
                    sharedPref.putInt(Key.notify_count.toString(), 0);
                }
                if(notificationCount > 0){
                    logger.debug("badge_notification_count:" + notificationCount);
                    sharedPref.putInt(Key.notification_count.toString(), notificationCount);
                }else {
                    sharedPref.putInt(Key.notification_count.toString(), 0);
                }

                if (leaveCount > 0) {
                    logger.debug("badge_leave_count:" + leaveCount);
                    sharedPref.putInt(Key.leave_count.toString(), leaveCount);
                } else {
                    sharedPref.putInt(Key.leave_count.toString(), 0);
                }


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
