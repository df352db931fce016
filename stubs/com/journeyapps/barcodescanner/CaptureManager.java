// Stand-in for the capture manager (barcode scanner library): returns the decoded text to its activity.
package com.journeyapps.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureManager {
    public Activity activity;
    public DecoratedBarcodeView barcodeView;
    public int orientationLock = -1;

    // decode callback: result to the activity, which then finishes
    public DecoratedBarcodeView.BarcodeCallback callback = new DecoratedBarcodeView.BarcodeCallback() {
        @Override
        public void barcodeResult(String text) {
            Intent result = new Intent("com.google.zxing.client.android.SCAN");
            result.putExtra("SCAN_RESULT", text);
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        }
    };

    public CaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        this.activity = activity;
        this.barcodeView = barcodeView;
    }

    /**
     * Reads only the saved orientation lock and ignores the intent; the library's version also
     * applies the scan settings in its extras.
     */
    public void initializeFromIntent(Intent intent, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            orientationLock = savedInstanceState.getInt("SAVED_ORIENTATION_LOCK", -1);
        }
    }

    public void onDestroy() {
        barcodeView.destroy();
    }

    public void onPause() {
        barcodeView.pause();
    }

    public void onResume() {
        barcodeView.resume();
    }
}
