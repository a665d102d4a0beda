/*
 * Declares the two sides of the activity-list screen: the view receives a built adapter, and the
 * presenter receives parsed list data from the model.
 */
package tw.com.belsanex.www.chmer.activity.activity_list;

import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.util.BasePresenter;
import tw.com.belsanex.www.chmer.util.BaseView;

public interface ActivityListContract {

    interface View extends BaseView {
        void setAdapter(ActivityListAdapter adapter);
    }

    interface Presenter extends BasePresenter {
        /**
         * Called by ActivityListModel with the parsed body of a mode D0 reply.
         */
        void onResponse(Api.ActivitiesData data);
    }
}
