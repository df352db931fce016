/*
 * Sends an access log entry to the server. It reads the AndroidID stored in the app's settings
 * preferences, falls back to "NON_DEFINITO", and issues a synchronous GET to accessLogUrl with the
 * ID and app version as query parameters. The response is logged and closed without reading its
 * body. doInBackground returns true in every case, so onPostExecute receives no success signal.
 */
package e.a.a;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import it.bravano.bravano.MainActivity;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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
            // The key is read once to test for presence and again for the value; with no stored ID
            // the placeholder is sent.
            boolean androidid_presente = activity.getSharedPreferences("BRAVANO_APP_IMPOSTAZIONI", Context.MODE_PRIVATE)
                    .getString("AndroidID", null) != null;
            if (androidid_presente) {
                androidID = activity.getSharedPreferences("BRAVANO_APP_IMPOSTAZIONI", Context.MODE_PRIVATE)
                        .getString("AndroidID", null);
                Log.d(prefsTag, "AndroidID value  " + androidID);
            }


            Log.d(tag, "doInBackground");
            try {
                OkHttpClient client = new OkHttpClient();
                // For example, ID abc and version 1.6 give accessLogUrl followed by
                // ?androidID=abc&version=1.6.
                String path = ServerUrls.accessLogUrl + "?androidID=" + androidID + "&version=" + ServerUrls.appVersion;
                Log.d(tag, "url:" + path);
// Create request for remote resource.
                Request.Builder builder = new Request.Builder();
                builder.url(path);
                // execute blocks until the reply arrives, which is acceptable because
                // doInBackground runs off the UI thread.
                Call response = client.newCall(builder.build());

// Retrieve the response.
                Response resp = response.execute();
                Log.d(tag, "resp" + resp);
                // Closing releases the response body and its connection.
                resp.close();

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
