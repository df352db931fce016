// Stand-in for the app-compat action bar (AndroidX), handing on to android.app.ActionBar.
package b.b.k;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public class a_2 {
    // null when the window has no action bar; the calls then do nothing.
    public ActionBar b;

    public a_2(ActionBar b) {
        this.b = b;
    }

    public void a(Drawable d) {
        if (b != null) b.setBackgroundDrawable(d);
    }

    public void a(CharSequence title) {
        if (b != null) b.setTitle(title);
    }

    public void a(int resId) {
        if (b != null) b.setHomeAsUpIndicator(resId);
    }

    public void c(boolean z) {
        if (b != null) b.setDisplayHomeAsUpEnabled(z);
    }

    public void d(boolean z) {
        if (b != null) b.setDisplayShowHomeEnabled(z);
    }
}
