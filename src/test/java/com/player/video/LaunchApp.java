/*
 * One test both drives and reports. launch() moves the app from Splash to the next screen through
 * TestSupport's wait helper. print() writes the activity's class name and then walks the decor
 * view depth-first, writing each text that is shown and non-empty in tree order.
 */
package com.player.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.videoplayer.xhdvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the backend stand-in, launches Splash as a device would, follows it to
 * MainActivity once its more-apps list has loaded, and prints that screen with its visible texts.
 * Run with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        TestSupport.startBackend();
        final Splash splash = Robolectric.buildActivity(Splash.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Only the condition to wait for is passed; the null check below handles the case where no
        // activity was started.
        TestSupport.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            // With no next screen, Splash itself is printed and the test ends without failing.
            print(splash);
            return;
        }
        // MainActivity is built from the exact intent Splash sent, so that intent's extras reach
        // it; the intent's target class is not compared.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final RecyclerView moreApps = main.findViewById(R.id.recycle_ad);
        // Waiting for a child, not just an adapter, makes sure rows are laid out before the texts
        // are printed.
        TestSupport.idleUntil(() -> moreApps.getAdapter() != null && moreApps.getChildCount() > 0);
        print(main);
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // isShown also requires every ancestor to be visible, so texts inside hidden containers
        // are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
