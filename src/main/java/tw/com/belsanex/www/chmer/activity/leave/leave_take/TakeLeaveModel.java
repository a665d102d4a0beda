/*
 * Sends a POST request to the page path given at construction, with the params serialized as a
 * JSON body, and hands the reply to the presenter. gson parses the reply into the Api output class
 * chosen by the request's mode code, and the result goes to the matching onResponse method. Volley
 * errors go to onErrorResponse, and onRequestFinished is registered as the listener for finished
 * requests. The queue, gson, path and logger come from BaseModel.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_take;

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

public class TakeLeaveModel extends BaseModel {
    /**
     * Receives every reply and error for the requests made through this model.
     */
    private TakeLeaveContract.Presenter presenter;
    public TakeLeaveModel(Context context, String urlPage, TakeLeavePresenter presenter) {
        super(context, urlPage);
        this.presenter = presenter;
    }

    @Override
    public void getResponse(final Map<String, String> params) {
        // Every param becomes a string field of the body; the callback reads the mode back from
        // the same params to choose the parser.
        JSONObject jsonObject = new JSONObject(params);
        String paramStr = jsonObject.toString();
        logger.debug( "Mode:{}, paramStr:{}", params.get(Key.mode.toString()), paramStr);
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.POST, path, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        logger.debug("Mode:{}, Response:{}", params.get(Key.mode.toString()), response.toString());
                        // 处理返回结果
                        String mode = params.get(Key.mode.toString());
                        // params must contain the mode key, because a switch on a null String
                        // throws; a mode other than the four listed is logged and otherwise
                        // ignored.
                        switch (mode) {
                            case "G0":
                                presenter.onResponseLeaveApplication(gson.fromJson(response.toString(), Api.ApiOutLeaveApplication.class));
                                break;
                            case "G4":
                                presenter.onResponseLeaveTypes(gson.fromJson(response.toString(), Api.ApiOutLeaveTypes.class));
                                break;
                            case "G5":
                                presenter.onResponseUserVacationInfo(gson.fromJson(response.toString(), Api.ApiOutVacationInfo.class));
                                break;
                            case "G13":
                                presenter.onResponseCalcLeaveTimes(gson.fromJson(response.toString(), Api.ApiOutCalcLeaveTimes.class));
                                break;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 处理错误
                presenter.onErrorResponse(error);
            }
        });
        // Registers presenter.onRequestFinished with the base model each time a request is built.
        setRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                presenter.onRequestFinished();
            }
        });
        // 15 s timeout. The reads get one retry (with the default multiplier of 1 it waits 30 s, so
        // a reply can take about 45 s in total); a leave application (G0) is not resent, so a slow
        // reply can't record it twice.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                "G0".equals(params.get(Key.mode.toString())) ? 0 : 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        // Adding the request to the queue sends it; the listeners above run later with the reply
        // or the error.
        queue.add(getRequest);
    }
}
