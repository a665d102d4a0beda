/*
 * Sends the notification-detail request with Volley and routes its outcome back to the presenter.
 * getResponse posts the parameter map as a JSON body to the path given at construction. A reply
 * whose request mode was G10 is parsed by gson into Api.ApiOutNotifyDetail and passed to
 * presenter.onResponseNotifyDetail. Volley errors go to presenter.onErrorResponse, and a
 * request-finished listener calls presenter.onRequestFinished.
 */
package tw.com.belsanex.www.chmer.activity.notify_detail;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

import tw.com.belsanex.www.chmer.base.BaseModel;
import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.Key;

public class NotifyDetailModel extends BaseModel {


    private NotifyDetailContract.Presenter presenter;

    /**
     *初始化
     * @param context
     * @param url
     * @param presenter
     */
    public NotifyDetailModel(Context context, String url, NotifyDetailPresenter presenter) {
        super(context, url);
        this.presenter = presenter;
    }

    /**
     *使用volley發送request
     * @param params
     */
    @Override
    public void getResponse(final Map<String, String> params) {
        // path, gson, logger and queue are inherited from BaseModel; the params map becomes the
        // JSON body through new JSONObject(params).
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, path, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                logger.debug("Mode:{}, Response:{}", params.get(Key.mode.toString()), response.toString());

                // The mode is read back from the request parameters, not from the reply, so params
                // must contain it: switching on a null String throws NullPointerException. Any
                // mode other than "G10" is ignored.
                String mode = params.get(Key.mode.toString());
                switch (mode) {

                    case "G10":
                        presenter.onResponseNotifyDetail(gson.fromJson(response.toString(), Api.ApiOutNotifyDetail.class));
                        break;
                    default:
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                presenter.onErrorResponse(error);
            }
        });

        // Each attempt waits 15000 ms, using Volley's default retry count and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The listener is registered before queue.add, so the presenter's onRequestFinished, which
        // hides the progress bar, is in place before the request can complete.
        setRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                presenter.onRequestFinished();
            }
        });
        queue.add(jsonObjectRequest);
    }

}
