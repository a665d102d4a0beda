/*
 * Presenter for the splash screen: changeActivity builds an intent for the login screen from the
 * activity's context and hands it back to the view to start.
 */
package tw.com.belsanex.www.chmer.activity.welcome;

import android.content.Intent;

import tw.com.belsanex.www.chmer.activity.login.LoginActivity;
import tw.com.belsanex.www.chmer.base.BasePresenter;

public class WelcomePresenter extends BasePresenter {
    WelcomeContract.View welcomeView;
    public WelcomePresenter(WelcomeActivity view) {
        super(view);
        welcomeView = view;
    }

    public void changeActivity() {
        Intent intent = getIntent(LoginActivity.class);
        welcomeView.changeActivity(intent);
    }
}
