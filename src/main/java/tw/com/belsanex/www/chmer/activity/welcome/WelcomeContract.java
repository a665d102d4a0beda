/*
 * Welcome screen's view type; it adds nothing to BaseView.
 */
package tw.com.belsanex.www.chmer.activity.welcome;

import tw.com.belsanex.www.chmer.util.BaseView;

public interface WelcomeContract{
    interface View extends BaseView {

    }
}
