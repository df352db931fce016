// Stand-in for the dialog fragment (AndroidX), handing on to android.app.DialogFragment.
package b.i.a;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

public class c_2 extends DialogFragment {
    // the dialog made by f(Bundle)
    public Dialog f0;

    public Dialog f(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        f0 = f(savedInstanceState);
        return f0;
    }

    public void y() {
        super.onStart();
    }

    @Override
    public void onStart() {
        y();
    }

    public e_2 g() {
        return (e_2) getActivity();
    }

    public void a(FragmentManager fm, String tag) {
        show(fm, tag);
    }
}
