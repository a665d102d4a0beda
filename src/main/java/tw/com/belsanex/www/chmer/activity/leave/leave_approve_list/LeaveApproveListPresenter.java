/*
 * Runs the leave approval list. It builds a G6 request from the stored member id and code plus the
 * tab's status code, hands it to the model, and turns each reply into a new adapter or a toast. It
 * also owns the row click listener, which packs a leave's ids into an intent for the view to
 * launch. context, net, sharedPref and logger are used here but not declared in this class.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_approve_list;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.base.BasePresenter;
import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.data.object.LeaveHead;

public class LeaveApproveListPresenter extends BasePresenter implements LeaveApproveListContract.Presenter {

    private LeaveApproveListContract.View mainView;
    private LeaveApproveListModel leaveModel;
    /**
     * A new adapter replaces this one on every successful reply; onChanged is not used.
     */
    private LeaveApproveListAdapter leaveApproveListAdapter;

    /**
     * Shared by every adapter this presenter builds. It puts the leave id and approval id under
     * the two bundle keys shown and lets the view open the detail screen.
     */
    private LeaveApproveListAdapter.OnItemClickListener listener = new LeaveApproveListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(LeaveHead item) {
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLEFIELD_LEAVE_ID",item.getLeave_id());
            bundle.putString("BUNDLEFIELD_LEAVE_APPROVAL_ID",item.getLeave_approval_id());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            mainView.changeActivity(intent);
        }
    };

    public LeaveApproveListPresenter(LeaveApproveListActivity mainView){
        super(mainView);
        this.mainView = mainView;
        // The model posts to the URL held in the hji_api_url string resource and reports back to
        // this presenter.
        leaveModel = new LeaveApproveListModel(context, context.getString(R.string.hji_api_url), this);
    }

    /**
     * status_type is one of the activity's tab codes. When net.isNetworkUnavailable() returns true, only
     * a toast is shown: no request is sent and the progress bar is not shown.
     */
    public void getLeaveList(String status_type){
        if (net.isNetworkUnavailable()){
            mainView.showToast(context.getString(R.string.toast_error_network));
        }else{
            logger.debug("member_id:"+sharedPref.getString("member_id"));
            // For the "not yet" tab the body becomes mode "G6", the stored member_id and
            // member_code, and status_type "3".
            Map<String, String> params = new HashMap<>();
            params.put(Key.mode.toString(), "G6");
            params.put(Key.member_id.toString(), sharedPref.getString("member_id"));
            params.put(Key.member_code.toString(), sharedPref.getString("member_code"));
            params.put(Key.status_type.toString(), status_type);
            // Shown before sending and hidden again by onRequestFinished when the model's request
            // completes.
            mainView.showProgressBar();
            leaveModel.getResponse(params);
        }
    }

    @Override
    public void onResponseLeaveList(Api.ApiOutLeaveList data) {
        // "200" with a non-null list builds and hands over a fresh adapter. "200" with a null list
        // changes nothing on screen. "1006" shows the data-error toast, and any other code shows
        // the server-error toast.
        switch (data.getStatus_code()) {
            case "200":
                List<LeaveHead> leave_head_list = data.getLeave_head_list();
                if (leave_head_list != null) {
                    leaveApproveListAdapter = new LeaveApproveListAdapter(this, leave_head_list,listener,context);
                    mainView.setAdapter(leaveApproveListAdapter);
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
        // The VolleyError text itself is shown to the user and also logged.
        mainView.showToast(error.toString());
        logger.error("Error = " + error.toString());
    }

    @Override
    public void onRequestFinished() {
        mainView.hideProgressBar();
    }
}
