/*
 * Pairs the sign-up screen with its presenter: the view adds showing the member list and three
 * headcounts, and the presenter adds handling the parsed member-list reply.
 */
package tw.com.belsanex.www.chmer.activity.activity_application;

import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.util.BasePresenter;
import tw.com.belsanex.www.chmer.util.BaseView;

public interface activity_applicationContract {
    interface View extends BaseView {
        void setAdapter(activity_applicationAdapter adapter);
        void showAmount(String SHOULD_BE_TO1, String ACTUALLY_BE_TO1, String NOT_ACTUALLY_BE_TO1);
    }

    interface Presenter extends BasePresenter {
        void onResponse(Api.Activities_memberData response);
    }
    
}//  <<------  contract ending ----->>>
