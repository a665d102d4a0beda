/*
 * Pairs the contacts screen with its presenter: the view receives a built adapter or a
 * no-permission signal, and the presenter receives parsed member replies.
 */
package tw.com.belsanex.www.chmer.activity.contacts;

import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.util.BasePresenter;
import tw.com.belsanex.www.chmer.util.BaseView;

public interface contactsContract {
    interface View extends BaseView {
        void setAdapter(contactsAdapter contactsAdapter);
        void noPermission();
    }
    interface Presenter extends BasePresenter {
        void onResponse(Api.MemberData response);
    }
}
