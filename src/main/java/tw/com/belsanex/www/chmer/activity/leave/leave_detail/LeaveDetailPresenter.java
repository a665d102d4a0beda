/*
 * Drives the leave detail screen between the activity and LeaveDetailModel. getLeaveDetail checks
 * the network and builds a mode "G2" request from the leave id and the member id and code in
 * shared preferences. It then shows the progress bar and hands the request to the model. The model
 * calls back onResponseLeaveDetail or onErrorResponse, and onRequestFinished hides the progress
 * bar.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_detail;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.base.BasePresenter;
import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.data.object.Approval;

public class LeaveDetailPresenter extends BasePresenter implements LeaveDetailContract.Presenter {

    private LeaveDetailContract.View mainView;

    private LeaveDetailModel leaveModel;
    private ApprovalListAdapter approvalListAdapter;

    private ApprovalListAdapter.OnItemClickListener listener = new ApprovalListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(Approval item) {

        }
    };

    public LeaveDetailPresenter(LeaveDetailActivity view) {
        super(view);
        mainView = view;
        // The API URL comes from a string resource; context and sharedPref are inherited from the
        // base class.
        leaveModel = new LeaveDetailModel(context, context.getString(R.string.hji_api_url), this);
    }

    public void getLeaveDetail(String leaveId){
        // When isNetworkUnavailable() returns true, only the network error toast shows and no request is
        // sent, so the progress bar is never shown.
        if (net.isNetworkUnavailable()) {
            mainView.showToast(context.getString(R.string.toast_error_network));
        } else {
            logger.debug("member_id:"+sharedPref.getString("member_id"));
            Map<String, String> params = new HashMap<>();
            // "G2" is the mode the model matches to route the reply back to onResponseLeaveDetail.
            params.put(Key.mode.toString(), "G2");
            params.put(Key.member_id.toString(), sharedPref.getString("member_id"));
            params.put(Key.member_code.toString(), sharedPref.getString("member_code"));
            params.put(Key.leave_id.toString(), leaveId);
            mainView.showProgressBar();
            leaveModel.getResponse(params);
        }
    }

    @Override
    public void onResponseLeaveDetail(Api.ApiOutLeaveDetail response) {
        // Status codes arrive as strings: "200" fills the screen, "1006" shows a data error toast,
        // and any other code shows a server error toast.
        switch (response.getStatus_code()) {
            case "200":
                mainView.updateLeaveDetail(response.getPersonal_leave_data(), response.getMember_leave_log());

                List<Approval> approvalList = response.getApproval_list();
                // A null approval list leaves the recycler without a new adapter; otherwise a
                // fresh adapter replaces any earlier one.
                if(approvalList != null) {
                    approvalListAdapter = new ApprovalListAdapter(this, approvalList, listener, context);
                    mainView.setAdapter(approvalListAdapter);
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
        // The raw Volley error text is both shown to the user and logged.
        mainView.showToast(error.toString());
        logger.error("Error = " + error.toString());
    }

    @Override
    public void onRequestFinished() {

        mainView.hideProgressBar();
    }
}
