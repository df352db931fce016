// Stand-in for the scan integrator (barcode scanner integration): scan settings and the result reader.
package com.google.zxing.integration.android;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntentIntegrator {
    public static final int REQUEST_CODE = 0x0000c0de;
    public static final List<String> QR_CODE_TYPES = Collections.singletonList("QR_CODE");

    public Activity activity;
    public Fragment fragment;
    public androidx.fragment.app.Fragment supportFragment;
    public Map<String, Object> moreExtras = new HashMap<String, Object>();  // extras for the scan intent
    public Collection<String> desiredBarcodeFormats;
    public Class<?> captureActivity;

    public IntentIntegrator(Activity activity) {
        this.activity = activity;
    }

    /** Reads a scan result: null unless requestCode is REQUEST_CODE. */
    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        IntentResult result = new IntentResult();
        if (resultCode == Activity.RESULT_OK && intent != null) {
            result.contents = intent.getStringExtra("SCAN_RESULT");
        }
        return result;
    }
}
