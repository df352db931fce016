// Stand-in for the capture manager (barcode scanner library): returns the decoded text to its activity.
package c.c.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class f_2 {
    public Activity a;
    public DecoratedBarcodeView b_4;
    public int c_4 = -1;  // orientation lock

    // decode callback: result to the activity, which then finishes
    public DecoratedBarcodeView.b_2 i = new DecoratedBarcodeView.b_2() {
        @Override
        public void a(String text) {
            Intent result = new Intent("com.google.zxing.client.android.SCAN");
            result.putExtra("SCAN_RESULT", text);
            a.setResult(Activity.RESULT_OK, result);
            a.finish();
        }
    };

    public f_2(Activity a, DecoratedBarcodeView b_4) {
        this.a = a;
        this.b_4 = b_4;
    }

    public void a(Intent intent, Bundle saved) {
        if (saved != null) {
            c_4 = saved.getInt("SAVED_ORIENTATION_LOCK", -1);
        }
    }

    /** Destroy. */
    public void b() {
        b_4.destroy();
    }

    /** Pause. */
    public void c() {
        b_4.pause();
    }

    /** Resume. */
    public void d() {
        b_4.resume();
    }
}
