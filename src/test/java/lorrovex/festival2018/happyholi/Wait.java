/*
 * Lets tests wait on results produced by other threads by pumping the paused main looper.
 */
package lorrovex.festival2018.happyholi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

public final class Wait {
    /** Runs the main looper, and its clock, until the condition holds; fails after about ten seconds. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Each turn advances the looper clock by 20 ms, running what is due, then sleeps 25 ms of
        // real time; 400 turns of 25 ms make the ten seconds.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
