/*
 * Base for the app's screens: it hides the system bars on every resume and provides helpers that
 * start another screen, usually finishing this one, with a forward slide, a backward slide or no
 * animation. A shared bottom-navigation listener routes tabs through toActivity. It also adds tab
 * badges, polls the Firebase token into shared preferences, derives a pseudo device ID, and guards
 * against double clicks with a static time shared by every subclass.
 */
package tw.com.belsanex.www.chmer.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.activity.activity_list.ActivityListActivity;
import tw.com.belsanex.www.chmer.activity.decree_list.DecreeListActivity;
import tw.com.belsanex.www.chmer.activity.main.MainActivity;
import tw.com.belsanex.www.chmer.activity.meeting.meetingActivity;
import tw.com.belsanex.www.chmer.activity.other.otherActivity;
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.util.SharedPreferencesUtil;

public class BaseActivity extends AppCompatActivity {
    public SharedPreferencesUtil sharedPref;
    /**
     * Named after the runtime subclass, so a WelcomeActivity instance logs as WelcomeActivity.
     */
    protected Logger logger = LoggerFactory.getLogger(this.getClass().getSimpleName());
    /**
     * Menu item id of the screen currently shown; -1 is not a resource id, so every tab navigates
     * until a subclass sets it.
     */
    public int mOnNavigationItem_read_only = -1;
    /**
     * Loading overlay that subclasses assign; it stays null otherwise, so callers check it first.
     */
    public RelativeLayout progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.info("*** onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // API 30 and up use the insets controller, older versions the system UI flags; this runs
        // on each resume so the bars hide again on return, and an edge swipe shows them only
        // briefly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
        }
    }

    /**
     * Listener for handling selection events on bottom navigation items
     */
    public BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Returning false leaves the tab unselected and starts nothing, so tapping the current
            // screen's tab does not restart it.
            if (item.getItemId() == mOnNavigationItem_read_only) return false;// 如果點擊的目前頁面 直接 return false

            switch (item.getItemId()) {

                case R.id.navigation_home:
                    // Each case opens the screen with no transition and finishes this one, so
                    // switching tabs never stacks screens on the back stack.
                    toActivity(MainActivity.class);
                    return true;

                case R.id.navigation_decree:
                    toActivity(DecreeListActivity.class);
                    return true;

                case R.id.navigation_activity:
                    toActivity(ActivityListActivity.class);
                    return true;

                case R.id.navigation_meeting:
                    toActivity(meetingActivity.class);
                    return true;

                case R.id.navigation_other:
                    toActivity(otherActivity.class);
                    return true;
            }
            return false;
        }
    };

    public void log(String msg) {
        logger.debug(msg);
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Unlike the toActivity overloads, this keeps the current activity alive, so Back returns
     * here.
     */
    public void toActivityNoFinish(Intent intent) {
        startActivity(intent);
    }

    public void toActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    public void toActivity(Class<? extends Activity> activity) {
        Intent intent = new Intent(this, activity);
        // Both the flag and the zero transition suppress animation, so tab switches appear
        // instant.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    public void toActivity(Class<? extends Activity> activity, Bundle bundle) {
        Intent intent = new Intent(this, activity);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * Keeps this activity running; the result arrives in onActivityResult with the same code.
     */
    public void toActivityForResult(Class<? extends Activity> activity, int code) {
        Intent intent = new Intent();
        intent.setClass(this, activity);
        startActivityForResult(intent, code);
    }

    public void toActivityForResult(Class<? extends Activity> activity, Bundle bundle, int code) {
        Intent intent = new Intent();
        intent.setClass(this, activity);
        intent.putExtras(bundle);
        startActivityForResult(intent, code);
    }

    public void backActivityOnlyFinish() {
        finish();
    }

    public void backActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    /**
     * Works on fromContext instead of this, for callers such as WebviewObject that are not the
     * running activity; fromContext must be an Activity, and the cast happens only after the new
     * screen has started.
     */
    public void backActivity(Context fromContext, Class<? extends Activity> toClass) {
        Intent swipeRightIntent = new Intent(fromContext, toClass);
        fromContext.startActivity(swipeRightIntent);
        ((Activity) fromContext).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        ((Activity) fromContext).finish();
    }

    public void backActivity(Class<? extends Activity> activity) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    public void backActivity(Class<? extends Activity> activity, Bundle bundle) {
        Intent intent = new Intent(this, activity);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    /**
     * Adds a badge to the tab at index of navigation, in place of the one it had; it is hidden when
     * the count is zero or less.
     */
    protected void addBadge(BottomNavigationView navigation, int index, int count) {
        // Assumes the menu view is the navigation's first child and that index is a valid tab
        // position; the inflated badge is attached to that tab's item view.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        View v = LayoutInflater.from(this).inflate(R.layout.notification_badge, bottomNavigationMenuView, false);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(index);
        // Removes an earlier badge by its tag so repeated calls do not stack badges; this works
        // only if the badge layout's root carries the tag "badge".
        itemView.removeView(itemView.findViewWithTag("badge"));
        itemView.addView(v);
        TextView tvBadge = v.findViewById(R.id.meeting_count);
        if (count > 0) {
            tvBadge.setText(String.valueOf(count));
        } else {
            tvBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Polls once a second on the calling thread's looper: each pass stores the current token, null
     * included, and schedules another pass while it is still null, with no retry limit, so a token
     * appearing on the third pass follows two null writes.
     */
    public void getToken() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferencesUtil sharedPref = new SharedPreferencesUtil(getApplicationContext());
                String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                sharedPref.putString(Key.Token.toString(), refreshedToken);
                logger.debug("getToken() Refreshed token: " + sharedPref.getString(Key.Token.toString()));
                // 尚未取得 token 時稍後重試
                if (refreshedToken == null) {
                    getToken();
                }
            }
        }, 1000);
    }

    /**
     * Builds a UUID whose high half hashes "35" followed by thirteen digits, each a Build field's
     * length mod 10 (a BOARD of length 12 gives 2), and whose low half hashes the device serial.
     */
    public static String getUniquePsuedoID() {
        // Pseudo-unique device ID built from the lengths of Build fields and the device serial
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
        String serial = null;
        try {
            // SERIAL is read by reflection; any failure, including a null value whose toString
            // throws, lands in the catch, where a fixed string replaces the serial.
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();

            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // Fallback value when the serial is unavailable
            serial = "serial";
        }
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }

    // 防連按延遲時間
    private long DELAY_TIME = 900;
    // 防連按記錄上次點擊時間
    private static long lastClickTime;

    /**
     * Returns true when under 900 ms have passed since the last accepted click and leaves
     * lastClickTime alone, so a tap at 1500 after one accepted at 1000 is rejected and the window
     * still ends at 1900. Otherwise it records now and returns false; an elapsed time of 0 counts
     * as not fast.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < DELAY_TIME) {
            return true;
        }
        Log.i("Kai", "草尼瑪 連續點擊想幹嘛！");
        lastClickTime = time;
        return false;
    }

}
