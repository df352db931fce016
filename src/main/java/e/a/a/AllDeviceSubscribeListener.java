/*
 * Completion callback for a topic subscription that only logs, under the PrefsHelper's tag,
 * whether subscribing succeeded.
 */
package e.a.a;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Registra nel log l'esito dell'iscrizione al topic AllDevice.
 */
public class AllDeviceSubscribeListener implements OnCompleteListener<Void> {
    public PrefsHelper prefsHelper;
    /**
     * PromoSubscribeListener overwrites this after super(), and onComplete reads it at call time,
     * so the log names that topic.
     */
    public String topic = "AllDevice";

    public AllDeviceSubscribeListener(PrefsHelper prefsHelper) {
        this.prefsHelper = prefsHelper;
    }

    @Override
    public void onComplete(Task<Void> task) {
        String msg = "inscrizione " + topic + " CONFERMATA ";
        if (!task.isSuccessful()) {
            msg = "inscrizione " + topic + " NON E' STATO POSSIBILE CONFERMARE, si è verificato un problema ";
        }
        Log.d(prefsHelper.tag, msg);
    }
}
