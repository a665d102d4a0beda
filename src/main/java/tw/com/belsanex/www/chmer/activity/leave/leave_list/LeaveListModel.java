/*
 * Sends the parameter map as a JSON POST body to path through Volley and routes the outcome back
 * to the presenter. A success for mode G1 is parsed by Gson into ApiOutLeaveDatas and passed to
 * onResponseLeaveDatas. A failure goes to onErrorResponse. A finished listener calls
 * onRequestFinished so the presenter can hide the progress bar.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_list;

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

/**
 * 請假清單
 */
public class LeaveListModel extends BaseModel {

    private LeaveListContract.Presenter presenter;

    public LeaveListModel(Context context, String path, LeaveListPresenter presenter) {
        super(context, path);
        this.presenter = presenter;

    }

    @Override
    public void getResponse(final Map<String, String> params) {
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST, path, new JSONObject(params)
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                logger.debug("Mode:{}, Response:{}", params.get(Key.mode.toString()), response.toString());
                // Dispatches on the mode sent in the request. Only "G1" is handled, and other
                // modes drop the response. A map without a mode key gives null here, which the
                // String switch rejects with NullPointerException.
                switch (params.get(Key.mode.toString())) {
                    case "G1":
                        presenter.onResponseLeaveDatas(gson.fromJson(response.toString(), Api.ApiOutLeaveDatas.class));
                        break;
                    default:
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                presenter.onErrorResponse(error);
            }
        });
        // Each attempt waits up to 15000 ms, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(15000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Registered before the request is queued, so it is in place when the request ends.
        setRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                presenter.onRequestFinished();
            }
        });
        queue.add(request);
    }
}
