/*
 * Sends lunch-order requests to the path given at construction as JSON POST requests through
 * Volley, and hands each parsed reply to the presenter. getResponse serves the fetch requests
 * whose parameters are all strings and picks the reply type by the mode parameter.
 * getResponseUpdateOrder accepts object values, so an orders array can be nested in the body. Both
 * methods parse with gson from BaseModel and report errors and completion to the presenter, whose
 * onRequestFinished hides the progress bar.
 */
package tw.com.belsanex.www.chmer.activity.order_foods;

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
import tw.com.belsanex.www.chmer.data.object.BaseObject;

public class orderModel extends BaseModel {

    private orderContract.Presenter presenter;

    public orderModel(Context context, String path, orderPresenter presenter) {
        super(context, path);
        this.presenter = presenter;
    }

    @Override
    public void getResponse(final Map<String, String> params) {
        // The params map becomes the JSON request body.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, path, new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                logger.debug("Mode:{}, Response:{}", params.get(Key.mode.toString()), response.toString());
                // Only the modes F0 and F2 are parsed here, into LunchData and LunchDetailData
                // respectively. A reply for any other mode is logged and then dropped.
                switch (params.get(Key.mode.toString())) {

                    case "F0":
                        presenter.onResponseOrderLunch(gson.fromJson(response.toString(), Api.LunchData.class));
                        break; // 點餐
                    case "F2":
                        presenter.onResponseOrderLunchDetail(gson.fromJson(response.toString(), Api.LunchDetailData.class));
                        break;
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                presenter.onErrorResponse(error);
            }
        });

        // Sets a 15000 ms initial timeout, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Registered before the request is queued, so the presenter is told when it finishes.
        setRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {

            @Override
            public void onRequestFinished(Request<Object> request) {
                presenter.onRequestFinished();
            }
        });

        queue.add(request);
    }

    /**
     * Used for the F1 submit. The reply is parsed as a plain BaseObject, whose status code is all
     * the presenter checks.
     */
    public void getResponseUpdateOrder(final Map<String, Object> params) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, path, new JSONObject(params), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                logger.debug("Mode:{}, Response:{}", params.get(Key.mode.toString()), response.toString());
                presenter.onResponseUpdateOrder(gson.fromJson(response.toString(), BaseObject.class));
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                presenter.onErrorResponse(error);
            }
        });

        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        setRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {

            @Override
            public void onRequestFinished(Request<Object> request) {
                presenter.onRequestFinished();
            }
        });

        queue.add(request);
    }
}
