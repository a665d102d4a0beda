/*
 * Joins the leave list presenter, which receives parsed mode G1 responses, with the view, which
 * receives a ready adapter to display.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_list;

import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.util.BasePresenter;
import tw.com.belsanex.www.chmer.util.BaseView;

/**
 * 請假清單
 */


public interface LeaveListContract {
    interface Presenter extends BasePresenter {
        void onResponseLeaveDatas(Api.ApiOutLeaveDatas outLeaveDatas);
    }

    interface View extends BaseView {
        void setAdapter(LeaveListAdapter leaveAdapter);
    }

}
