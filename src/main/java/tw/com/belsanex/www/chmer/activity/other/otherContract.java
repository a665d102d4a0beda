package tw.com.belsanex.www.chmer.activity.other;

import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.util.BasePresenter;
import tw.com.belsanex.www.chmer.util.BaseView;

public interface otherContract {

    interface View extends BaseView {

        void userConfig(Api.Unread_countData data);

        void onInsideBadge(int meetingCount, int decreeCount, int notifyCount, int notificationCount, int leaveCount);

        void onBadge(int count);
    }

    interface Presenter extends BasePresenter {

        void onResponseUserConfig(Api.Unread_countData data);
    }
}
