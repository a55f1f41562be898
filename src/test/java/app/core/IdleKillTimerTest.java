/*
 * Checks IdleKillTimer against Robolectric's clock: it expires two seconds after startTimer and
 * not sooner, and it does not read as expired while it is not running.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

// Instrumenting app.core makes System.currentTimeMillis here follow Robolectric's clock, which
// advanceBy moves; by default app classes read the wall clock.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.core")
public class IdleKillTimerTest {

    @Test
    public void expiresAtTwoSecondsOnlyWhileRunning() {
        IdleKillTimer timer = new IdleKillTimer();
        // Five seconds pass before any start, and a timer that was never started still reads as
        // not expired.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertFalse(timer.isExpired());

        timer.startTimer();
        ShadowSystemClock.advanceBy(Duration.ofMillis(1999));
        assertFalse(timer.isExpired());
        // Reaching exactly 2000 ms counts as expired, so the bound is inclusive.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertTrue(timer.isExpired());

        timer.resetTimer();
        assertFalse(timer.isExpired());
    }
}
