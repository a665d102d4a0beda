package tw.com.belsanex.www.chmer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.Supplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tw.com.belsanex.www.chmer.activity.main.MainActivity;
import tw.com.belsanex.www.chmer.activity.other.otherActivity;

/** Helpers for the screens reached from the "other" tab (lunch, directory, notices). */
abstract class OtherTabBase extends AppTestBase {

    /** Logs in, taps the "other" tab and waits for its O0 reply (the home screen asks O0 first). */
    static otherActivity otherTab(String user, String password) {
        MainActivity home = withCounts(() -> next(logIn(user, password), MainActivity.class));
        click(home, R.id.navigation_other);
        return withCounts(() -> next(home, otherActivity.class));
    }

    /** Opens a screen that asks O0 and waits for its reply, which stores the counts. */
    static <T> T withCounts(Supplier<T> open) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("chmer_pref", Context.MODE_PRIVATE);
        prefs.edit().remove("notify_count").commit();
        T screen = open.get();
        waitUntil("the O0 reply", () -> prefs.contains("notify_count"));
        return screen;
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
