/*
 * Loads the detail of one leave approval and passes the results to the view. getLeaveApproveDetail
 * checks the network, builds the G7 parameters from the stored member_code and the two ids, shows
 * the progress bar and hands the parameters to the model. The model's callbacks come back into
 * onResponseLeaveApproveDetail, onErrorResponse and onRequestFinished. The last of these hides the
 * progress bar again.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_approve_detail;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.base.BasePresenter;
import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.data.object.Approval;

public class LeaveApproveDetailPresenter extends BasePresenter implements LeaveApproveDetailContract.Presenter {

  private LeaveApproveDetailContract.View mainView;
  private LeaveApproveDetailModel leaveModel;
  private LeaveApprovalListAdapter leaveApprovalListAdapter;

  public LeaveApproveDetailPresenter(LeaveApproveDetailActivity mainView) {
    super(mainView);
    this.mainView = mainView;
    leaveModel = new LeaveApproveDetailModel(context, context.getString(R.string.hji_api_url), LeaveApproveDetailPresenter.this);
  }

  public void getLeaveApproveDetail(String leaveId, String approvalId) {
    // With no network, only a toast is shown. No progress bar appears and no request is sent.
    if (net.isNetworkUnavailable()) {
      this.mainView.showToast(context.getString(R.string.toast_error_network));
    } else {
      logger.debug("member_id:" + sharedPref.getString("member_id"));
      Map<String, String> params = new HashMap<>();
      params.put(Key.mode.toString(), "G7");
      params.put(Key.member_code.toString(), sharedPref.getString("member_code"));
      params.put(Key.leave_id.toString(), leaveId);
      params.put(Key.leave_approval_id.toString(), approvalId);

      // The progress bar is shown before the request is queued. It is hidden only by
      // onRequestFinished.
      this.mainView.showProgressBar();
      this.leaveModel.getResponse(params);
    }
  }

  @Override
  public void onResponseLeaveApproveDetail(Api.ApiOutLeaveApproveDetail api) {
    String statusCode = api.getStatus_code();
    // "200" fills in the detail and the list, and "1006" shows the data error toast. Any other
    // code, including one that is not a number, shows the server error toast.
    switch (statusCode) {
      case "200":
        mainView.updateLeaveApproveDetail(api.getMember_approval_data());
        List<Approval> approvals = api.getApproval_list();
        // A null list leaves the RecyclerView without an adapter. An empty list still creates an
        // adapter, which then shows zero rows.
        if(approvals != null){
          leaveApprovalListAdapter = new LeaveApprovalListAdapter(LeaveApproveDetailPresenter.this, approvals, listener, context);
          mainView.setAdapter(leaveApprovalListAdapter);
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

  /**
   * Rows accept taps, but this listener ignores them.
   */
  private LeaveApprovalListAdapter.OnItemClickListener listener = new LeaveApprovalListAdapter.OnItemClickListener() {
    @Override
    public void onItemClick(Approval approval) {
      // do nothing
    }
  };

  @Override
  public void onErrorResponse(VolleyError error) {
    // The toast shows the VolleyError's toString text as it is, and the same text is logged.
    this.mainView.showToast(error.toString());
    logger.error("Error = " + error.toString());
  }

  @Override
  public void onRequestFinished() {
    this.mainView.hideProgressBar();
  }
}
