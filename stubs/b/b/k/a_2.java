// Stand-in for the app-compat action bar (AndroidX), handing on to android.app.ActionBar.
package b.b.k;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public class a_2 {
    public ActionBar b;

    public a_2(ActionBar b) {
        this.b = b;
    }

    public void a(Drawable d) {
        b.setBackgroundDrawable(d);
    }

    public void a(CharSequence title) {
        b.setTitle(title);
    }

    public void a(int resId) {
        b.setHomeAsUpIndicator(resId);
    }

    public void c(boolean z) {
        b.setDisplayHomeAsUpEnabled(z);
    }

    public void d(boolean z) {
        b.setDisplayShowHomeEnabled(z);
    }
}
