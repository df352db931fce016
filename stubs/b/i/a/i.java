// Stand-in for the fragment host (AndroidX), starting activities through its android.app.Activity.
package b.i.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class i {
    public Activity b;

    public i(Activity b) {
        this.b = b;
    }

    public void a(androidx.fragment.app.Fragment f, Intent intent, int requestCode, Bundle options) {
        b.startActivityForResult(intent, requestCode, options);
    }
}
