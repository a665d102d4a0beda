/*
 * Builds and sends the leave-approval request and turns the server's answer into screen updates.
 * sendApproveResult checks the network, fills the G8 parameters from the caller's values and the
 * member id and code in shared preferences, shows the progress bar and hands the map to
 * LeaveApproveModel. The model then calls back onResponseApprove, onErrorResponse and
 * onRequestFinished, and each of them unlocks the send button. onRequestFinished also hides the
 * progress bar.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_approve;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.base.BasePresenter;
import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.Key;

public class LeaveApprovePresenter extends BasePresenter implements LeaveApproveContract.Presenter {
    private LeaveApproveContract.View mainView;
    private LeaveApproveModel leaveModel;

    public LeaveApprovePresenter(LeaveApproveActivity mView) {
        super(mView);
        mainView = mView;
        // The endpoint URL comes from the hji_api_url string resource; context, net, sharedPref
        // and logger are base-class fields.
        leaveModel = new LeaveApproveModel(context, context.getString(R.string.hji_api_url),this);
    }

    public void sendApproveResult(String leaveId, String leaveApprovalId, String approveSign, String approveDescription){
        //判斷連線
        if(net.isNetworkUnavailable()){
            mainView.showToast(context.getString(R.string.toast_error_network));
            return;
        }

        logger.debug("member_id:" + sharedPref.getString("member_id"));

        //傳遞訊息
        Map<String, String> params = new HashMap<>();
        params.put(Key.mode.toString(), "G8");
        params.put(Key.member_id.toString(), sharedPref.getString("member_id"));
        params.put(Key.member_code.toString(), sharedPref.getString("member_code"));
        params.put(Key.leave_id.toString(), leaveId);
        params.put(Key.leave_approval_id.toString(), leaveApprovalId);
        params.put(Key.approval_sign.toString(), approveSign);
        params.put(Key.approval_description.toString(), approveDescription);
        // Shown just before queuing; onRequestFinished is where it is hidden again.
        mainView.showProgressBar();
        leaveModel.getResponse(params);
    }

    public void onResponseApprove(Api.ApiOut apiOut){
        logger.debug("onResponseApprove Status_code:{}", apiOut.getStatus_code());
        mainView.unlockSendBtn();
        // Status "200" shows the success dialog, whose confirm closes the screen; "1006" and
        // "1009" show the failure dialog with the server's message. Any other code gets the
        // generic server-error toast, and its message is not shown.
        switch (apiOut.getStatus_code()){
            case "200":
                mainView.showApproveResult(true, apiOut.getMessage());
                break;
            case "1006":
            case "1009":
                mainView.showApproveResult(false, apiOut.getMessage());
                break;
            default: //其他
                mainView.showToast(context.getString(R.string.toast_error_server));
                break;
        }
    }

    public void onErrorResponse(VolleyError err){
        mainView.unlockSendBtn();
        // The raw VolleyError text is shown as the toast and also logged.
        mainView.showToast(err.toString());
        logger.error("Error = " + err.toString());
    }

    /**
     * Called from the model's finished listener after a reply or an error, so the progress bar is
     * hidden even when no reply was parsed.
     */
    public void onRequestFinished(){
        mainView.unlockSendBtn();
        mainView.hideProgressBar();
    }
}
