/*
 * Stand-in for the Android device that hosts the app: starts the backend stand-in (stubs/server), then runs the
 * manifest's launcher activity under Robolectric, follows the activities the app starts to the screen it lands on,
 * prints each one and saves a PNG screenshot of the last (target/host-<n>-<Activity>.png). It launches the app twice:
 * a fresh install (first-run intro), then a second start (login screen). Not a test: started by the README's command.
 */
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import stubs.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    public static void main(String[] args) {
        BackendServer.start();
        Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        for (int run = 1; run <= 2; run++) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
            launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
            Activity activity = follow(launcher);
            System.out.println("[host] start " + run + " landed on " + activity.getClass().getName());
            screenshot(activity, new File("target/host-" + run + "-" + activity.getClass().getSimpleName() + ".png"));
        }
    }

    /** Starts the intent and every activity started after it, until the app stops starting new ones. */
    private static Activity follow(Intent intent) throws Exception {
        Activity current = null;
        for (int i = 0; i < 10 && intent != null; i++) {
            // An implicit intent is not resolved here, so following stops; on a device the system
            // would look for a matching activity.
            if (intent.getComponent() == null) {
                System.out.println("[host] the app asked for " + intent + " (nothing here answers it)");
                break;
            }
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("[host] showing " + type.getName());
            for (int k = 0; k < 20; k++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Only the last activity started during this screen is followed, and earlier ones are
            // dropped, where a device would open each in turn; after 10 screens the host stops
            // following.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) intent = next;
        }
        return current;
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(320 * 2, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470 * 2, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[host] screenshot " + file.getPath());
    }
}
