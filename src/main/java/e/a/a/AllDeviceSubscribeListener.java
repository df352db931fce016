package e.a.a;

import android.util.Log;

import c.b.a.b.h.c_2;
import c.b.a.b.h.g_2;

/**
 * Registra nel log l'esito dell'iscrizione al topic AllDevice.
 */
public class AllDeviceSubscribeListener implements c_2<Void> {
    public PrefsHelper prefsHelper;
    public String topic = "AllDevice";

    public AllDeviceSubscribeListener(PrefsHelper prefsHelper) {
        this.prefsHelper = prefsHelper;
    }

    @Override
    public void a(g_2<Void> task) {
        String msg = "inscrizione " + topic + " CONFERMATA ";
        if (!task.d()) {
            msg = "inscrizione " + topic + " NON E' STATO POSSIBILE CONFERMARE, si è verificato un problema ";
        }
        Log.d(prefsHelper.tag, msg);
    }
}
