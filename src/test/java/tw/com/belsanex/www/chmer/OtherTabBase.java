package tw.com.belsanex.www.chmer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tw.com.belsanex.www.chmer.activity.main.MainActivity;
import tw.com.belsanex.www.chmer.activity.other.otherActivity;

/** Helpers for the screens reached from the "other" tab (lunch, directory, notices). */
abstract class OtherTabBase extends AppTestBase {

    /** Logs in, taps the "other" tab and waits for its O0 reply. */
    static otherActivity otherTab(String user, String password) {
        MainActivity home = next(logIn(user, password), MainActivity.class);
        click(home, R.id.navigation_other);
        otherActivity other = next(home, otherActivity.class);
        waitUntil("the O0 reply", () -> RuntimeEnvironment.getApplication()
                .getSharedPreferences("chmer_pref", 0).contains("notify_count"));
        return other;
    }

    /** Scrolls the list to that row, as a person would, and returns it. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String dialogText(int id) {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }
}
