/*
 * Sends a QR code string to the ticket server in the background and passes the reply to
 * MainActivity. The constructor stores the code and the host activity. onPreExecute opens a
 * progress dialog the user cannot cancel. doInBackground calls TicketServer.verifyQrCode and
 * checks that the reply parses as JSON. onPostExecute closes the dialog and shows either an error
 * toast or the result.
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
 * Task che verifica il codice indicato e mostra il risultato in MainActivity
 */
public class CodeVerifyTask extends AsyncTask<String, Integer, String> {
    public String tag = CodeVerifyTask.class.getSimpleName();
    public String code;
    public ProgressDialog dialog;
    //L'activity è necessario per ottenere il context
    public Context activity;

    @Override
    public void onPreExecute() {
        Log.d(tag, "onPreExecute");
        dialog = ProgressDialog.show(activity, "Verifica SuperEnalotto", "Dati in caricamento", true);
    }



    @Override
    public String doInBackground(String... voids) {

        // The "ERROR" sentinel survives whenever the server call or the JSON parse throws, and
        // onPostExecute compares against it.
        String result = "ERROR";

            try {

                String json_string = c.b.a.b.c.l.TicketServer.verifyQrCode(code);
                JSONObject jObject = new JSONObject(json_string);

                // Storing the re-serialised object rather than the raw string means only a reply
                // that parses as a JSON object reaches showResult.
                result = jObject.toString();

                Log.d(tag,  " Result " + json_string);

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
            Toast.makeText(activity.getApplicationContext(),
                    "Oops!\r\nSi è verificato un errore !",
                    Toast.LENGTH_LONG
            ).show();
        } else {

            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.showResult(result);

        }
    }

    /*******************************************
     * CodeVerifyTask per la verifica di un ticket
     *******************************************/
    public CodeVerifyTask(MainActivity activity, String qrCode) {
        this.code = qrCode;
        this.activity = activity;
        dialog = new ProgressDialog(this.activity);
    }
}//CodeVerifyTask
