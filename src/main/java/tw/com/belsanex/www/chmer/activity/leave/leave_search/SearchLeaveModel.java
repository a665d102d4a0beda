/*
 * Sends POST requests whose JSON body is the given parameter map to the URL held by BaseModel, and
 * reports results to the presenter. A successful reply is routed by the request's own mode value:
 * mode G12 is parsed into Api.ApiOutLeaveStatus, and any other mode is only logged. Errors go to
 * presenter.onErrorResponse. A finished-request listener calls presenter.onRequestFinished after
 * success or failure, which is where the progress bar gets hidden.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_search;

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

public class SearchLeaveModel extends BaseModel {
    private SearchLeaveContract.Presenter presenter;
    public SearchLeaveModel(Context context, String api_url, SearchLeavePresenter presenter) {
        super(context, api_url);
        this.presenter = presenter;
    }

    @Override
    public void getResponse(final Map<String, String> parameter) {
        // Each call builds a new request. The retry policy set below gives each attempt a 15000 ms
        // timeout, with Volley's default retry count and backoff multiplier.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                path,
                new JSONObject(parameter),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        logger.debug("Mode:{}, Response:{}", parameter.get(Key.mode.toString()) ,response.toString());
                        // The reply carries no mode of its own, so the captured parameter map
                        // decides which parser and callback handle it.
                        switch (parameter.get(Key.mode.toString())) {
                            case "G12":
                                presenter.onResponseLeaveStatus(gson.fromJson(response.toString(), Api.ApiOutLeaveStatus.class));
                                break;
                            default:
                                break;
                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                presenter.onErrorResponse(error);
            }
        });
        //设置超时重连
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley fires this listener when a request finishes, whether it succeeded or failed, so
        // the progress bar is hidden in both cases.
        setRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                presenter.onRequestFinished();
            }
        });
        // Queuing starts the request asynchronously; results arrive later through the listeners
        // above.
        queue.add(jsonObjectRequest);
    }
}
