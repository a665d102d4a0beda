/*
 * Pairs the take-leave presenter and view: the presenter side receives the four parsed API replies
 * from TakeLeaveModel, and the view side receives the updates that TakeLeaveActivity shows.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_take;

import java.util.List;

import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.object.LeaveType;
import tw.com.belsanex.www.chmer.data.object.MemberLeaveData;
import tw.com.belsanex.www.chmer.data.object.SubstituteUser;
import tw.com.belsanex.www.chmer.util.BasePresenter;
import tw.com.belsanex.www.chmer.util.BaseView;

public interface TakeLeaveContract {

    /**
     * Each onResponse method matches one mode that the model dispatches: G5, G4, G0 and G13, in
     * the order listed.
     */
    interface Presenter extends BasePresenter {
        void onResponseUserVacationInfo(Api.ApiOutVacationInfo output);
        void onResponseLeaveTypes(Api.ApiOutLeaveTypes output);
        void onResponseLeaveApplication(Api.ApiOutLeaveApplication output);
        void onResponseCalcLeaveTimes(Api.ApiOutCalcLeaveTimes output);
    }

    interface View extends BaseView {
        void updateUserVacationInfo(MemberLeaveData memberLeaveData, SubstituteUser substitute_user);
        void updateLeaveTypes(List<LeaveType> leaveTypes);
        void updateLeaveApplication(boolean success, String msg);
        void updateCalcLeaveTimes(boolean success, String msg);
    }
}
