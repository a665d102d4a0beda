/*
 * Sends the presenter's parameters as a JSON POST body to the URL given at construction and routes
 * the outcome back to the presenter. A successful reply is dispatched by the mode parameter. Only
 * mode "G6" is parsed with gson into ApiOutLeaveList; a reply for any other mode is only logged.
 * Errors go to onErrorResponse, and a request-finished listener set through the base class calls
 * onRequestFinished.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_approve_list;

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

public class LeaveApproveListModel extends BaseModel {
    private LeaveApproveListContract.Presenter presenter;


    public LeaveApproveListModel(Context context, String url, LeaveApproveListPresenter presenter){
        super(context, url);
        this.presenter = presenter;
    }

    @Override
    public void getResponse(final Map<String, String> params) {
        // Every map value is a String, so every field in the body is a JSON string.
        JSONObject requestBody = new JSONObject(params);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, path, requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        logger.debug("Mode:{}, Response:{}", params.get(Key.mode.toString()), response.toString());
                        // The mode key must be present, because a switch on a null String throws.
                        // getLeaveList always sets it to "G6".
                        switch (params.get(Key.mode.toString())) {
                            case "G6":
                                presenter.onResponseLeaveList(gson.fromJson(response.toString(), Api.ApiOutLeaveList.class));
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

        // With Volley's default of one retry and multiplier 1, a silent server is waited on for 15
        // s, then retried once with a 30 s timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(
                15000, //每次靜待伺服器回應時間
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, //重試次數
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT //Timeout時間的乘數
        ));

        // Set before queue.add, so the listener is in place when this request finishes.
        setRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                presenter.onRequestFinished();
            }
        });

        queue.add(request);
    }
}
