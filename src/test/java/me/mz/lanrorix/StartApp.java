package me.mz.lanrorix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Backend;
import me.mz.lanrorix.activity.WelcomeActivity;

/**
 * The README's start command: starts the stand-in backend and the app under Robolectric
 * (MzApplication, then the launcher), follows each screen it opens and prints the screen and the
 * texts it shows.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The backend is up before the first activity is built, so requests made at startup reach
        // it; the finally block stops it even when a screen throws.
        Backend.start();
        try {
            run();
        } finally {
            Backend.stop();
        }
    }

    private void run() throws Exception {
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The cap of six steps ends the walk even if screens keep starting one another.
        for (int step = 0; step < 6 && activity != null; step++) {
            // Advances Robolectric's clock by 4 s and runs the tasks that fall due, so delayed
            // screen switches fire before the intent is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            print(activity);
            // Taking the intent consumes it, so each started activity is followed only once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // asSubclass throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("  shows: " + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped along with all its children, even visible ones.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; each text that remains is printed in brackets, in depth-first
        // view order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
