/*
 * Pairs the leave detail screen with its presenter: the presenter receives the parsed API reply,
 * and the view shows the leave data, balances and approval list it is handed.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_detail;

import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.object.LeaveData;
import tw.com.belsanex.www.chmer.data.object.MemberLeaveLog;
import tw.com.belsanex.www.chmer.util.BasePresenter;
import tw.com.belsanex.www.chmer.util.BaseView;

public interface LeaveDetailContract {

    interface View extends BaseView {

        /**
         * Either argument may be null; the activity skips the fields of a null one.
         */
        void updateLeaveDetail(LeaveData leaveData, MemberLeaveLog leaveLog);

        void setAdapter(ApprovalListAdapter adapter);

    }

    interface Presenter extends BasePresenter {

        void onResponseLeaveDetail(Api.ApiOutLeaveDetail response);
    }
}
