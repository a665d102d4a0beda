/*
 * Sends one Volley JSON POST per call to the model's path, built from the parameter map. The reply
 * is parsed with Gson into the type picked by the request's mode and handed to the presenter.
 * Errors go to the presenter's onErrorResponse, and every finished request, success or failure,
 * triggers presenter.onRequestFinished.
 */
package tw.com.belsanex.www.chmer.activity.decree_content;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

import tw.com.belsanex.www.chmer.base.BaseModel;
import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.data.object.BaseObject;

public class DecreeContentModel extends BaseModel {

    /**
     * Flag passed with the sign-up request and echoed back in the presenter's onResponse so it can
     * tell which call answered.
     */
    public static final int API_decree = 1;
    private DecreeContentContract.Presenter presenter;

    public DecreeContentModel(Context context, String path, DecreeContentPresenter presenter) {
        super(context, path);
        this.presenter = presenter;
    }

    /**
     * Kept empty; requests must use the overload that takes a flag, or nothing is sent.
     */
    @Deprecated
    @Override
    public void getResponse(final Map<String, String> params) {

    }

    /**
     * params must contain the mode key. "O0" replies become Unread_countData and "H1" replies
     * become BaseObject plus flag. Any other mode only logs the reply and still fires the finished
     * callback.
     */
    public void getResponse(final Map<String, String> params, final int flag) {
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                path,
                new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        logger.debug("Mode:{}, Response:{}", params.get(Key.mode.toString()), response.toString());
                        switch (params.get(Key.mode.toString())) {
                            case "O0":
                                presenter.onResponse(gson.fromJson(response.toString(), Api.Unread_countData.class));
                                break;
                            case "H1":
                                presenter.onResponse(gson.fromJson(response.toString(), BaseObject.class), flag);
                                break;
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        presenter.onErrorResponse(error);
                    }
                });
        // Each attempt waits up to 15000 ms, with Volley's default retry count and backoff
        // multiplier.
        int socketTimeout = 15000;//15 seconds
        RetryPolicy policy = new DefaultRetryPolicy(
                socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);

        // Fires once a request on the queue finishes, whether it succeeded or failed. Each call
        // replaces the listener set before.
        setRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                presenter.onRequestFinished();
            }
        });
        queue.add(request);
    }
}
