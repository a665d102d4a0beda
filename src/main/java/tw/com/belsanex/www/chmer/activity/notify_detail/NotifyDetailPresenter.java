/*
 * Drives the notification detail request between the view and NotifyDetailModel. getNotifyDetail
 * checks the network and builds a G10 parameter map from the stored member_id and member_code plus
 * the notification id. It then shows the progress bar and hands the map to the model. The model
 * calls back onResponseNotifyDetail, onErrorResponse and onRequestFinished, which update the view
 * or show a toast.
 */
package tw.com.belsanex.www.chmer.activity.notify_detail;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.base.BasePresenter;
import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.Key;

public class NotifyDetailPresenter extends BasePresenter implements NotifyDetailContract.Presenter {


    private NotifyDetailContract.View mainView;
    private NotifyDetailModel notifyDetailModel;


    /**
     * init
     *
     * @param mainView
     */
    public NotifyDetailPresenter(NotifyDetailActivity mainView) {
        super(mainView);
        this.mainView = mainView;
        // context, net, sharedPref and logger come from BasePresenter; the endpoint is the
        // hji_api_url string resource.
        notifyDetailModel = new NotifyDetailModel(context, context.getString(R.string.hji_api_url), this);
    }

    /**
     * G10 獲取詳細通知資訊
     */
    public void getNotifyDetail(String notificationId) {
        // 當無網路時，進行提示
        if (net.isNetworkUnavailable()) {
            // When isNetworkUnavailable() is true, only the toast is shown and no request is sent.
            mainView.showToast(context.getString(R.string.toast_error_network));
        } else {
            logger.debug("member_id:" + sharedPref.getString("member_id"));


            // 準備送出request
            Map<String, String> params = new HashMap<>();
            // Keys are the Key enum names via toString, for example mode=G10, member_id,
            // member_code and notification_id; the model later reads mode back from this same map.
            params.put(Key.mode.toString(), "G10");
            params.put(Key.member_id.toString(), sharedPref.getString("member_id"));
            params.put(Key.member_code.toString(), sharedPref.getString("member_code"));
            params.put(Key.notification_id.toString(), notificationId);


            // The bar is shown only on the sending path, which is the path where the model calls
            // onRequestFinished to hide it.
            mainView.showProgressBar();

            notifyDetailModel.getResponse(params);
        }

    }


    @Override
    public void onResponseNotifyDetail(Api.ApiOutNotifyDetail detail) {
        // The status code picks the outcome: "200" passes the nested notification data to the
        // view, "1006" shows the data-error toast, and any other code shows the server-error
        // toast.
        switch (detail.getStatus_code()) {
            case "200":
                if (detail != null) {
                    mainView.updateNotifyDetail(detail.getNotification_data());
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
        // The user sees the raw VolleyError text, and the same text is logged.
        mainView.showToast(error.toString());
        logger.error("Error = " + error.toString());
    }

    @Override
    public void onRequestFinished() {
        mainView.hideProgressBar();
    }


}
