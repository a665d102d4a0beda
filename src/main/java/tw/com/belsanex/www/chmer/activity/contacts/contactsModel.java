/*
 * Posts the presenter's parameter map as a JSON body with Volley and routes the outcome back to
 * contactsPresenter. Replies for mode E0 are parsed with gson into Api.MemberData, failures go to
 * onErrorResponse, and the finished callback lets the presenter hide the progress bar.
 */
package tw.com.belsanex.www.chmer.activity.contacts;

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

public class contactsModel extends BaseModel {
    private contactsContract.Presenter presenter;

    public contactsModel(Context context, String url, contactsPresenter presenter) {
        super(context, url);
        this.presenter = presenter;
    }

    @Override
    public void getResponse(final Map<String, String> params) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, path, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                logger.debug("Mode:{}, Response:{}", params.get(Key.mode.toString()), response.toString());
                String mode = params.get(Key.mode.toString());
                // The mode key must be present, since switching on a null String throws; replies
                // for any other mode are logged and then dropped.
                switch (mode) {
                    case "E0":
                        presenter.onResponse(gson.fromJson(response.toString(), Api.MemberData.class));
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
        request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley calls a finished listener after either success or error, so onRequestFinished
        // runs in both cases.
        setRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                presenter.onRequestFinished();
            }
        });
        queue.add(request);
    }
}
