/*
 * Base for presenters: the constructor's context backs a network helper, a shared-preferences
 * helper and the getIntent builders, so intents start from whatever context the presenter was
 * given, such as the splash activity.
 */
package tw.com.belsanex.www.chmer.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tw.com.belsanex.www.chmer.util.NetUtil;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

public abstract class BasePresenter extends BaseClass {

    protected Logger logger = LoggerFactory.getLogger(this.getClass().getSimpleName());
    public SharedPreferencesUtil sharedPref;
    public NetUtil net;
    public Context context;

    public BasePresenter(Context context) {
        this.context = context;
        net = new NetUtil(context);
        sharedPref = new SharedPreferencesUtil(context);
    }

    public Intent getIntent(Class<?> cls) {
        return new Intent(context, cls);
    }

    /**
     * Bundle entries go into the intent's extras; the caller still has to start the intent.
     */
    public Intent getIntent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        return intent;
    }
}
