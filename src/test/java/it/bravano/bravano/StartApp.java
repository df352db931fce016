/*
 * Walks through the app start as one run rather than a set of assertions. It starts the local test
 * server, opens Splash, waits 4 seconds, follows it to the age check, taps yes, and follows that
 * to MainActivity, printing what each screen shows. It also prints any dialog still showing and
 * the latest toast. Run.next throws if the expected activity was not the one started, and the
 * finally block stops the server whatever happens.
 */
package it.bravano.bravano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Starts the app in Robolectric (its host) against the stand-in server: Splash, the age check,
 * the main screen; prints what each screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = Run.server();
        try {
            Splash splash = Run.start(Splash.class, null);
            print(splash);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

            ActivityChech18Years age = Run.next(splash, ActivityChech18Years.class);
            print(age);
            System.out.println("(tap SI)");
            age.yesButton.performClick();

            MainActivity main = Run.next(age, MainActivity.class);
            print(main);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // No dialog may have been shown at all, and one already dismissed is skipped.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog ==");
                System.out.print(Run.shows(dialog.getWindow().getDecorView()));
            }
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    /**
     * Prints the activity's simple name as a header, followed by the visible texts of its whole
     * window.
     */
    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        System.out.print(Run.shows(activity.getWindow().getDecorView()));
    }
}
