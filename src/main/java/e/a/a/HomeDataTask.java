package e.a.a;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import g.b0;
import g.v;
import g.x;
import g.y;

import it.bravano.bravano.MainActivity;

/**
 * Classe che contiene il task per l'invio al server del log di accesso dell'utente
 */
public class HomeDataTask extends AsyncTask<String, Integer, Boolean> {
    public String tag = HomeDataTask.class.getSimpleName();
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
            boolean androidid_presente = activity.getSharedPreferences("BRAVANO_APP_IMPOSTAZIONI", 0)
                    .getString("AndroidID", null) != null;
            if (androidid_presente) {
                androidID = activity.getSharedPreferences("BRAVANO_APP_IMPOSTAZIONI", 0)
                        .getString("AndroidID", null);
                Log.d(prefsTag, "AndroidID value  " + androidID);
            }


            Log.d(tag, "doInBackground");
            try {
                v client = new v();
                String path = ServerUrls.accessLogUrl + "?androidID=" + androidID + "&version=1.6";
                Log.d(tag, "url:" + path);
// Create request for remote resource.
                y.a_2 builder = new y.a_2();
                builder.a(path);
                x response = (x) client.a(builder.a());

// Retrieve the response.
                b0 resp = response.a();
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

    /*******************************************
     * HomeDataTask per l'invio del log di accesso
     *******************************************/
    public HomeDataTask(MainActivity activity) {
        Log.d(tag, "AsyncTaskLogUser");
        this.activity = activity;
    }


}
