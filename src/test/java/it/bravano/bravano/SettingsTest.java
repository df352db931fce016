/*
 * Checks ActivityImpostazioni. It shows the installed version and the latest one from the server
 * status, stores its checkboxes as "ON" or "OFF" through PrefsHelper, and subscribes to or
 * unsubscribes from the "Promo" FirebaseMessaging topic. A long click on the version reveals the
 * AndroidID, and home finishes the screen. up() clears FirebaseMessaging.instance so each test
 * starts with an empty topic set.
 */
package it.bravano.bravano;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import com.google.firebase.messaging.FirebaseMessaging;
import e.a.a.PrefsHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    Context app = RuntimeEnvironment.getApplication();
    PrefsHelper prefs = new PrefsHelper();
    StandInServer server;

    @Before public void up() throws Exception { server = Run.server(); FirebaseMessaging.instance = null; }
    @After public void down() { server.stop(); }

    static ActivityImpostazioni open() throws Exception {
        return Run.start(ActivityImpostazioni.class, null);
    }

    @Test public void settingsScreen() throws Exception {
        // The second status argument is what the screen shows as the latest version ("V.1.9"). The
        // installed version shows as V.1.6.
        server.setStatus("OK", "1.9", "x");
        prefs.putString(app, "AndroidID", "ABC123");
        ActivityImpostazioni a = open();
        assertEquals("V.1.9", a.txtUltimaVersioneAppMostrata.getText().toString());
        assertEquals("Ultima versione", a.txtUltimaVersioneApp.getText().toString());
        assertEquals("V.1.6", a.txtVersioneAppMostrata.getText().toString());
        assertEquals("Versione installata", a.txtVersioneApp.getText().toString());
        a.checkBoxMusichettaVincita.performClick();
        assertEquals("ON", prefs.getValue(app, "musichetta_verifica_vincita_caso_vincita"));
        a.checkBoxNotificaPromo.performClick();
        assertEquals("ON", prefs.getValue(app, "invia_push_promo"));
        assertTrue(FirebaseMessaging.getInstance().topics.contains("Promo"));
        a.txtVersioneAppMostrata.performLongClick();
        assertEquals("ABC123", a.txtVersioneAppMostrata.getText().toString());
        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(a.isFinishing());

        // Clearing the instance before reopening shows that the second screen takes its state from
        // preferences alone: opening it does not subscribe to the topic again.
        FirebaseMessaging.instance = null;
        ActivityImpostazioni b = open();
        assertTrue(b.checkBoxMusichettaVincita.isChecked());
        // The promo checkbox reports its state through its text, "ON", rather than through
        // isChecked.
        assertEquals("ON", b.checkBoxNotificaPromo.getText().toString());
        assertTrue(FirebaseMessaging.getInstance().topics.isEmpty());
        // Only the win tune was toggled earlier, so the loss tune box stays unchecked.
        assertFalse(b.checkBoxMusichettaPerdita.isChecked());
        b.checkBoxNotificaPromo.performClick();
        assertEquals("OFF", prefs.getValue(app, "invia_push_promo"));
        assertFalse(FirebaseMessaging.getInstance().topics.contains("Promo"));
    }

    @Test public void promoOfflineToastsAndKeepsSetting() throws Exception {
        // Offline, the latest version shows "-". Toggling promo shows a toast, writes no
        // preference and subscribes to nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityImpostazioni a = open();
        assertEquals("-", a.txtUltimaVersioneAppMostrata.getText().toString());
        a.checkBoxNotificaPromo.performClick();
        assertEquals("Per cambiare l'impostazione deve essere attivo il traffico dati", ShadowToast.getTextOfLatestToast());
        assertNull(prefs.getValue(app, "invia_push_promo"));
        assertTrue(FirebaseMessaging.getInstance().topics.isEmpty());
    }
}
