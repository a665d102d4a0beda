/*
 * Sends meeting requests as JSON POSTs to the model's path through the Volley queue and hands the
 * results to meetingPresenter. getResponse turns the params map into the request body, parses C0
 * replies into Api.Home_meetingData and routes errors to the presenter. It also reports each
 * finished request so the progress bar can be hidden.
 */
package tw.com.belsanex.www.chmer.activity.meeting;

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

public class meetingModel extends BaseModel {
    private meetingContract.Presenter presenter;

    public meetingModel(Context context, String path, meetingPresenter presenter) {
        super(context, path);
        this.presenter = presenter;
    }

    @Override
    public void getResponse(final Map<String, String> params) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                path,
                new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        logger.debug("Mode:{}, Response:{}", params.get(Key.mode.toString()), response.toString());

                        // params must hold a mode entry, because it picks the handling here and a
                        // missing one makes the switch on null throw. Only C0 replies are parsed
                        // and passed on, and any other mode, such as C2, is logged and dropped.
                        switch (params.get(Key.mode.toString())) {
                            case "C0":
                                presenter.onResponse(gson.fromJson(response.toString(), Api.Home_meetingData.class));
                                break;
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                presenter.onErrorResponse(error);
            }
        });
        // Each attempt waits 15000 ms before timing out and is retried with Volley's default count
        // and backoff.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        setRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                presenter.onRequestFinished();
            }
        });
        queue.add(jsonObjectRequest);
    }
}
