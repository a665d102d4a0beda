/*
 * Bridge for a WebView's JavaScript: pages can set the title text, return to the other screen, or
 * print a message. It is built directly with the host context and title view, so navigation goes
 * through that context.
 */
package tw.com.belsanex.www.chmer.activity.work_overtime_webview;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import tw.com.belsanex.www.chmer.activity.other.otherActivity;
import tw.com.belsanex.www.chmer.base.BaseActivity;

public class WebviewObject extends BaseActivity {
    Context context;
    TextView textViewTitle;

    public WebviewObject(Context context, TextView textViewTitle) {
        this.context = context;
        this.textViewTitle = textViewTitle;
    }

    @JavascriptInterface
    public void set_title(final String title) {
        // JavaScript calls arrive off the UI thread, so the text change is posted to the view's
        // own thread.
        textViewTitle.post(new Runnable() {
            @Override
            public void run() {
                textViewTitle.setText(title);
            }
        });
    }

    @JavascriptInterface
    public void activity_back() {
        backActivity(context, otherActivity.class);
    }

    @JavascriptInterface
    public void hello(String msg) {
        System.out.println("JS成功呼叫了Android的hello方法");
    }
}
