/*
 * Defines the login screen's view and presenter roles: the view takes account and password text to
 * prefill, and the presenter receives parsed login data or a generic response.
 */
package tw.com.belsanex.www.chmer.activity.login;

import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.object.BaseObject;
import tw.com.belsanex.www.chmer.util.BasePresenter;
import tw.com.belsanex.www.chmer.util.BaseView;

public interface LoginContract {

    interface View extends BaseView{

        void setAccount(String text);

        void setPassword(String text);

    }

    interface Presenter extends BasePresenter{

        void onResponse(Api.LoginData response);

        void onResponse(BaseObject response);

    }
}
