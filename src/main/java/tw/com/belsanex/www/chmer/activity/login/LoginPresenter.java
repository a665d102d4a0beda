/*
 * Checks the login form, sends it through LoginModel and turns the server's reply into toasts or a
 * move to MainActivity. doLogin fills the model's account and shows the progress bar before
 * sending; LoginModel then calls onResponse(Api.LoginData), onErrorResponse or onRequestFinished.
 * On success the account, member id, member code and a logged-in flag are written to shared
 * preferences, and the constructor reads the saved account back into the form next time.
 */
package tw.com.belsanex.www.chmer.activity.login;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.activity.main.MainActivity;
import tw.com.belsanex.www.chmer.base.BasePresenter;
import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.data.object.BaseObject;

public class LoginPresenter extends BasePresenter implements LoginContract.Presenter{

    LoginContract.View loginView;
    LoginModel loginModel;

    private final String DEVICE_TYPE    = "1";
    private final String APPLICATION    = "2";

    public LoginPresenter(LoginActivity context) {
        super(context);
        loginView  = context;
        // Each saved value is applied only when it is non-null, so a fresh install leaves the
        // fields as the layout has them.
        loginModel = new LoginModel(context, this.context.getString(R.string.hji_api_url), this);

        if (sharedPref.getString(Key.member_user.toString()) != null) loginView.setAccount(sharedPref.getString(Key.member_user.toString()));
        if (sharedPref.getString(Key.member_pwd.toString()) != null) loginView.setPassword(sharedPref.getString(Key.member_pwd.toString()));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        loginView.showToast(error.toString());
        logger.error("Error = " + error.toString());
    }

    @Override
    public void onRequestFinished() {
        loginView.hideProgressBar();
    }

    public void doLogin(String user, String pwd, String IMEI){

        // Stays empty if the package lookup fails, and is sent that way.
        String appVersion = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The network is checked before the fields; a value of only spaces counts as blank, but
        // the untrimmed text is what gets sent.
        if(net.isNetworkUnavailable()){
            loginView.showToast(context.getString(R.string.toast_error_network));
        }
        else if (user.trim().isEmpty() || pwd.trim().isEmpty()){
            loginView.showToast(context.getString(R.string.toast_enter_user));
        }
        else {

            loginModel.setAccount(user);
            loginModel.setPassword(pwd);
            String token = sharedPref.getString(Key.Token.toString());

            //Volley JSONObject
            Map<String, String> params = new HashMap<>();
            params.put(Key.mode.toString(), "A0");
            params.put(Key.member_user.toString(), user);
            params.put(Key.member_pwd.toString(), pwd);
            params.put(Key.member_device_brand.toString(),android.os.Build.BRAND);
            params.put(Key.member_device_model.toString(),android.os.Build.MODEL);
            // DEVICE_TYPE is sent as the device OS code.
            params.put(Key.member_device_os.toString(), DEVICE_TYPE);
            params.put(Key.member_device_version.toString(),Build.VERSION.RELEASE);
            params.put(Key.member_token.toString(),token);
            params.put(Key.member_app_version.toString(), appVersion);
            logger.debug("Token = "+token);

            if (IMEI == null){
                // With no ID from the activity, the Settings.Secure ANDROID_ID is sent in the
                // member_imei field instead.
                params.put(Key.member_imei.toString(), Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            } else {
                params.put(Key.member_imei.toString(), IMEI);
            }

            // Shown here and hidden by onRequestFinished when Volley finishes the request.
            loginView.showProgressBar();
            loginModel.login(params, context.getString(R.string.hji_base_url));
        }
    }

    @Override
    public void onResponse(Api.LoginData response) {
        String msg = "";
        int type;
        // Status codes are first mapped to a small type: 200 gives 0, 1005 gives 1, 1006 gives 2,
        // anything else -1; the second switch picks the action. For example 1006 shows the same
        // enter-user toast as blank input.
        switch (response.getStatus_code()){
            case "200":
                type = 0;
                break;
            case "1005":
                type = 1;
                break;
            case "1006":
                type = 2;
                break;
            default:
                type = -1;
                break;
        }

        switch (type){
            case -1:
                msg = context.getString(R.string.toast_error_server);
                loginView.showToast(msg);
                break;
            case 1:
                msg = context.getString(R.string.toast_error_user);
                loginView.showToast(msg);
                break;
            case 2:
                msg = context.getString(R.string.toast_enter_user);
                loginView.showToast(msg);
                break;
            case 0:

                // The account comes from the model, so it is the exact text passed to doLogin,
                // spaces included.
                sharedPref.putString(Key.member_user.toString(), loginModel.getAccount());
                // The password is not kept; null clears one that an earlier version stored.
                sharedPref.putString(Key.member_pwd.toString(), null);
                sharedPref.putString(Key.member_id.toString(), response.getMember_id());
                sharedPref.putString(Key.member_code.toString(), response.getMember_code());
                sharedPref.putBoolean(Key.LoginStatus.toString(), true);

                // Runs after the preferences are written, so they are in place before MainActivity
                // starts.
                loginView.changeActivity(getIntent(MainActivity.class));
                break;
        }
    }

    @Override
    public void onResponse(BaseObject response) {

    }
}
