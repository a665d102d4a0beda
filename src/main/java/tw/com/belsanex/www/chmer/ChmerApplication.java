/*
 * Application base that logs its creation and keeps itself in a static field, so getInstance
 * returns null until onCreate has run in this process.
 */
package tw.com.belsanex.www.chmer;

import androidx.multidex.MultiDexApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChmerApplication extends MultiDexApplication {

    private static ChmerApplication instance;
    private Logger logger = LoggerFactory.getLogger(ChmerApplication.class.getName());

    @Override
    public void onCreate() {
        super.onCreate();
        logger.info("ChmerApplication onCreate");
        instance = this;
    }

    public static ChmerApplication getInstance() {
        return instance;
    }

}//end
