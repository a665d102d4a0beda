package tw.com.belsanex.www.chmer.activity.activity_content;

import tw.com.belsanex.www.chmer.data.object.BaseObject;
import tw.com.belsanex.www.chmer.util.BasePresenter;
import tw.com.belsanex.www.chmer.util.BaseView;

/**
 * Contract between the activity detail page and its presenter.
 */
public interface ActivityContentContract {

    interface View extends BaseView {
        /**
         * status true means the sign-up request succeeded.
         */
        void showDialog(boolean status);
    }

    interface Presenter extends BasePresenter {
        /**
         * Receives the parsed reply of a mode "D1" (sign-up) request.
         */
        void onResponse(BaseObject data);
    }
}
