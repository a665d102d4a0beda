/*
 * Pairs the list screen's presenter and view: the presenter adds a handler for the parsed list
 * response, and the view adds a method to receive a built adapter.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_approve_list;

import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.util.BasePresenter;
import tw.com.belsanex.www.chmer.util.BaseView;

public interface LeaveApproveListContract {
    interface Presenter extends BasePresenter {
        void onResponseLeaveList(Api.ApiOutLeaveList data);
    }

    interface View extends BaseView {
        void setAdapter(LeaveApproveListAdapter leaveApproveListAdapter);
    }
}
