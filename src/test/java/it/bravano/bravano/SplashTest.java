/*
 * Tests the Splash screen. It fetches the status from the local test server, then after a delay
 * starts the age check, or MainActivity once adulthood has been confirmed. A NOK status keeps its
 * message and an error on screen. A network error shows a refresh button that retries. No network
 * shows the no-data error, and the refresh button then only toasts. waitOut() moves the main
 * looper clock forward so the delayed start can run.
 */
package it.bravano.bravano;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import e.a.a.AgePreferences;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    StandInServer server;

    @Before public void up() throws Exception { server = Run.server(); }
    @After public void down() { server.stop(); }

    static Splash start() throws Exception {
        return Run.start(Splash.class, null);
    }

    /**
     * Runs the main looper's posted work over 4 seconds of clock time. The tests show that nothing
     * is started before this.
     */
    static void waitOut() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); }

    @Test public void okOpensAgeCheckAfterTheWait() throws Exception {
        Splash s = start();
        assertEquals("Benvenuto! Verifica le tue giocate", s.messageText.getText().toString());
        assertNull(shadowOf(s).getNextStartedActivity());
        waitOut();
        Run.next(s, ActivityChech18Years.class);
        assertTrue(s.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Both "1.6.1" and "1.10" count as newer than the installed 1.6. Compared as plain strings,
     * "1.10" would sort before "1.6", so the parts are compared as numbers.
     */
    @Test public void adultGoesToMainAndNewerVersionToasts() throws Exception {
        new AgePreferences().setAdultConfirmed(RuntimeEnvironment.getApplication(), true);
        server.setStatus("OK", "1.6.1", "Ciao");
        start();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("nuova versione"));
        // Clearing the toast makes the next assertion see only the second start's toast.
        ShadowToast.reset();
        server.setStatus("OK", "1.10", "Ciao");
        Splash s = start();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("nuova versione"));
        waitOut();
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void nokStaysWithItsText() throws Exception {
        server.setStatus("NOK", "1.6", "Manutenzione");
        Splash s = start();
        waitOut();
        assertEquals("Manutenzione", s.messageText.getText().toString());
        assertEquals("APPLICAZIONE NON DISPONIBILE !", s.errorText.getText().toString());
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test public void networkErrorRetries() throws Exception {
        // The server is stopped before Splash starts, so its request fails. Run.server() then
        // starts a new one and points the app at it before the retry click.
        server.stop();
        Splash s = start();
        assertEquals("Oops ! si è verificato un errore di rete.", s.errorText.getText().toString());
        View retry = s.findViewById(R.id.refresh);
        assertEquals(View.VISIBLE, retry.getVisibility());
        server = Run.server();
        retry.performClick();
        Run.settle();
        assertEquals("Benvenuto! Verifica le tue giocate", s.messageText.getText().toString());
        waitOut();
        Run.next(s, ActivityChech18Years.class);
    }

    @Test public void offlineShowsNoDataAndRetry() throws Exception {
        // With no active network the retry click only toasts, and no activity starts even after
        // the wait.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Splash s = start();
        assertTrue(s.errorText.getText().toString().startsWith("TRAFFICO DATI NON ATTIVO !"));
        s.findViewById(R.id.refresh).performClick();
        Run.settle();
        assertEquals("Non sei connesso ad internet", ShadowToast.getTextOfLatestToast());
        waitOut();
        assertNull(shadowOf(s).getNextStartedActivity());
    }
}
