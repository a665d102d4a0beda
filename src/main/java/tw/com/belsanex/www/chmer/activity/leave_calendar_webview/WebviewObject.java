/*
 * Bridges JavaScript in a web view to the app, so page script can set the screen title or ask to
 * go back. Methods marked @JavascriptInterface run on a background thread, so title changes are
 * posted to the TextView's UI thread.
 */
package tw.com.belsanex.www.chmer.activity.leave_calendar_webview;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import tw.com.belsanex.www.chmer.activity.other.otherActivity;
import tw.com.belsanex.www.chmer.base.BaseActivity;

public class WebviewObject extends BaseActivity{

    Context context;
    TextView textViewTitle;

    public WebviewObject(Context context, TextView textViewTitle) {
        this.context = context;
        this.textViewTitle = textViewTitle;
    }

    //設定標題
    @JavascriptInterface
    public void set_title(final String data){
        textViewTitle.post(new Runnable() {
            @Override
            public void run() {
                textViewTitle.setText(data);
            }
        });
    }

    //回上一頁
    @JavascriptInterface
    public void activity_back(){
        // Returns to otherActivity through the base activity's backActivity, using the context
        // given at construction.
        backActivity(context, otherActivity.class);
    }

    @JavascriptInterface
    public void hello(String msg) {
        System.out.println("JS成功呼叫了Android的hello方法");
    }

}
