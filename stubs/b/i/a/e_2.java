// Stand-in for the fragment-capable activity (AndroidX), handing on to android.app.Activity.
package b.i.a;

import android.app.Activity;
import android.app.FragmentManager;

public class e_2 extends Activity {

    public FragmentManager g() {
        return getFragmentManager();
    }
}
