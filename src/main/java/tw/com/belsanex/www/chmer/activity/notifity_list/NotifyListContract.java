package tw.com.belsanex.www.chmer.activity.notifity_list;

import java.util.List;

import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.util.BasePresenter;
import tw.com.belsanex.www.chmer.util.BaseView;

/**
 * Pairs the notice list screen with its presenter. The presenter's callbacks take responses
 * already parsed by NotifyListModel.
 */
public interface NotifyListContract {
    interface View extends BaseView {
        void setAdapter(NotifyListAdapter adapter);
        void deleteItems(List<String> idList, List<String> actionList);
        void updateAppIconBadge(String count);
    }

    interface Presenter extends BasePresenter {
        void onResponseNotifyList(Api.ApiOutNotifyList api);
        void onResponseDeleteNotifyList(Api.ApiOut api);
    }
}
