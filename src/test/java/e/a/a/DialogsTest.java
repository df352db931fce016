/*
 * Robolectric tests that drive InfoDialog (serial number) and WinDialog (instant-win code) through
 * MainActivity against a local HTTP server from Run.server(). Each test opens a dialog with the
 * helpers at the end, types a code, clicks verify and waits with Run.settle(). It then checks the
 * result panel, the result text, toasts and which fragments remain.
 */
package e.a.a;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import it.bravano.bravano.MainActivity;
import it.bravano.bravano.R;
import it.bravano.bravano.Run;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    StandInServer server;
    MainActivity main;

    @Before
    public void start() throws Exception {
        // Each test gets a fresh server and activity, and the @After method stops the server even
        // when a test fails.
        server = Run.server();
        main = Run.start(MainActivity.class, null);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void serialEntryVerifiesOnlyFullSerials() throws Exception {
        InfoDialog dialog = openSerialEntry();
        // Twenty-four characters, one short: the test expects the length toast, the dialog still
        // open and no result shown.
        dialog.serialInput.setText("7K4M2Q9X1B8R5T3W6Z0C2V4N");
        dialog.verifyButton.performClick();
        Run.settle();
        assertEquals("Il codice deve essere di 25 cifre", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(View.GONE, main.resultPanel.getVisibility());

        // The full 25 characters in lower case with surrounding spaces must be accepted. The
        // dialog closes and the amount returned by the server is shown with an Italian decimal
        // comma.
        dialog.serialInput.setText(" 7k4m2q9x1b8r5t3w6z0c2v4n1 ");
        dialog.verifyButton.performClick();
        Run.settle();
        assertNull(main.getFragmentManager().findFragmentByTag("Verifica schedina"));
        assertEquals(View.VISIBLE, main.resultPanel.getVisibility());
        assertEquals("325,00 Euro", main.resultText.getText().toString());
    }

    @Test
    public void instantWinCodeVerifies() throws Exception {
        WinDialog dialog = open();
        // Close only dismisses, so the WinBox fragment must be gone afterwards.
        dialog.closeButton.performClick();
        Run.settle();
        assertNull(main.getFragmentManager().findFragmentByTag("WinBox"));

        dialog = open();
        dialog.codeInput.setText("IW7730192846");
        dialog.verifyButton.performClick();
        Run.settle();
        assertEquals(View.VISIBLE, main.resultPanel.getVisibility());
        // The amount appears in the "1.000,00" style that TicketServer.formatCents produces.
        assertTrue(main.instantWinText.getText().toString().contains("1.000,00"));
    }

    @Test
    public void serialEntryOfflineToastsError() throws Exception {
        // With the server stopped the request fails, which must give the generic error toast and
        // keep the result panel hidden.
        server.stop();
        InfoDialog dialog = openSerialEntry();
        dialog.serialInput.setText("7K4M2Q9X1B8R5T3W6Z0C2V4N1");
        dialog.verifyButton.performClick();
        Run.settle();
        assertEquals("Oops!\r\nSi è verificato un errore !", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.resultPanel.getVisibility());
    }

    @Test
    public void dialogsReCreatedWithTheScreenStillVerify() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        openSerialEntry();
        // After recreate the dialog comes back in the new activity's FragmentManager under its
        // tag. Verifying from it must update the new activity, not the destroyed one.
        screen.recreate();
        main = screen.get();
        InfoDialog serialEntry = (InfoDialog) main.getFragmentManager().findFragmentByTag("Verifica schedina");
        serialEntry.serialInput.setText("7K4M2Q9X1B8R5T3W6Z0C2V4N1");
        serialEntry.verifyButton.performClick();
        Run.settle();
        assertEquals("325,00 Euro", main.resultText.getText().toString());

        open();
        screen.recreate();
        main = screen.get();
        WinDialog win = (WinDialog) main.getFragmentManager().findFragmentByTag("WinBox");
        win.codeInput.setText("IW7730192846");
        win.verifyButton.performClick();
        Run.settle();
        assertTrue(main.instantWinText.getText().toString().contains("1.000,00"));
    }

    InfoDialog openSerialEntry() throws Exception {
        // Opens the serial dialog as selecting the info menu item would.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.info));
        Run.settle();
        return (InfoDialog) main.getFragmentManager().findFragmentByTag("Verifica schedina");
    }

    WinDialog open() throws Exception {
        // Delivers a successful scan result through onActivityResult, which the test expects to
        // open WinDialog under the WinBox tag.
        main.onActivityResult(49374, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "http://www.qr-se.it?QW=1"));
        Run.settle();
        return (WinDialog) main.getFragmentManager().findFragmentByTag("WinBox");
    }
}
