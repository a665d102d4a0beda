/*
 * Sends a request map to the server as a JSON POST and routes the parsed reply back to the
 * presenter. Only mode "G3" is decoded, into ApiOutSubstituteUsers; a reply for any other mode is
 * logged and dropped. Volley errors go to the presenter's onErrorResponse, and a finish listener
 * calls onRequestFinished so the presenter can hide its progress bar.
 */
package tw.com.belsanex.www.chmer.activity.leave.select_substitute;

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

public class SelectSubstituteModel extends BaseModel {
    private SelectSubstituteContract.Presenter presenter;

    public SelectSubstituteModel(Context context, String path, SelectSubstitutePresenter presenter) {
        super(context, path);
        this.presenter = presenter;
    }

    @Override
    public void getResponse(final Map<String, String> params) {
        // The whole map becomes the JSON body, so every value travels as a string.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST
                , path, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                logger.debug("Mode:{}, Response:{}", params.get(Key.mode.toString()), response.toString());
                // params must contain the mode key, because switching on a null String throws
                // NullPointerException.
                switch (params.get(Key.mode.toString())) {
                    case "G3":
                        Api.ApiOutSubstituteUsers apiOutSubstituteUsers = gson.fromJson(response.toString(), Api.ApiOutSubstituteUsers.class);
                        presenter.onResponseSubstituteUsers(apiOutSubstituteUsers);
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                presenter.onErrorResponse(volleyError);
            }
        }
        );

        // Each attempt waits up to 15 seconds; the retry count and backoff keep Volley's defaults.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The listener is registered before the request is queued, so the finish callback is in
        // place before the request can complete.
        setRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                presenter.onRequestFinished();
            }
        });

        queue.add(jsonObjectRequest);
    }
}
