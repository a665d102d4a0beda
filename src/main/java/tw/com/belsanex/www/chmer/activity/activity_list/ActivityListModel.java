/*
 * Sends the list requests as JSON POSTs through the Volley queue from BaseModel and routes the
 * replies back to the presenter. Each getResponse call builds one request from the parameter map
 * and parses a mode D0 reply into Api.ActivitiesData for the presenter. The body of a mode D2
 * reply is ignored. Volley errors go to the presenter, which also hides the progress bar once the
 * request finishes.
 */
package tw.com.belsanex.www.chmer.activity.activity_list;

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

public class ActivityListModel extends BaseModel {

    private ActivityListContract.Presenter presenter;

    public ActivityListModel(Context context, String path, ActivityListPresenter presenter) {
        super(context, path);

        this.presenter = presenter;
    }

    @Override
    public void getResponse(final Map<String, String> params) {

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                path,
                new JSONObject(params),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        logger.debug("Mode:{}, Response:{}", params.get(Key.mode.toString()), response.toString());
                        // params must hold the mode key, because switching on a null String throws
                        // NullPointerException. Modes other than D0 and D2 fall through with no
                        // action.
                        switch (params.get(Key.mode.toString())) {
                            case "D0":
                                presenter.onResponse(gson.fromJson(response.toString(), Api.ActivitiesData.class));
                                break;
                            case "D2":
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
        // Gives each attempt a 15000 ms timeout, with Volley's default retry count and backoff
        // multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Hands BaseModel a listener that calls the presenter's onRequestFinished before the
        // request is queued. Volley's finished callbacks fire after both success and error, so the
        // progress bar is hidden either way.
        setRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                presenter.onRequestFinished();
            }
        });
        queue.add(jsonObjectRequest);
    }
}
