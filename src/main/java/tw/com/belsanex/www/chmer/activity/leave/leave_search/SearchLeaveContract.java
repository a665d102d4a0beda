/*
 * Pairs the search screen's view, which receives the leave status list, with its presenter, which
 * receives the parsed reply to the mode G12 request.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_search;

import java.util.List;

import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.object.LeaveStatus;
import tw.com.belsanex.www.chmer.util.BasePresenter;
import tw.com.belsanex.www.chmer.util.BaseView;

public interface SearchLeaveContract {
    interface View extends BaseView {
        void updateLeaveStatus(List<LeaveStatus> data);
    }

    interface Presenter extends BasePresenter {
        void onResponseLeaveStatus(Api.ApiOutLeaveStatus data);
    }
}
