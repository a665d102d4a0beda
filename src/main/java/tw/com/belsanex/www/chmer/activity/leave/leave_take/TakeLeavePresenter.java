/*
 * Sends the take-leave screen's server requests and turns their answers into view updates. Each
 * request method checks the network and builds a parameter map whose mode value selects the server
 * operation: G5, G4, G13 or G0. It then raises the progress bar and hands the map to the model,
 * which is built with this presenter so it can report back. The onResponse methods branch on the
 * returned status code: "200" passes the payload to the view, listed error codes show a data toast
 * or hand the server's message to the view, and anything else shows a server-error toast. The
 * progress bar comes down only in onRequestFinished.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_take;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.base.BasePresenter;
import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.Key;

public class TakeLeavePresenter extends BasePresenter implements TakeLeaveContract.Presenter{
    // 宣告VIEW和Model用來接受傳入的實體物件
    private TakeLeaveContract.View mainView;
    private TakeLeaveModel leaveModel;

    public TakeLeavePresenter(TakeLeaveActivity mainView) {
        // 呼叫父類別的構造函式
        super(mainView);
        this.mainView = mainView;
        // The model gets the context and API URL held by the base class, plus this presenter as
        // its callback target.
        leaveModel = new TakeLeaveModel(context,context.getString(R.string.hji_api_url),this);
    }

    //G5
    public void getUserVacationInfo(){
        // When isNetworkUnavailable() returns true, only the network toast is shown and no request is
        // sent, so the progress bar is never raised. The other request methods follow the same
        // pattern.
        if (net.isNetworkUnavailable()){
            mainView.showToast(context.getString(R.string.toast_error_network));
        }else {
            logger.debug("member_id:" + sharedPref.getString("member_id"));
            Map<String,String> params = new HashMap<>();
            params.put(Key.mode.toString(), "G5");
            // The vacation-info request identifies the member by both the stored id and the stored
            // code.
            params.put(Key.member_id.toString(), sharedPref.getString("member_id"));
            params.put(Key.member_code.toString(), sharedPref.getString("member_code"));
            mainView.showProgressBar();
            leaveModel.getResponse(params);
        }
    }

    //G4
    public void getLeaveTypes(){
        if (net.isNetworkUnavailable()){
            mainView.showToast(context.getString(R.string.toast_error_network));
        }else {
            logger.debug("member_id:" + sharedPref.getString("member_id"));
            Map<String,String> params = new HashMap<>();
            // Leave types are requested with the mode alone; the member id above is only logged,
            // not sent.
            params.put(Key.mode.toString(), "G4");
            mainView.showProgressBar();
            leaveModel.getResponse(params);
        }
    }

    //G13
    public void calcLeaveTimes(String startDateTime, String endDateTime){
        if (net.isNetworkUnavailable()){
            mainView.showToast(context.getString(R.string.toast_error_network));
        }else {
            logger.debug("member_id:" + sharedPref.getString("member_id"));
            Map<String,String> params = new HashMap<>();
            // The start and end strings are sent exactly as given, with no format or order check
            // here, so an end before the start is left for the server to judge.
            params.put(Key.mode.toString(), "G13");
            params.put(Key.member_code.toString(), sharedPref.getString("member_code"));
            params.put(Key.leave_start_time.toString(), startDateTime);
            params.put(Key.leave_end_time.toString(), endDateTime);
            mainView.showProgressBar();
            leaveModel.getResponse(params);
        }
    }

    //G0
    public void sendLeaveApplication(String typeId, String agentId, String start, String end, String reason){
        if (net.isNetworkUnavailable()){
            mainView.showToast(context.getString(R.string.toast_error_network));
        }else {
            logger.debug("member_id:" + sharedPref.getString("member_id"));
            Map<String,String> params = new HashMap<>();
            // G0 submits the application; all five arguments go into the map unchanged, so a null
            // argument is stored as a null map value.
            params.put(Key.mode.toString(), "G0");
            params.put(Key.member_code.toString(), sharedPref.getString("member_code"));
            params.put(Key.leave_type_id.toString(), typeId);
            params.put(Key.leave_agent_id.toString(), agentId);
            params.put(Key.leave_start_time.toString(), start);
            params.put(Key.leave_end_time.toString(), end);
            params.put(Key.leave_reason.toString(), reason);
            mainView.showProgressBar();
            leaveModel.getResponse(params);
        }
    }

    @Override
    public void onResponseUserVacationInfo(Api.ApiOutVacationInfo apiOutVacationInfo) {
        // A null status code would throw here, since switching on a null String throws
        // NullPointerException.
        switch (apiOutVacationInfo.getStatus_code()) {
            case "200":
                // On success the view gets the member's leave data and the default substitute
                // together in one call.
                mainView.updateUserVacationInfo(apiOutVacationInfo.getMember_leave_data(), apiOutVacationInfo.getDefault_substitute_data());
                break;
            case "1006":
                mainView.showToast(context.getString(R.string.toast_error_data));
                break;
            default:
                mainView.showToast(context.getString(R.string.toast_error_server));
        }
    }

    @Override
    public void onResponseLeaveTypes(Api.ApiOutLeaveTypes apiOutLeaveTypes) {
        switch (apiOutLeaveTypes.getStatus_code()) {
            case "200":
                mainView.updateLeaveTypes(apiOutLeaveTypes.getLeave_type_data());
                break;
            case "1006":
                mainView.showToast(context.getString(R.string.toast_error_data));
                break;
            default:
                mainView.showToast(context.getString(R.string.toast_error_server));
        }
    }

    @Override
    public void onResponseLeaveApplication(Api.ApiOutLeaveApplication apiOutLeaveApplication) {
        // Unlike the lookup responses, a rejected application ("1006" or "1009") does not produce
        // a toast: the view gets false plus the server's own message, while "200" gives true plus
        // the message.
        switch (apiOutLeaveApplication.getStatus_code()) {
            case "200":
                mainView.updateLeaveApplication(true, apiOutLeaveApplication.getMessage());
                break;
            case "1006":
            case "1009":
                mainView.updateLeaveApplication(false, apiOutLeaveApplication.getMessage());
                break;
            default:
                mainView.showToast(context.getString(R.string.toast_error_server));
        }
    }

    @Override
    public void onResponseCalcLeaveTimes(Api.ApiOutCalcLeaveTimes apiOutCalcLeaveTimes) {
        // This uses the same split as the application response. Success carries the computed leave
        // range, and a rejection carries the message text in the same parameter position.
        switch (apiOutCalcLeaveTimes.getStatus_code()) {
            case "200":
                mainView.updateCalcLeaveTimes(true, apiOutCalcLeaveTimes.getLeave_range());
                break;
            case "1006":
            case "1009":
                mainView.updateCalcLeaveTimes(false, apiOutCalcLeaveTimes.getMessage());
                break;
            default:
                mainView.showToast(context.getString(R.string.toast_error_server));
        }

    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Network or HTTP failures show the error's string form directly to the user and log it;
        // the progress bar is hidden by onRequestFinished, not here.
        mainView.showToast(volleyError.toString());
        logger.error("Error = " + volleyError.toString());
    }

    @Override
    public void onRequestFinished() {
        // Hiding here instead of in each handler covers the success and error paths alike.
        mainView.hideProgressBar();
    }

}
