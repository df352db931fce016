/*
 * Verifies a typed ticket serial against the server off the UI thread and passes the server's JSON
 * reply to MainActivity. InfoDialog creates this task after checking that the serial is 25
 * characters long. onPreExecute shows a blocking progress dialog and doInBackground calls
 * TicketServer.verifySerial. onPostExecute cancels the dialog and either toasts an error or calls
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
 * Task che verifica il seriale indicato e mostra il risultato in MainActivity
 */
public class SerialVerifyTask extends AsyncTask<String, Integer, String> {
    public String tag = SerialVerifyTask.class.getSimpleName();
    public String serial;
    public ProgressDialog dialog;
    //L'activity è necessario per ottenere il context
    public Context activity;

    @Override
    public void onPreExecute() {
        Log.d(tag, "onPreExecute");
        dialog = ProgressDialog.show(activity, "Verifica SuperEnalotto", "Dati in caricamento", true);
    }



    @Override
    public String doInBackground(String... param) {

        // The result stays "ERROR" if verifySerial or the JSON parse throws, which is how
        // onPostExecute detects failure.
        String result = "ERROR";

            try {

                String json_string = c.b.a.b.c.l.TicketServer.verifySerial(serial);
                JSONObject jObject = new JSONObject(json_string);

                // Parsing and re-serialising turns a non-JSON reply into an exception, so such a
                // reply never reaches showResult.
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
        // The dialog is closed on the UI thread before either outcome is shown.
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
     * SerialVerifyTask per la verifica di un ticket
     *******************************************/
    public SerialVerifyTask(MainActivity activity, String serial_number) {
        this.serial = serial_number;
        this.activity = activity;
        dialog = new ProgressDialog(this.activity);
    }
}//SerialVerifyTask
