/*
 * Covers the QR scan path. MainActivity starts CustomScannerActivity for a result, the scanner's
 * barcodeView reports the decoded text, and that result is fed back into MainActivity, which reads
 * the qr-se URL parameters and verifies the ticket. Other URL shapes and a cancelled scan are sent
 * straight to onActivityResult. The last two tests exercise only the scanner: the torch button,
 * pause and resume, and the saved orientation lock. Only main() starts a server, which is why
 * stop() checks for null.
 */
package it.bravano.bravano;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    MainActivity main() throws Exception {
        server = Run.server();
        return Run.start(MainActivity.class, null);
    }

    static Intent scan(String text) {
        return new Intent().putExtra("SCAN_RESULT", text);
    }

    @Test
    public void scannedSerialQrVerifiesAndShowsResult() throws Exception {
        MainActivity main = main();
        // The image also launches the scanner. Reading that started activity here takes it off the
        // queue, so the next read returns the check button's request.
        main.clickHereImage.performClick();
        assertEquals(CustomScannerActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        main.checkButton.performClick();
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The same request code 49374 is passed to onActivityResult directly in otherScanOutcomes.
        assertEquals(49374, started.requestCode);
        assertEquals("QR_CODE", started.intent.getStringExtra("SCAN_FORMATS"));
        assertNotNull(started.intent.getStringExtra("PROMPT_MESSAGE"));

        CustomScannerActivity scanner = Robolectric.buildActivity(CustomScannerActivity.class, started.intent).setup().get();
        // The SN parameter carries the winning serial from ResultTest, so the main screen ends up
        // showing 325,00 Euro.
        scanner.barcodeView.seeCode("http://www.qr-se.it?SN=7K4M2Q9X1B8R5T3W6Z0C2V4N1&CS=1");
        shadowOf(main).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Run.settle();
        assertEquals(View.VISIBLE, main.resultPanel.getVisibility());
        assertEquals("325,00 Euro", main.resultText.getText().toString());
        assertTrue(main.pointText.getText().toString().contains("Tabaccheria Rossi"));
    }

    @Test
    public void otherScanOutcomes() throws Exception {
        MainActivity main = main();
        // A URL with G and PrSN parameters also leads to a verification, this time of draw N.47 at
        // a different point of sale.
        main.onActivityResult(49374, Activity.RESULT_OK, scan("http://www.qr-se.it?G=1&PrSN=QRB6V1C9X3Z7A2S5D8F4G0H6J1K"));
        Run.settle();
        assertTrue(main.drawInfoText.getText().toString().startsWith("Estrazione N.47"));
        assertTrue(main.pointText.getText().toString().contains("Edicola Verdi"));

        // A QW parameter opens a dialog fragment tagged "WinBox" instead of filling the result
        // panel.
        main.onActivityResult(49374, Activity.RESULT_OK, scan("http://www.qr-se.it?QW=XYZ"));
        Run.settle();
        assertNotNull(main.getFragmentManager().findFragmentByTag("WinBox"));

        // A URL from another host is rejected synchronously with a toast, so no settle() is
        // needed. A cancelled result with null data shows the retry toast.
        main.onActivityResult(49374, Activity.RESULT_OK, scan("http://example.com/?SN=1"));
        assertEquals("Il QR code non è della schedina del SuperEnalotto", ShadowToast.getTextOfLatestToast());
        main.onActivityResult(49374, Activity.RESULT_CANCELED, null);
        assertEquals("Scansione fallita, ripetere la scansione.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void torchFollowsAndScanNeedsResumedCapture() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        ActivityController<CustomScannerActivity> c = Robolectric.buildActivity(CustomScannerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomScannerActivity.class)).setup();
        CustomScannerActivity scanner = c.get();
        Button torch = scanner.findViewById(R.id.switch_flashlight);
        assertEquals(View.VISIBLE, torch.getVisibility());
        torch.performClick();
        assertEquals(scanner.getString(R.string.turn_off_flashlight), torch.getText().toString());
        torch.performClick();
        assertEquals(scanner.getString(R.string.turn_on_flashlight), torch.getText().toString());

        // A code seen while paused does not finish the scanner. After resume, it finishes with
        // RESULT_OK and the text under SCAN_RESULT.
        c.pause();
        scanner.barcodeView.seeCode("early");
        assertFalse(scanner.isFinishing());
        c.resume();
        scanner.barcodeView.seeCode("text");
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("text", shadowOf(scanner).getResultIntent().getStringExtra("SCAN_RESULT"));
    }

    @Test
    public void noFlashHidesTorchAndOrientationLockIsKept() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        Bundle saved = new Bundle();
        // The lock value restored from the saved bundle comes back unchanged when state is saved
        // again.
        saved.putInt("SAVED_ORIENTATION_LOCK", 1);
        ActivityController<CustomScannerActivity> c = Robolectric.buildActivity(CustomScannerActivity.class).setup(saved);
        assertEquals(View.GONE, c.get().findViewById(R.id.switch_flashlight).getVisibility());
        Bundle out = new Bundle();
        c.saveInstanceState(out);
        assertEquals(1, out.getInt("SAVED_ORIENTATION_LOCK"));
    }
}
