/*
 * Polls a condition up to 200 times, 50 ms apart (about ten seconds), running the main looper
 * before each check so posted work can finish. It throws AssertionError if the condition never
 * holds.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Waits for work on other threads (the backend, Rx io), running the main looper meanwhile. */
public final class Wait {

    private Wait() {
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting");
    }
}
