/*
 * Sends the leave approval detail request as a JSON POST to the URL given to the constructor, then
 * hands the parsed reply to the presenter. The request body is the params map turned into JSON.
 * The reply is routed by the mode value in that same map: only "G7" is parsed into
 * ApiOutLeaveApproveDetail, and any other mode is logged and then ignored. Errors go to the
 * presenter's onErrorResponse. When a request finishes, the presenter is told so that it can hide
 * the progress bar.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_approve_detail;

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

public class LeaveApproveDetailModel extends BaseModel {

  private LeaveApproveDetailContract.Presenter presenter;

  public LeaveApproveDetailModel(Context context, String api_url, LeaveApproveDetailPresenter presenter) {
    super(context, api_url);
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
          // params must contain the mode key. A switch on a null string throws, and the presenter
          // always puts "G7" in the map.
          switch (params.get(Key.mode.toString())) {
            case "G7":
              Api.ApiOutLeaveApproveDetail outLeaveApproveDetail = gson.fromJson(response.toString(), Api.ApiOutLeaveApproveDetail.class);
              presenter.onResponseLeaveApproveDetail(outLeaveApproveDetail);
              break;
            default:
              break;
          }
        }
      }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        presenter.onErrorResponse(error);
      }
    });
    // Each attempt waits up to 15000 ms, then Volley's default retry count and backoff multiplier
    // apply.
    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
      15000,
      DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
      DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
    ));
    // Fires when a request ends, whether it succeeded or failed, so the progress bar is always
    // hidden. Each call replaces the listener set before.
    setRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
      @Override
      public void onRequestFinished(Request<Object> request) {
        presenter.onRequestFinished();
      }
    });
    // The request runs asynchronously, and Volley delivers its callbacks on the main thread by
    // default.
    queue.add(jsonObjectRequest);
  }
}
