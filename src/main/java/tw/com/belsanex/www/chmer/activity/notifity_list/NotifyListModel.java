package tw.com.belsanex.www.chmer.activity.notifity_list;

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
 * Sends the notice calls as JSON POSTs to the path given at construction. Replies are parsed with
 * gson and handed to the presenter.
 */
public class NotifyListModel extends BaseModel {
    private NotifyListContract.Presenter presenter;

    public NotifyListModel(Context context, String path, NotifyListPresenter presenter) {
        super(context, path);
        this.presenter = presenter;
    }

    @Override
    public void getResponse(final Map<String, String> params) {
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST, path, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        logger.debug("Mode:{}, Response:{}", params.get(Key.mode.toString()), response.toString());
                        // Only mode "G9" replies are routed, and other modes are logged and
                        // dropped. A params map without a mode makes this switch on null throw.
                        switch (params.get(Key.mode.toString())) {
                            case "G9":
                                presenter.onResponseNotifyList(gson.fromJson(response.toString(), Api.ApiOutNotifyList.class));
                                break;
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        presenter.onErrorResponse(error);
                    }
                }
        );

        // 15 s timeout per attempt, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

        //請求結束
        setRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                presenter.onRequestFinished();
            }
        });

        queue.add(request);
    }


    //刪除公告內容/清單
    public void getResponseDeleteNotifyList(final Map<String, Object> params) {
        // The id list in params becomes a JSON array through JSONObject's map constructor. Every
        // reply here goes to onResponseDeleteNotifyList, whatever its mode.
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST, path, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        logger.debug("Mode:{}, Response:{}", params.get(Key.mode.toString()), response.toString());
                        presenter.onResponseDeleteNotifyList(gson.fromJson(response.toString(), Api.ApiOut.class));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        presenter.onErrorResponse(error);
                    }
                }
        );

        request.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

        //請求結束
        setRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                presenter.onRequestFinished();
            }
        });

        queue.add(request);
    }

}
