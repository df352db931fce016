/*
 * Drives MainActivity's ticket verification against the local test server. verify() runs
 * SerialVerifyTask for a serial, then waits in Run.settle() until the background work and posted
 * UI updates finish. The tests then read the result panel, drawn numbers, ticket rows,
 * point-of-sale and bet texts, and the verify_log records the server kept. up() fixes the default
 * zone to Europe/Rome so the date and time texts come out the same on any machine, and down() puts
 * the saved zone back.
 */
package it.bravano.bravano;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;

import e.a.a.SerialVerifyTask;

import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {
    /**
     * The server answers this serial with a winning ticket worth 325,00 Euro, as the assertions
     * below show. It is also reused by the button test.
     */
    static final String WIN = "7K4M2Q9X1B8R5T3W6Z0C2V4N1";
    StandInServer server;
    MainActivity a;
    /**
     * Captured when the instance is created, before up() changes the default, so down() restores
     * the real zone.
     */
    TimeZone zone = TimeZone.getDefault();

    @Before public void up() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"));
        // Clearing the static instance keeps state left by a previous test out of this one.
        FirebaseMessaging.instance = null;
        server = Run.server();
        a = MainActivityTest.main();
    }

    @After public void down() { server.stop(); TimeZone.setDefault(zone); }

    void verify(String serial) throws Exception {
        new SerialVerifyTask(a, serial).execute();
        Run.settle();
    }

    static String t(TextView v) { return v.getText().toString(); }

    /** Background resource of ball i in ticket row (row 0 is the title). */
    int ball(int row, int i) {
        // Walks from the row to its first child, the group of balls, and then to ball i. It
        // returns the resource id the background was created from, so colours compare as R.mipmap
        // ids.
        View v = ((ViewGroup) ((ViewGroup) a.myTicketsPanel.getChildAt(row)).getChildAt(0)).getChildAt(i);
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test public void winningTicketFillsTheResultPanelAndIsLogged() throws Exception {
        verify(WIN);
        assertEquals(View.VISIBLE, a.resultPanel.getVisibility());
        assertEquals("325,00 Euro", t(a.resultText));
        assertEquals("\n1 combinazione vincente con Punti 4 da 300,00 €\n1 combinazione vincente con Punti 3 da 25,00 €",
                t(a.winningCombosText));
        assertEquals("7 12 23 34 56 78 19 33", String.join(" ", t(a.firstNumberText), t(a.secondNumberText),
                t(a.thirdNumberText), t(a.fourthNumberText), t(a.fifthNumberText), t(a.sixthNumberText),
                t(a.jollyText), t(a.superstarText)));
        assertEquals("Estrazione N.45 del 16/04/2024", t(a.drawInfoText));
        // Three children means the title row plus two ticket rows.
        assertEquals(3, a.myTicketsPanel.getChildCount());
        assertEquals(R.mipmap.cerchio_blu_small, ball(1, 0));
        assertEquals(R.mipmap.cerchio_arancione_small, ball(1, 4));
        assertEquals(R.mipmap.cerchio_rosso_stella_small, ball(1, 6));
        assertEquals("Codice punto vendita MI0421\nTabaccheria Rossi\nVia Roma 10\nMilano MI", t(a.pointText));
        assertEquals("Sistema\nCodice giocata 45-0017-3382\nProgressivo cedola 2 - Cedole totali 5\n"
                + "Costo sistema 10,00€ - Vincita sistema 325,00€\nCombinazioni: 2 combinazioni - Costo giocata: 2,00 Euro\n"
                + "Convalidata il 15/04/2024 10:31\nData estrazione 16/04/2024", t(a.betText));
        // formatCents divides by 100 and uses Italian separators: 123456 becomes "1.234,56".
        assertEquals("1.234,56", c.b.a.b.c.l.TicketServer.formatCents(123456));
        assertEquals("Promo Primavera", t(a.promoTitleText));
        assertTrue(t(a.promoText).contains("PRM4821\n\nTicket vincenti:\nEVT202404"));
        Map<String, String> log = server.records("verify_log").get(0);
        // The logged androidID must equal the one saved in preferences, and the logged data must
        // carry the VINCENTE outcome.
        assertEquals(a.getSharedPreferences("BRAVANO_APP_IMPOSTAZIONI", 0).getString("AndroidID", null), log.get("androidID"));
        assertTrue(log.get("data").contains("\"VINCENTE\""));
    }

    /**
     * First a losing ticket: resultText is empty and the instant-win line says no win. Then, after
     * resetResultViews clears the views, an open draw hides the drawn-numbers panel and shows the
     * good-luck line. Both verifications are logged.
     */
    @Test public void losingAndOpenTickets() throws Exception {
        verify("P3L8D2F6H1J9K4M7N0Q5R2S8T");
        assertEquals(View.VISIBLE, a.resultPanel.getVisibility());
        assertEquals("", t(a.resultText));
        assertEquals("Non hai vinto una vincita immediata", t(a.instantWinText));
        assertEquals("7", t(a.firstNumberText));
        assertEquals(2, a.myTicketsPanel.getChildCount());

        a.resetResultViews();
        verify("B6V1C9X3Z7A2S5D8F4G0H6J1K");
        assertEquals(View.VISIBLE, a.resultPanel.getVisibility());
        assertEquals(View.GONE, a.drawnNumbersPanel.getVisibility());
        // Run.shows turns the view's newline into " / ", which is why the expected line is written
        // with a slash.
        assertTrue(Run.shows(a.resultPanel).contains("Il concorso è ancora aperto... / Buona fortuna per l'estrazione !"));
        assertEquals(2, a.myTicketsPanel.getChildCount());
        assertEquals(R.mipmap.cerchio_arancione_small, ball(1, 0));
        assertTrue(t(a.betText).endsWith("Data estrazione 20/04/2024"));
        assertEquals(2, server.records("verify_log").size());
    }

    @Test public void unknownTicketAndBadJson() throws Exception {
        // An unknown serial still shows the panel, but it has no ticket rows and nothing is
        // logged.
        verify("ZZZZZZZZZZZZZZZZZZZZZZZZZ");
        assertEquals(View.VISIBLE, a.resultPanel.getVisibility());
        assertEquals(0, a.myTicketsPanel.getChildCount());
        assertEquals(0, server.records("verify_log").size());

        a.resetResultViews();
        // JSON holding only an esito block makes showResult raise the generic error toast and hide
        // the panel.
        a.showResult("{\"esito\":{\"descrizioneEsito\":\"VINCENTE\"}}");
        Run.settle();
        assertEquals("Ooops! Si è verificato un errore ...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.resultPanel.getVisibility());
    }

    @Test public void verifyButtonShowsTheLastVerification() throws Exception {
        verify(WIN);
        // The click hides the panel at once. Only after settle() does it show the last
        // verification again, with the same amount and rows.
        a.verifyButton.performClick();
        assertEquals(View.GONE, a.resultPanel.getVisibility());
        Run.settle();
        assertEquals(View.VISIBLE, a.resultPanel.getVisibility());
        assertEquals("325,00 Euro", t(a.resultText));
        assertEquals(3, a.myTicketsPanel.getChildCount());
    }
}
