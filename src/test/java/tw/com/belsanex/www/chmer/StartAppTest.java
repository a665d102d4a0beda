/*
 * Starts the app as the launcher would: the activity named in the package's launch intent is
 * built, the test waits until it finishes and takes the LoginActivity it starts. The visible texts
 * of the login screen, or the hints of empty fields, are gathered by walking the view tree,
 * printed and checked for "登入" and a visible account field. The decor view is then drawn into a
 * bitmap and saved as a PNG; native graphics mode is what makes that draw produce real pixels.
 */
package tw.com.belsanex.www.chmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import tw.com.belsanex.www.chmer.activity.login.LoginActivity;

/**
 * The start: the launcher activity of the manifest opens, the splash fades out to the login
 * screen. Prints that screen's texts and writes a PNG of it to target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTestBase {

    @Test
    public void splashFadesOutToLogin() throws IOException {
        // Resolved from the manifest's launcher entry; if the package has none this is null and
        // activityClass fails with a NullPointerException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        waitUntil("the splash to finish", splash::isFinishing);

        LoginActivity login = next(splash, LoginActivity.class);
        StringBuilder texts = new StringBuilder();
        collectTexts(login.getWindow().getDecorView(), texts);
        System.out.println("Screen opened: " + login.getClass().getSimpleName() + texts);
        assertTrue(texts.toString(), texts.toString().contains("登入"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.account).getVisibility());

        View root = login.getWindow().getDecorView();
        // The size comes from the laid-out decor view; Bitmap.createBitmap throws if either side
        // is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent launch) {
        try {
            return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                out.append("\n  [").append(text).append(']');
            } else if (hint != null) {
                out.append("\n  [").append(hint).append("] (empty field)");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
