package com.example.administrator.hitthetarget;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.example.administrator.hitthetarget.mainactivity.LoginActivity;
import com.example.administrator.hitthetarget.mainactivity.NavigationActivity;
import com.example.administrator.hitthetarget.mainactivity.ScoreMessageActivity;
import com.example.administrator.hitthetarget.mainactivity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the host does for the app under Robolectric: the server stand-in, the clock and the
 * screens that an activity starts.
 */
public class Drive {

    public static void startServer() throws Exception {
        // The class is looked up by name because it sits in the default package, which a named
        // package cannot import.
        Class.forName("StubServer").getMethod("start", int.class).invoke(null, 8080);
    }

    /** Lets the main looper's clock and the app's own threads run for the given milliseconds. */
    public static void run(long millis) throws InterruptedException {
        // The app's own threads run in real time, so the deadline is wall-clock time. The loop
        // always runs once, so run(0) still idles 100 ms.
        long end = System.currentTimeMillis() + millis;
        do {
            // Each pass moves the looper clock 100 ms but sleeps only about 20 ms. run(500) can
            // therefore advance the looper by roughly 2.5 s.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs until the activity starts another one, and returns that intent. */
    public static Intent nextStarted(Activity activity, long timeoutMillis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        Intent next;
        // getNextStartedActivity removes the intent it returns, so each started screen is handed
        // out once.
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
        // The intent needs an explicit component. An implicit one has none and fails here.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Runs posts queued while the activity was created.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** A first start: the splash loads the data and opens the login screen. */
    public static LoginActivity firstStart() throws Exception {
        startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return open(nextStarted(splash, 60000));
    }

    /** Logs in as 文 (wen) or 理 with the score and returns the result pages. */
    public static ScoreMessageActivity login(boolean wen, String score) throws Exception {
        LoginActivity login = firstStart();
        login.findViewById(wen ? R.id.wen_type : R.id.li_type).performClick();
        ((TextView) login.findViewById(R.id.input_score)).setText(score);
        login.findViewById(R.id.start_button).performClick();
        return open(nextStarted(login, 30000));
    }

    /** Logs in and opens the home screen, as the last result page does. */
    public static NavigationActivity home(boolean wen, String score) throws Exception {
        ScoreMessageActivity pages = login(wen, score);
        // Builds the home screen directly instead of tapping through the three result pages.
        return Robolectric.buildActivity(NavigationActivity.class, new Intent(pages, NavigationActivity.class)).setup().get();
    }

    /** How many Volley dispatcher threads not in the given set still run, after up to two seconds for them to end. */
    static int volleyThreadsLeft(Set<Thread> before) throws InterruptedException {
        int left = 0;
        // Makes 20 checks 100 ms apart, about 2 s in all. Threads that existed before the caller
        // took the set are not counted.
        for (int wait = 0; wait < 20; wait++) {
            left = 0;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(thread) && (thread instanceof CacheDispatcher || thread instanceof NetworkDispatcher)) left++;
            }
            if (left == 0) break;
            Thread.sleep(100);
        }
        return left;
    }

    /** The text of one view in each row that the list shows, top to bottom. */
    static List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        // getChildCount covers only the rows laid out on screen, not the adapter's full count.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
