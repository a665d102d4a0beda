/*
 * Pairs the approval screen and its presenter: the presenter takes the parsed server reply, and
 * the view adds the result dialog and the send-button unlock.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_approve;

import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.util.BasePresenter;
import tw.com.belsanex.www.chmer.util.BaseView;

public interface LeaveApproveContract {
    interface Presenter extends BasePresenter {
        void onResponseApprove(Api.ApiOut apiOut);
    }

    interface View extends BaseView {
        void showApproveResult(boolean isSuccess, String message);
        void unlockSendBtn();
    }
}
