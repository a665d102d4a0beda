/*
 * Sends login and other API calls as Volley JSON POST requests to the path set up by BaseModel,
 * with the params map as the JSON body. Replies are parsed with gson and passed to the presenter,
 * failures go to its onErrorResponse, and a finished-request listener lets it hide the progress
 * bar. The presenter calls login and later reads the saved account through getAccount.
 */
package tw.com.belsanex.www.chmer.activity.login;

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

public class LoginModel extends BaseModel{

    /**
     * Hold the credentials of the current attempt so the presenter can save the account once the
     * server accepts it.
     */
    private String Account;
    private String Password;
    private LoginContract.Presenter presenter;

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public LoginModel(Context context, String url, LoginPresenter presenter) {
        super(context, url);
        this.presenter = presenter;
    }

    @Override
    public void getResponse(final Map<String, String> params) {
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, path,
                new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        logger.debug("Mode:{}, Response:{}", params.get(Key.mode.toString()), response.toString());
                        // Routes by the mode value in params; only mode 112 is parsed and
                        // forwarded, other modes are just logged. params must contain a mode,
                        // since switching on null throws.
                        switch (params.get(Key.mode.toString())){
                            case "112":
                                presenter.onResponse(gson.fromJson(response.toString(), BaseObject.class));
                                break;
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                presenter.onErrorResponse(error);
            }
        });
        //超時時間:15秒
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        setRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                presenter.onRequestFinished();
            }
        });
        queue.add(jsonRequest);
    }

    public void login(final Map<String, String> params, String url){
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, path,
                new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        logger.debug("Mode:{}, Response:{}", params.get(Key.mode.toString()), response.toString());
                        // Unlike getResponse, every reply here is parsed as LoginData whatever its
                        // mode, which the presenter sets to A0.
                        presenter.onResponse(gson.fromJson(response.toString(), Api.LoginData.class));
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                presenter.onErrorResponse(error);
            }
        });
        //超時時間:15秒
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Lets the presenter hide the progress bar once the request completes, whether it
        // succeeded or failed.
        setRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                presenter.onRequestFinished();
            }
        });
        queue.add(jsonRequest);
    }
}
