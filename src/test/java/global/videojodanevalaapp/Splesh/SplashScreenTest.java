/*
 * Checks that the splash screen, with no ad loaded, starts MainActivity and finishes only when the
 * main looper has advanced a full 5000 ms.
 */
package global.videojodanevalaapp.Splesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** No interstitial ever loads, so the splash screen goes home by itself after its wait. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void passesToHomeWithoutAnAd() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Advancing the paused main looper 4900 ms, just short of the wait, must not start
        // anything yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The extra 100 ms brings the total to 5000 ms, when the delayed hand-off to MainActivity
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
