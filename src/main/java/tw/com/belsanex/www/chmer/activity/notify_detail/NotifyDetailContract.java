/*
 * Pairs the notification detail screen with its presenter: the view receives parsed NotifyData,
 * and the presenter receives the G10 reply object from the model.
 */
package tw.com.belsanex.www.chmer.activity.notify_detail;

import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.object.NotifyData;
import tw.com.belsanex.www.chmer.util.BasePresenter;
import tw.com.belsanex.www.chmer.util.BaseView;

public interface NotifyDetailContract {

    interface View extends BaseView {

        public void updateNotifyDetail(NotifyData notifyData);

    }

    interface Presenter extends BasePresenter {

        public void onResponseNotifyDetail(Api.ApiOutNotifyDetail apiOutNotifyDetail);
    }
}
