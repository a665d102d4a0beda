/*
 * Shows the overtime application page of the web backend inside a WebView, under the bottom
 * navigation with the other tab checked. onCreate binds the title and web views and sets up the
 * tabs. It then calls initWebView, which turns on script and DOM storage, attaches the bridge and
 * loads the page for the stored member id. Back always goes to otherActivity.
 */
package tw.com.belsanex.www.chmer.activity.work_overtime_webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.activity.other.otherActivity;
import tw.com.belsanex.www.chmer.base.BaseActivity;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

/**
 * 加班申請: the overtime application web page of the "other" tab. The page sets the title and goes back
 * through the WebviewObject registered as "android".
 */
public class WorkOvertimeWebviewActivity extends BaseActivity {
    /**
     * Used only to read member_id for the page URL. Every instance shares one preferences file.
     */
    public SharedPreferencesUtil sharedPref;
    BottomNavigationView navigation;
    TextView textViewTitle;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPref = new SharedPreferencesUtil(this);
        setContentView(R.layout.activity_work_overtime_webview);
        textViewTitle = findViewById(R.id.textViewTitle);
        webView = findViewById(R.id.wbv_content);

        // 底部導覽列
        mOnNavigationItem_read_only = R.id.navigation_other;
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Index 4 matches the other tab set in mOnNavigationItem_read_only, so the highlighted tab
        // and the listener agree.
        navigation.getMenu().getItem(4).setChecked(true);

        // Runs last, because the bridge needs textViewTitle to be found already.
        initWebView(webView);
    }

    /*--WebView setting------------------------------------------------------------------------------------------------------------*/
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // Without script the page's calls to window.android would never run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Links open inside this web view, not in the external browser.
        webView.setWebViewClient(new WebViewClient());
        // The page calls window.android.set_title(...) and window.android.activity_back().
        webView.addJavascriptInterface(new WebviewObject(this, textViewTitle), "android");

        // An unset member_id becomes the text null in the query, since getString returns null for
        // a missing key.
        webView.loadUrl(getString(R.string.hji_base_url) + "/rwd/work_overtime/index.php?Member_Id=" + sharedPref.getString("member_id"));
    }

    @Override
    public void onBackPressed() {
        backActivity(otherActivity.class);
    }
}
