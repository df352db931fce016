/*
 * Logs a completed verification to the server in the background. It reads the AndroidID stored in
 * the app's settings preferences, using "NON_DEFINITO" when none is stored. It then passes
 * verifyLogUrl, the serial and that ID to VerificationLogSender.send. Exceptions are only logged
 * and doInBackground returns true in every case, so onPostExecute learns nothing about the
 * outcome.
 */
package e.a.a;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import it.bravano.bravano.MainActivity;

/**
 * Classe che contiene il task per l'invio al server del log di verifica
 */
public class ResultReportTask extends AsyncTask<String, Integer, Boolean> {
    public String tag = ResultReportTask.class.getSimpleName();
    public String serial;

    //L'activity è necessario per ottenere il context
    public Context activity;

    @Override
    public void onPreExecute() {
        Log.d(tag, "onPreExecute");
    }

    @Override
    public Boolean doInBackground(String... params) {
        String androidID = "NON_DEFINITO";
        try {
            String prefsTag = PrefsHelper.class.getSimpleName();
            boolean androidid_presente = activity.getSharedPreferences("BRAVANO_APP_IMPOSTAZIONI", Context.MODE_PRIVATE)
                    .getString("AndroidID", null) != null;
            if (androidid_presente) {
                // This read follows the presence test above, so the placeholder is replaced only
                // by a stored value.
                androidID = activity.getSharedPreferences("BRAVANO_APP_IMPOSTAZIONI", Context.MODE_PRIVATE)
                        .getString("AndroidID", null);
                Log.d(prefsTag, "AndroidID value  " + androidID);
            }


            Log.d(tag, "doInBackground");
            String path = ServerUrls.verifyLogUrl;
            try {
                //chiamo il modulo connettore con bravano
                VerificationLogSender remote = new VerificationLogSender();
                remote.send(path, serial, androidID);
                // resp is a fixed "OK" that is reached only when send returns without throwing; no
                // server reply is read here.
                String resp = "OK";
                Log.d(tag, "resp" + resp);

            } catch (Exception e) {
                e.printStackTrace();
                Log.d(tag, e.getMessage());
            }
        } catch (Exception e) {
            Log.d(tag, e.getMessage());
        }

        return true;
    }

    @Override
    public void onPostExecute(Boolean result) {
        Log.d(tag, "onPostExecute");
    }

    /**
     * The serial is stored for doInBackground, so execute needs no parameters.
     */
    public ResultReportTask(MainActivity activity, String serial_number) {
        Log.d(tag, "EsitoVerificaVincitaTask");
        serial = serial_number;
        this.activity = activity;
    }


}
