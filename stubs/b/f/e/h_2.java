// Stand-in for the compat notification builder (AndroidX), handing on to android.app.Notification.Builder.
package b.f.e;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class h_2 {
    public Context b_4;
    // holds icon, auto-cancel flag and sound until a() builds
    public Notification N = new Notification();
    public CharSequence d;   // title
    public CharSequence e;   // text
    public PendingIntent f;  // content intent

    public h_2(Context context) {
        b_4 = context;
    }

    public h_2 b(CharSequence title) {
        d = title;
        return this;
    }

    public h_2 a(CharSequence text) {
        e = text;
        return this;
    }

    public h_2 a(boolean autoCancel) {
        if (autoCancel) {
            N.flags |= Notification.FLAG_AUTO_CANCEL;
        } else {
            N.flags &= ~Notification.FLAG_AUTO_CANCEL;
        }
        return this;
    }

    @SuppressWarnings("deprecation")
    public h_2 a(Uri sound) {
        N.sound = sound;
        return this;
    }

    @SuppressWarnings("deprecation")
    public Notification a() {
        Notification.Builder nb = new Notification.Builder(b_4);
        nb.setSmallIcon(N.icon);
        nb.setContentTitle(d);
        nb.setContentText(e);
        nb.setAutoCancel((N.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        nb.setSound(N.sound);
        nb.setContentIntent(f);
        return nb.build();
    }
}
