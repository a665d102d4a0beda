/*
 * Pairs the view and presenter roles for the meeting member list: the view shows the three
 * attendance counts and installs the list adapter, and the presenter receives the parsed member
 * response.
 */
package tw.com.belsanex.www.chmer.activity.meeting_list;

import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.util.BasePresenter;
import tw.com.belsanex.www.chmer.util.BaseView;

public interface meeting_listContract {
    interface View extends BaseView {
        void showAmount(String should_be_to, String actually_be_to, String not_actually_be_to);
        void setAdapter(meeting_listAdapter meeting_listAdapter);

    }

    interface Presenter extends BasePresenter {
        void onResponse(Api.Meeting_memberData data);
    }
}
