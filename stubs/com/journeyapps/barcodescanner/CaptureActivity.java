// Stand-in for the default scan screen (barcode scanner library).
package com.journeyapps.barcodescanner;

import android.app.Activity;

public class CaptureActivity extends Activity {
}
