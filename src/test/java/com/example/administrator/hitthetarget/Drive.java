package com.example.administrator.hitthetarget;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the host does for the app under Robolectric: the server stand-in, the clock and the
 * screens that an activity starts.
 */
public class Drive {

    public static void startServer() throws Exception {
        Class.forName("StubServer").getMethod("start", int.class).invoke(null, 8080);
    }

    /** Lets the main looper's clock and the app's own threads run for the given milliseconds. */
    public static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs until the activity starts another one, and returns that intent. */
    public static Intent nextStarted(Activity activity, long timeoutMillis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
            }
            run(100);
        }
        return next;
    }

    /** Opens the screen that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
