// Stand-in for the fragment host (AndroidX), starting activities through its android.app.Activity.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FragmentHostCallback {
    public Activity activity;

    public FragmentHostCallback(Activity activity) {
        this.activity = activity;
    }

    public void onStartActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        activity.startActivityForResult(intent, requestCode, options);
    }
}
