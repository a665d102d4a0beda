/*
 * Posts the request parameters as a JSON body to the path given at construction, using the queue
 * and Gson parser inherited from BaseModel. A reply to a D3 request is parsed into
 * Activities_memberData for the presenter, errors go to onErrorResponse, and either way
 * onRequestFinished follows.
 */
package tw.com.belsanex.www.chmer.activity.activity_application;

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

public class activity_applicationModel extends BaseModel {
    private activity_applicationContract.Presenter presenter;

    public activity_applicationModel(Context context, String path, activity_applicationPresenter presenter){
        super(context, path);
        this.presenter = presenter;
    }

    @Override
    public void getResponse(final Map<String, String> params){
        // Each map entry becomes a string field of the body JSON.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, path, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                logger.debug("Mode:{}, Response:{}", params.get(Key.mode.toString()), response.toString());
                // Switches on the mode that was sent, not on anything in the reply; params must
                // hold a mode, as a null string here throws, and replies for other modes are only
                // logged.
                switch (params.get(Key.mode.toString())){
                    case "D3":
                        presenter.onResponse(gson.fromJson(response.toString(), Api.Activities_memberData.class));
                        break;
                }//end switch
            }//end onResponse
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                presenter.onErrorResponse(error);
            }
        });
        // 15 s per attempt; with Volley's default of one retry and a multiplier of 1, a timed-out
        // try is resent once with 30 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Runs after both success and error, so the progress bar is hidden either way. It replaces
        // the listener set by the call before.
        setRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                presenter.onRequestFinished();
            }
        });
        // Volley sends asynchronously, so getResponse returns before any listener runs.
        queue.add(jsonObjectRequest);
    }

}//  <<---- model ending ---->>>
