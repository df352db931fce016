/*
 * Loads the home data from the server in the background and hands it to MainActivity. Unlike the
 * other verify tasks it takes no input. onPreExecute shows a progress dialog, and doInBackground
 * calls TicketServer.fetchHome and keeps the reply only if it parses as a JSON object.
 * onPostExecute cancels the dialog and either shows an error toast or passes the JSON to
 * showResult.
 */
package e.a.a;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import it.bravano.bravano.MainActivity;

import org.json.JSONObject;

/**
 * Task che carica i dati dal server e li passa a MainActivity
 */
public class VerifyTask extends AsyncTask<String, Integer, String> {
    public String tag = VerifyTask.class.getSimpleName();
    public ProgressDialog dialog;
    //L'activity è necessario per ottenere il context
    public Context context;

    @Override
    public void onPreExecute() {
        Log.d(tag, "onPreExecute");
        dialog = ProgressDialog.show(context, "Verifica SuperEnalotto", "Dati in caricamento", true);
    }



    @Override
    public String doInBackground(String... param) {

        // The "ERROR" sentinel is returned when fetchHome or the parse throws.
        String result = "ERROR";

            try {

                String json_home = c.b.a.b.c.l.TicketServer.fetchHome();
                // Appending "" lets a null reply be logged as the text null instead of passing
                // null to Log.d.
                Log.d(tag, json_home+"");
                JSONObject jObject = new JSONObject(json_home);

                result = jObject.toString();

                Log.d(tag,  " Result " + json_home);

            } catch (Exception e) {
                Log.d(tag, e.getMessage());
            }



        return result;
    }

    @Override
    public void onPostExecute(String result) {
        Log.d(tag, "onPostExecute" + result);
        dialog.cancel();
        if (result.equals("ERROR")) {
            Toast.makeText(context.getApplicationContext(),
                    "Oops!\r\nSi è verificato un errore !",
                    Toast.LENGTH_LONG
            ).show();
        } else {

            MainActivity mainActivity = (MainActivity) context;
            mainActivity.showResult(result);

        }
    }

    /*******************************************
     * VerifyTask per il caricamento dei dati
     *******************************************/
    public VerifyTask(MainActivity activity) {
        this.context = activity;
        dialog = new ProgressDialog(context);
    }
}
