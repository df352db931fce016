// Stand-in for the app-compat activity (AndroidX), handing on to android.app.Activity.
package b.b.k;

import b.i.a.e_2;

public class l extends e_2 {

    public a_2 l() {
        return new a_2(getActionBar());
    }
}
