/*
 * Sends leave detail requests to the API with Volley and passes the results back to the presenter.
 * getResponse posts the params map as a JSON body to the base model's path and dispatches a reply
 * by its "mode" value. It reports failures through onErrorResponse and signals completion through
 * onRequestFinished.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_detail;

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

public class LeaveDetailModel extends BaseModel {

    private LeaveDetailContract.Presenter presenter;

    public LeaveDetailModel(Context context, String url, LeaveDetailPresenter presenter) {
        super(context, url);
        this.presenter = presenter;
    }

    @Override
    public void getResponse(final Map<String, String> params) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, path, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        logger.debug("Mode:{}, Response:{}", params.get(Key.mode.toString()), response.toString());

                        // Only mode "G2" is handled; a reply for any other mode is logged and
                        // produces no callback.
                        switch (params.get(Key.mode.toString())) {

                            case "G2":
                                // The JSON is reparsed from its string form into the
                                // ApiOutLeaveDetail type.
                                presenter.onResponseLeaveDetail(gson.fromJson(response.toString(), Api.ApiOutLeaveDetail.class));
                                break;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                presenter.onErrorResponse(error);
            }
        });
        // Each attempt waits up to 15000 ms, using Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Routes request completion to the presenter, which hides the progress bar.
        setRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                presenter.onRequestFinished();
            }
        });
        queue.add(request);
    }
}
