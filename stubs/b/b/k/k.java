// Stand-in for the app-compat alert dialog and its builder (AndroidX), handing on to android.app.AlertDialog.
package b.b.k;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class k extends AlertDialog {

    protected k(Context context) {
        super(context);
    }

    /** Builder parameters. */
    public static class b_2 {
        public Context a;
        public View z;      // custom view
        public int y;       // custom view layout id, used when z is null
        public boolean E;   // view spacing set (kept, not applied)

        public b_2(Context a) {
            this.a = a;
        }
    }

    public static class a_2 {
        public final b_2 a;

        public a_2(Context context) {
            a = new b_2(context);
        }

        public k a() {
            k dialog = new k(a.a);
            View view = a.z;
            if (view == null && a.y != 0) {
                view = LayoutInflater.from(a.a).inflate(a.y, null);
            }
            if (view != null) {
                dialog.setView(view);
            }
            return dialog;
        }
    }
}
