/*
 * Sends the member-list request and routes its result back to the presenter. getResponse posts the
 * params as a JSON body to path and parses a mode C3 reply into Api.Meeting_memberData for
 * presenter.onResponse. Network failures go to onErrorResponse, and completion of the request is
 * reported through onRequestFinished. The path, queue, gson and logger it uses come from
 * BaseModel.
 */
package tw.com.belsanex.www.chmer.activity.meeting_list;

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

public class meeting_listModel extends BaseModel {
    //宣告presenter
    private meeting_listContract.Presenter presenter;

    //一般式的presenter套出去
    public meeting_listModel(Context context, String path, meeting_listPresenter presenter) {
        super(context,path);
        this.presenter = presenter;
    }

    /**
     * params must hold Key.mode, because a Java switch on a null string throws
     * NullPointerException; replies for modes other than C3 are only logged. The retry policy sets
     * a 15000 ms timeout with Volley's default retry count and backoff.
     */
    @Override
    public void getResponse(final Map<String, String> params) {
        //根據上行得到的json與api_url包成jsonrequest
        JsonObjectRequest jsonRequest = new JsonObjectRequest(
                Request.Method.POST, path, new JSONObject(params), new Response.Listener<JSONObject>() {
            //回傳JSONObject
            @Override
            public void onResponse(JSONObject response) {
                //印成log查看
                logger.debug("Mode:{}, Response:{}", params.get(Key.mode.toString()), response.toString());
                //防呆
                switch (params.get(Key.mode.toString())) {

                    case "C3":
                        // The whole JSON reply is re-serialized and mapped by Gson onto
                        // Meeting_memberData; status checking is left to the presenter.
                        presenter.onResponse(gson.fromJson(response.toString(), Api.Meeting_memberData.class));
                        break;
                }
            }

        }, new Response.ErrorListener() {
            //回應有沒有錯
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts after the retries are used up also arrive here as a VolleyError.
                presenter.onErrorResponse(error);
            }
        });
        //超過此秒數沒回應便會錯
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //請求結束後通知presenter
        setRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                // Volley calls this listener after a request completes, whether it succeeded or
                // failed, so the presenter hides its progress bar on either outcome.
                presenter.onRequestFinished();
            }
        });
        //加入請求佇列
        queue.add(jsonRequest);
    }

}
