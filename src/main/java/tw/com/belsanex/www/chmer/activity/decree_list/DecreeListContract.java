package tw.com.belsanex.www.chmer.activity.decree_list;

import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.util.BasePresenter;
import tw.com.belsanex.www.chmer.util.BaseView;

/**
 * Links the decree list view and presenter; the view receives a built adapter, not raw data.
 */
public interface DecreeListContract {
    interface View extends BaseView {
        void setAdapter(DecreeListAdapter adapter);
    }

    interface Presenter extends BasePresenter {
        /**
         * Receives the parsed reply of a mode "H0" request.
         */
        void onResponse(Api.DecreeData data);
    }
}
