package tw.com.belsanex.www.chmer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection check made before each request. Needs the ACCESS_NETWORK_STATE permission.
 */
public class NetUtil {

    private Context context;

    public NetUtil(Context context) {
        this.context = context;
    }

    /**
     * Returns true when there is NO usable connection, so callers show the network error and send
     * nothing.
     */
    public boolean isNetworkUnavailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return true;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo == null || !networkInfo.isConnected();
    }
}
