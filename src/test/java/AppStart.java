/*
 * Drives the app's launch under Robolectric from one JUnit test, which picks one of two runner
 * subclasses by host platform and rethrows a failure of that run as an AssertionError. The shared
 * Scenario starts the replacement server and finds the launcher activity through the package
 * manager. It sets that activity up and advances the looper, then builds whatever activity the
 * launcher started next. After each screen it prints the visible texts of the window and of any
 * dialog on top, and the native-graphics subclass also renders them to PNG files.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import replacement.ReplacementServer;

/**
 * The start example (not a test: surefire's default includes don't pick it up). Run it with
 * {@code mvn -q test -Dtest=AppStart}: it starts the replacement server, creates the Application from the manifest,
 * launches the launcher activity, lets the splash hand over, and prints what the screen shows. Where Robolectric's
 * native graphics run (Linux x86-64) it also saves PNGs of the windows under target/.
 */
public class AppStart {

    @Test
    public void start() {
        // Native graphics are assumed only on Linux with an amd64 or x86_64 architecture; every
        // other host, including other Linux architectures, gets the text-only run.
        String arch = System.getProperty("os.arch");
        boolean nativeGraphics = System.getProperty("os.name").startsWith("Linux")
                && (arch.equals("amd64") || arch.equals("x86_64"));
        // Running the nested class through JUnitCore lets each subclass carry its own runner
        // annotations; JUnitCore collects failures instead of throwing, so they are rethrown
        // below.
        Result result = new JUnitCore().run(Request.aClass(nativeGraphics ? WithPictures.class : TextOnly.class));
        for (Failure f : result.getFailures()) {
            // Throwing inside the loop means only the first failure is reported.
            throw new AssertionError(f.getMessage(), f.getException());
        }
    }

    /**
     * With native graphics the views really draw into a bitmap, so the inherited pictures() stays
     * true and save() writes images.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class WithPictures extends Scenario {
    }

    /**
     * This class has no graphics mode annotation, so pictures() is turned off and the run only
     * prints texts.
     */
    @RunWith(RobolectricTestRunner.class)
    public static class TextOnly extends Scenario {
        @Override
        boolean pictures() {
            return false;
        }
    }

    public abstract static class Scenario {

        boolean pictures() {
            return true;
        }

        @Test
        public void run() throws Exception {
            // The server is started before the Application is obtained and the launcher is set up,
            // so their first requests find it running.
            ReplacementServer.start();
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            // If the manifest declares no launcher activity, launch is null and the next statement
            // throws a NullPointerException.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher =
                    (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and visible, so the decor
            // view is attached before show() reads it.
            Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
            idle(1500);
            show("launcher", splash);

            // The further 7500 ms cover the launcher's hand-over; the next started intent is read
            // only after this wait.
            idle(7500);
            // Robolectric records started activities but does not launch them, so the next screen
            // is built from the recorded intent by hand.
            Intent next = shadowOf(app).getNextStartedActivity();
            System.out.println("The launcher handed over to: " + (next == null ? "nothing" : next.getComponent().getClassName())
                    + (splash.isFinishing() ? " (launcher finished)" : ""));
            // A launcher that started nothing ends the scenario after the launcher screen has been
            // shown.
            if (next == null) {
                return;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> mainClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity main = Robolectric.buildActivity(mainClass, next).setup().get();
            idle(3000);
            show("main", main);
        }

        /** Lets the main looper run for the given time of the app's clock and of the wall clock (HTTP replies). */
        private static void idle(long millis) throws InterruptedException {
            // Each 100 ms of looper time costs 20 ms of real sleep, so idle(7500) advances the
            // app's clock 7.5 s in 75 steps and takes about 1.5 s of wall time, letting HTTP
            // replies arrive between steps.
            for (long t = 0; t < millis; t += 100) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }

        private void show(String name, Activity activity) throws Exception {
            System.out.println();
            System.out.println("== " + name + ": " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView();
            print(root);
            // The latest dialog may come from either activity; it is printed and saved only while
            // it is still showing.
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("-- dialog on top:");
                print(dialog.getWindow().getDecorView());
            }
            if (pictures()) {
                save(root, new File("target/app-start-" + name + ".png"));
                if (dialog != null && dialog.isShowing()) {
                    save(dialog.getWindow().getDecorView(), new File("target/app-start-" + name + "-dialog.png"));
                }
            }
        }

        /**
         * The visibility check comes before the recursion, so a hidden view hides its whole
         * subtree; blank texts are skipped and newlines are flattened so each text takes one line.
         */
        private static void print(View v) {
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            if (v instanceof TextView) {
                CharSequence text = ((TextView) v).getText();
                if (text != null && text.toString().trim().length() > 0) {
                    System.out.println("  " + v.getClass().getSimpleName() + ": " + text.toString().replace('\n', ' '));
                }
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    print(g.getChildAt(i));
                }
            }
        }

        private static void save(View root, File file) throws Exception {
            // A view that was never laid out has zero width or height, and Bitmap.createBitmap
            // rejects zero dimensions, so such a view is skipped without a picture.
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("  (picture: " + file.getPath() + ")");
        }
    }
}
