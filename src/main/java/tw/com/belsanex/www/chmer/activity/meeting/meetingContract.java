/*
 * Pairs the meeting screen's view, which receives a built adapter, with its presenter, which
 * receives the parsed meeting-list response.
 */
package tw.com.belsanex.www.chmer.activity.meeting;

import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.util.BasePresenter;
import tw.com.belsanex.www.chmer.util.BaseView;

public interface meetingContract {
    interface View extends BaseView {
        void setAdapter(meetingAdapter adapter);
    }

    interface Presenter extends BasePresenter {
        void onResponse(Api.Home_meetingData response);
    }
}
