/*
 * Pairs the view and presenter interfaces for the leave approval detail screen. The view receives
 * the detail data and the list adapter, and the presenter receives the parsed server reply.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_approve_detail;

import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.object.ApprovalData;
import tw.com.belsanex.www.chmer.util.BasePresenter;
import tw.com.belsanex.www.chmer.util.BaseView;

public interface LeaveApproveDetailContract {

  interface View extends BaseView {

    void updateLeaveApproveDetail(ApprovalData approvalData);
    void setAdapter(LeaveApprovalListAdapter leaveApprovalListAdapter);
  }

  interface Presenter extends BasePresenter {

    void onResponseLeaveApproveDetail(Api.ApiOutLeaveApproveDetail api);
  }
}
