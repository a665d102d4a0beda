/*
 * Pairs the decree page's view and presenter: the view shows sign-up results, navigation badges
 * and the launcher badge, while the presenter receives parsed sign-up responses tagged by flag and
 * unread-count data.
 */
package tw.com.belsanex.www.chmer.activity.decree_content;

import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.util.BasePresenter;
import tw.com.belsanex.www.chmer.util.BaseView;

public interface DecreeContentContract {

    interface View extends BaseView {
        void showDialog(boolean status);
        void onInsideBadge(int meeting_count, int decree_count, int notify_count, int notification_count, int leave_count);
        void onBadge(int badge_count);
    }

    interface Presenter extends BasePresenter {
        void onResponse(Object jsonObject, int flag);
        void onResponse(Api.Unread_countData unread_countData);
    }
}
