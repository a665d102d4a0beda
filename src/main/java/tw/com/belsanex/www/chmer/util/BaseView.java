package tw.com.belsanex.www.chmer.util;

import android.content.Intent;

/**
 * What every screen offers its presenter. Each screen's Contract.View extends it.
 */
public interface BaseView {

    void showToast(String message);

    void showProgressBar();

    void hideProgressBar();

    void changeActivity(Intent intent);
}
