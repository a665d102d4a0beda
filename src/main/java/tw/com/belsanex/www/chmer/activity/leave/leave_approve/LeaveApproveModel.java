/*
 * Sends the leave-approval request to the server and routes the reply back to the presenter.
 * getResponse turns the parameter map into a JSON body and posts it to the URL given at
 * construction, using the queue from BaseModel. A "G8" reply is parsed with gson into Api.ApiOut
 * and passed to onResponseApprove, while a reply for any other mode is only logged. Network errors
 * go to onErrorResponse, and the finished listener tells the presenter to stop waiting.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_approve;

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

public class LeaveApproveModel extends BaseModel {
    /**
     * Held as the contract type, though the constructor takes the concrete presenter; every
     * callback from the request is sent here.
     */
    private LeaveApproveContract.Presenter presenter;

    public LeaveApproveModel(Context context, String path, LeaveApprovePresenter presenter) {
        super(context, path);
        this.presenter = presenter;
    }

    @Override
    public void getResponse(final Map<String, String> params) {
        // Each map entry becomes a string field of the JSON body, e.g. mode "G8" plus the member
        // and leave ids.
        JSONObject jsonRequest = new JSONObject(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                path, jsonRequest,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        logger.debug("Mode:{}, Response:{}", params.get(Key.mode.toString()), response.toString());
                        // Only "G8" has a case; a reply for any other mode passes through the
                        // switch and is dropped after logging.
                        switch (params.get(Key.mode.toString())) {
                            case "G8":
                                Api.ApiOut apiOut = gson.fromJson(response.toString(), Api.ApiOut.class);
                                presenter.onResponseApprove(apiOut);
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

        // Each attempt waits up to 15000 ms; the retry count and backoff multiplier keep Volley's
        // defaults.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Registered before the request is queued, so the presenter hears of completion and can
        // unlock the button and hide the progress bar.
        setRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                presenter.onRequestFinished();
            }
        });

        queue.add(jsonObjectRequest);
    }
}
