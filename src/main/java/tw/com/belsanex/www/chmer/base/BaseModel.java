package tw.com.belsanex.www.chmer.base;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tw.com.belsanex.www.chmer.util.ExcludeFromGsonExclusionStrategy;

/**
 * Base for server models. Each instance owns its own Gson and Volley queue.
 */
public abstract class BaseModel extends BaseClass {
    public Context context;
    public Gson gson;
    public RequestQueue queue;
    protected Logger logger = LoggerFactory.getLogger(this.getClass().getSimpleName());
    public String path;

    public BaseModel(Context context, String path) {
        this.context = context;
        // 序列化時保留 null 欄位，並套用自訂的排除規則
        gson = new GsonBuilder()
                .serializeNulls()
                .setExclusionStrategies(new ExcludeFromGsonExclusionStrategy())
                .create();
        // This creates a new request queue for every model instance.
        queue = Volley.newRequestQueue(context);
        this.path = path;
    }

    private RequestQueue.RequestFinishedListener<Object> finishedListener;

    /**
     * Puts listener on the queue in place of the one set before. The queue calls it once for every
     * request that finishes, so one listener serves all of this model's requests.
     */
    protected void setRequestFinishedListener(RequestQueue.RequestFinishedListener<Object> listener) {
        queue.removeRequestFinishedListener(finishedListener);
        finishedListener = listener;
        queue.addRequestFinishedListener(listener);
    }

    /**
     * Subclasses send params to the server and handle the reply.
     */
    public abstract void getResponse(Map<String, String> params);
}
