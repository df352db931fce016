// Stand-in for the scan integrator (barcode scanner integration): scan settings and the result reader.
package c.b.c.t.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a_2 {
    public static final List<String> g = Collections.singletonList("QR_CODE");

    public Activity a;
    public Fragment b;
    public androidx.fragment.app.Fragment c;
    public Map<String, Object> d = new HashMap<String, Object>();  // extras for the scan intent
    public Collection<String> e;                                   // wanted formats
    public Class<?> f;                                             // capture activity class

    public a_2(Activity a) {
        this.a = a;
    }

    /** Reads a scan result: null unless requestCode is 49374. */
    public static b_2 a(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 49374) {
            return null;
        }
        b_2 result = new b_2();
        if (resultCode == Activity.RESULT_OK && intent != null) {
            result.a = intent.getStringExtra("SCAN_RESULT");
        }
        return result;
    }
}
