/*
 * Builds each screen from an intent: the intent's component class is loaded by name and driven
 * through Robolectric's setup, then the main looper is idled so posted work runs. The printout
 * walks the view tree depth first and lists only views that are shown.
 */
package com.welleza.puzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here: launches the manifest's launcher activity, lets
 * the splash delay pass, builds the screen it opened and prints that screen's visible views.
 * Run it by name: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.welleza.puzzle");
        Activity splash = launch(launch);
        print(splash);
        // Three seconds of looper time pass the splash's two-second delayed message, so the next
        // screen has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // getNextStartedActivity returns the intent the splash started, and launch then builds
        // that screen.
        print(launch(shadowOf(splash).getNextStartedActivity()));
    }

    static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs tasks posted during setup, so the screen is printed in its settled state.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped together with all its children.
        if (!view.isShown()) {
            return;
        }
        // Only ids whose top byte is 0x7f, the app's own resource package, get an entry name;
        // framework and generated ids print without one.
        String name = View.NO_ID == view.getId() || view.getId() >>> 24 != 0x7f ? ""
                : view.getResources().getResourceEntryName(view.getId());
        // Views with text print their text; views without text print only when named. Children
        // keep the same indent, so the listing is flat.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + name + " \"" + ((TextView) view).getText() + "\"");
        } else if (!name.isEmpty()) {
            System.out.println(indent + name + " (" + view.getClass().getSimpleName() + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
