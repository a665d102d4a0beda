/*
 * Shows the login form and acts as the view for LoginPresenter: clicks and permission results are
 * passed to the presenter, which calls back through showToast, the progress-bar methods,
 * setAccount/setPassword and changeActivity. onCreate must find the account and password fields
 * before creating the presenter, because its constructor fills them from saved values. Back
 * presses use a two-step exit: a first press arms FLAG_EXIT and MessageHandler clears it two
 * seconds later.
 */
package tw.com.belsanex.www.chmer.activity.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import java.lang.ref.WeakReference;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.base.BaseActivity;

public class LoginActivity extends BaseActivity implements LoginContract.View, View.OnClickListener{

    //1、讀取電話狀態的權限請求碼
    final int CONSTANT_PHONE    = 1;

    //2、讀取外部儲存體的權限請求碼 (debug log)
    final int EXTERNAL_STORAGE  = 2;

    /**
     * Set when the phone-state or storage permission is refused; FLAG_EXIT is true only during the
     * two seconds after a first back press.
     */
    boolean FLAG_PERMISSION     = false;
    boolean FLAG_PERMISSION_STORAGE = false;
    boolean FLAG_EXIT           = false;

    String IMEI;

    // UI references.
    EditText account;
    EditText password;

    LoginPresenter loginPresenter;

    MessageHandler messageHandler;
    /**
     * Static and holding the activity through a WeakReference, so the delayed reset message does
     * not keep a finished activity reachable; if the activity is gone the message is dropped.
     */
    static class MessageHandler extends Handler {
        private WeakReference<LoginActivity> activity;

        public MessageHandler(LoginActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity loginActivity = activity.get();
            if (loginActivity != null) {
                loginActivity.FLAG_EXIT = false;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Set up the login form.
        progressBar = findViewById(R.id.progressBar);
        account     = findViewById(R.id.account);
        password    = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
        getToken();
        messageHandler = new MessageHandler(this);

        loginPresenter = new LoginPresenter(this);
    }



    @Override
    public void showToast(String data) {
        toast(data);
    }

    @Override
    public void showProgressBar() {
        if(progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.bringToFront();
            // Setting even a null click listener makes the view clickable, so the bar, now on top,
            // swallows taps meant for the form while a request runs.
            progressBar.setOnClickListener(null);
        }
    }

    @Override
    public void hideProgressBar() {
        if(progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void changeActivity(Intent intent) {
        toActivity(intent);
    }

    @Override
    public void setAccount(String text) {
        account.setText(text);
    }

    @Override
    public void setPassword(String text) {
        password.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login:
                login();
                break;
            case R.id.register:
                // Opens the member sign-up page under the base URL in whichever app handles the
                // view intent, usually a browser.
                Uri uri = Uri.parse(getString(R.string.hji_base_url) + "/index.php?page_name=member_add");
                Intent i = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(i);
                break;
        }
    }

    private void login() {
        // The ID is kept in IMEI so a later permission grant can retry the login with the same
        // value; the presenter validates the fields and substitutes ANDROID_ID if this is null.
        IMEI = getUniquePsuedoID();
        loginPresenter.doLogin(account.getText().toString(), password.getText().toString(), IMEI);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CONSTANT_PHONE:
                // An empty grantResults means the request was cancelled and counts as a refusal;
                // on a grant the login is sent again with the current field text.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    loginPresenter.doLogin(account.getText().toString(), password.getText().toString(), IMEI);
                } else {
                    FLAG_PERMISSION = true;
                }
                break;
            case EXTERNAL_STORAGE:
                // Only a refusal is recorded; a grant needs no further step here.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    FLAG_PERMISSION_STORAGE = true;
                }
                break;
        }
    }

    //提示對話框
    public void showStoragePermissionDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);

        String app_name = getString(R.string.app_name);
        builder.setTitle(app_name);
        builder.setMessage("請允許" + app_name + "取得權限，以協助 debug。");
        builder.setNegativeButton("拒絕", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.setPositiveButton("設置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Opens this app's system settings page, where the user can grant the permission
                // by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });
        builder.show();

    }

    //提示對話框
    public void showDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);

        String app_name = getString(R.string.app_name);
        builder.setTitle(app_name);
        builder.setMessage("請允許" + app_name + "取得權限，做為登入時判斷裝置之用。");
        builder.setNegativeButton("拒絕", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.setPositiveButton("設置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });
        builder.show();

    }

    @Override
    public void onBackPressed() {
        if (FLAG_EXIT) {
            finish();
            // System.exit ends the whole process after the activity finishes, not only this
            // screen.
            System.exit(0);
        } else {
            FLAG_EXIT = true;
            toast("再按一次離開");
            // After 2000 ms the handler sets FLAG_EXIT back to false, so a second press only exits
            // if it comes within that window.
            messageHandler.sendEmptyMessageDelayed(0, 2000);
        }
    }

}
