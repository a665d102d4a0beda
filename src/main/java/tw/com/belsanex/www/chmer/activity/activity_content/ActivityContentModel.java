/*
 * Sends the sign-up request as a Volley JSON POST. getResponse turns the params map into the body,
 * and the reply listener parses it with gson into a BaseObject when the mode is D1 and hands it to
 * the presenter's onResponse. Network errors go to onErrorResponse, and a finished listener calls
 * onRequestFinished on either path. queue, gson, logger and path come from BaseModel.
 */
package tw.com.belsanex.www.chmer.activity.activity_content;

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
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.data.object.BaseObject;

/**
 * Posts the params as a JSON body to path. Only "D1" replies are parsed and passed on.
 */
public class ActivityContentModel extends BaseModel {

    private ActivityContentContract.Presenter presenter;

    public ActivityContentModel(Context context, String path, ActivityContentPresenter presenter) {
        super(context, path);
        this.presenter = presenter;
    }

    @Override
    public void getResponse(final Map<String, String> params) {
        // params is final because the reply listener reads its mode after this method has
        // returned.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                path,
                new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        logger.debug("Mode:{}, Response:{}", params.get(Key.mode.toString()), response.toString());
                        // params must contain the mode key; a switch on a null String throws
                        // NullPointerException.
                        switch (params.get(Key.mode.toString())) {
                            case "D1":
                                presenter.onResponse(gson.fromJson(response.toString(), BaseObject.class));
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
        // With Volley's defaults this means a 15 s first attempt and one retry whose timeout grows
        // by the multiplier to 30 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Runs after success or failure alike, so the progress bar is always hidden.
        setRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                presenter.onRequestFinished();
            }
        });
        // Adding only queues the request; the callbacks above run later, after getResponse has
        // returned.
        queue.add(jsonObjectRequest);
    }
}
