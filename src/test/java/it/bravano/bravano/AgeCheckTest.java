/*
 * Robolectric tests of the ActivityChech18Years buttons. Yes stores the adult flag in
 * AgePreferences and opens MainActivity, unless the device is offline. No clears the flag and
 * finishes the screen without starting anything.
 */
package it.bravano.bravano;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import e.a.a.AgePreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AgeCheckTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new test instance for each method, so each test gets a freshly set-up
     * activity.
     */
    ActivityChech18Years age = Robolectric.buildActivity(ActivityChech18Years.class).setup().get();

    @Test public void yesStoresFlagAndOpensMain() {
        age.yesButton.performClick();
        assertTrue(new AgePreferences().isAdultConfirmed(app));
        assertEquals(MainActivity.class.getName(), shadowOf(age).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void yesOfflineToastsAndStays() {
        // A null active network is how these tests simulate being offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        age.yesButton.performClick();
        assertEquals("Non sei connesso ad internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(age).getNextStartedActivity());
        assertFalse(age.isFinishing());
    }

    @Test public void noStoresRefusalAndCloses() {
        // The flag is set first, so the test shows that No actively clears it.
        new AgePreferences().setAdultConfirmed(app, true);
        age.noButton.performClick();
        assertFalse(new AgePreferences().isAdultConfirmed(app));
        assertTrue(age.isFinishing());
        assertNull(shadowOf(age).getNextStartedActivity());
    }
}
