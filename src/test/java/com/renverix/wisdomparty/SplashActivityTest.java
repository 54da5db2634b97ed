/*
 * Checks the launch screen. It must be the package's launcher activity, fetch and save a launch
 * image URL, and count down on its skip button. It then hands over to the main screen, either when
 * the countdown ends or when the button is tapped.
 */
package com.renverix.wisdomparty;

import static com.renverix.wisdomparty.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renverix.wisdomparty.util.CircleProgressbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestBase {

    @Test
    public void launcherKeepsLaunchImageCountsDownAndHandsOverToMain() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), className(launch));
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The launch image URL is saved only after the server responds, so the test polls
                // until it is non-empty.
                return !app.getSave("splash_url").isEmpty();
            }
        });
        assertEquals("https://media.partyapp.example/new_media/images/launch-android-2024.png", app.getSave("splash_url"));
        CircleProgressbar skip = (CircleProgressbar) splash.findViewById(R.id.tv_red_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());

        // Idling the main looper for 4.1 s advances the countdown. At that point the button reads
        // 4s and nothing has started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertEquals("跳转4s", skip.getText().toString());
        assertTrue(started().isEmpty());

        // A further 3.8 s brings the total to 7.9 s, which passes the end of the countdown, so
        // MainActivity starts and the splash screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3800));
        assertEquals(MainActivity.class.getName(), className(lastStarted()));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tapOnCountdownSkipsToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Tapping the skip button starts MainActivity at once, without advancing the clock.
        splash.findViewById(R.id.tv_red_skip).performClick();
        assertEquals(MainActivity.class.getName(), className(lastStarted()));
        assertTrue(splash.isFinishing());
    }
}
