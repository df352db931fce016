/*
 * Splash screen that checks the server status before the app opens. When a network is available,
 * StatusFetchTask downloads JSON from ServerUrls.versionUrl off the main thread and copies status,
 * version and message into the shared statusInfo. onPostExecute then shows the message and either
 * calls onStatusReceived or shows an error with a refresh button that starts the check again.
 * onStatusReceived stops on NOK and ends the process on CRASH. In every other case it compares
 * versions and waits so the splash lasts about 3.8 seconds, then opens MainActivity or
 * ActivityChech18Years based on AgePreferences.
 */
package it.bravano.bravano;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import e.a.a.AgePreferences;
import e.a.a.ServerUrls;
import e.a.a.StatusInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class Splash extends Activity {

    public String tag = Splash.class.getSimpleName();

    public ImageView logoImage;
    public TextView messageText;
    public TextView errorText;

    /**
     * Written by doInBackground on the worker thread and read on the main thread from
     * onPostExecute onward; it is created in onCreate before any task starts.
     */
    public StatusInfo statusInfo;
    public TextView poweredText;
    /**
     * time_start is set in onPreExecute and time_end in onPostExecute; their difference,
     * tempo_di_esecuzione, sets how long the splash still waits.
     */
    public long time_start=0,time_end=0,tempo_di_esecuzione;

    /**
     * AsyncTask to download server status on a separate thread.
     * It is not necessary to cancel this task. It will complete within
     * the connection timeouts set in downloadContent().
     */
    public class StatusFetchTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... params) {
            try {
                String body = downloadContent();
                Log.d(tag, body);
                JSONObject bodyJson = new JSONObject(body);
                // getString throws JSONException when a key is missing. All three keys are read
                // before any field is assigned, so a failed parse leaves statusInfo unchanged.
                String status = bodyJson.getString("status");
                String version = bodyJson.getString("version");
                String message = bodyJson.getString("message");
                Log.d(tag,"status:  "+status);
                Log.d(tag,"version:  "+version);
                Log.d(tag,"message:  "+message);
                statusInfo.status = status;
                statusInfo.version = version;
                statusInfo.message = message;
                Log.d(tag,"stato:  "+statusInfo.toString());
                return "OK_STATUS_ASYNC_TASK";
            } catch (Exception e) {
                Log.d(tag, "Errore:  " + e.getMessage());
                // Any failure, whether network, timeout, error status or bad JSON, ends here and
                // reports ERRORE.
                return "ERRORE";
            }
        }

        @Override
        public void onPreExecute() {
            time_start = System.currentTimeMillis();
        }

        @Override
        public void onProgressUpdate(Void... voids) {

        }

        @Override
        public void onPostExecute(String result) {

            // The message is set before the result is checked, so after a failure the text shows
            // whatever statusInfo already held.
            messageText.setText(statusInfo.message);

            time_end = System.currentTimeMillis();
            tempo_di_esecuzione = time_end - time_start;

            Log.d(tag,result);

            Log.d(tag,"time_start:  "+time_start);
            Log.d(tag,"time_end: "+time_end);
            Log.d(tag,"tempo_di_esecuzione: "+tempo_di_esecuzione);

            // OK RECEIVED STATUS
            if (result.equals("OK_STATUS_ASYNC_TASK")) {
                onStatusReceived();
            }
            else {
                errorText.setText("Oops ! si è verificato un errore di rete.");
                // The refresh button stays visible after a retry is started, so the user can tap
                // it again.
                showRetryButton();
            }
        }
    }

    public void showRetryButton() {
        ImageView btnRefresh = (ImageView) findViewById(R.id.refresh);
        btnRefresh.setVisibility(View.VISIBLE);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startStatusCheck();
            }
        });
    }

    public void startStatusCheck() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        boolean isConnected = (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected());
        if (isConnected == false){
            Toast.makeText(this, "Non sei connesso ad internet", Toast.LENGTH_LONG).show();
        }else{
            // A new task is created each time because an AsyncTask instance can be executed only
            // once.
            new StatusFetchTask().execute("");
        }
    }

    public void onStatusReceived() {

        Log.d(tag,"stato:  "+statusInfo.toString());

        // APPLICAZIONE NON DISPONIBILE
        if (statusInfo.status.equals("NOK")) {
            errorText.setText("APPLICAZIONE NON DISPONIBILE !");
        }
        // APPLICAZIONE BLOCCATA: chiude l'app
        else if (statusInfo.status.equals("CRASH")) {
            finish();
            System.exit(0);
        }
        // APPLICAZIONE IN REGOLA
        else { // default case - everything's ok!
            // Versions are compared part by part: 1.10 comes after 1.9, and 1.6.1 after 1.6.
            String[] nuova_versione = statusInfo.version.split("\\.");
            String[] versione_corrente = ServerUrls.appVersion.split("\\.");
            int confronto = 0;
            // Parts are compared left to right until one differs, and a missing part counts as 0.
            // Server 1.10 against app 1.9: at p=0, 1 vs 1 gives 0; at p=1, 9 vs 10 gives -1 and
            // the loop stops. Every part must be a plain integer for parseInt.
            for (int p = 0; confronto == 0 && p < Math.max(nuova_versione.length, versione_corrente.length); p++) {
                confronto = Integer.compare(p < versione_corrente.length ? Integer.parseInt(versione_corrente[p]) : 0,
                        p < nuova_versione.length ? Integer.parseInt(nuova_versione[p]) : 0);
            }
            // A negative result means the app version is lower than the server version.
            if(confronto < 0){
                Toast.makeText(this,"Su Google Play è disponibile una nuova versione !\r\n Aggiorna subito l'app :-)",Toast.LENGTH_LONG).show();
            }
            long tempo_di_attesa_prima_di_partire = 0;
            // The splash aims at a 3800 ms total. A fetch of 1200 ms waits 3800-1200 = 2600 ms
            // more. A fetch of 3000 ms or longer waits 0, so between 3000 and 3799 ms the total
            // falls short of 3800.
            if(tempo_di_esecuzione >= 3000){
                Log.d(tag,"tempo_di_attesa_prima_di_partire :"+tempo_di_attesa_prima_di_partire);
            }else{
                tempo_di_attesa_prima_di_partire = 3800 - tempo_di_esecuzione;
                Log.d(tag,"tempo_di_attesa_prima_di_partire :"+tempo_di_attesa_prima_di_partire);
            }
            // onPostExecute runs on the main thread, so this Handler binds to the main looper and
            // the runnable runs there.
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {

                    // Finishing first keeps the splash out of the back stack, so Back from the
                    // next screen does not return here.
                    finish();

                    AgePreferences ageVerifier = new AgePreferences();
                    boolean is18YearsOld = ageVerifier.isAdultConfirmed(getApplicationContext());

                    Log.d(tag,"è maggiorenne "+is18YearsOld);

                    // Confirmation equal to AgePreferences.ADULT_TRUE leads to MainActivity; any
                    // other value leads to the age-check screen.
                    if(is18YearsOld == AgePreferences.ADULT_TRUE){
                        Log.d(tag,"è maggiorenne!  is18YearsOld:"+is18YearsOld);
                        Intent i = new Intent(Splash.this,MainActivity.class);
                        startActivity(i);
                    }else{
                        Log.d(tag,"è minorenne! is18YearsOld:"+is18YearsOld);
                        Intent i = new Intent(Splash.this, ActivityChech18Years.class);
                        startActivity(i);
                    }
                }
            }, tempo_di_attesa_prima_di_partire);

        }
    }

    // Downloads server statusInfo. This method MUST be called from a separate thread.
    public final String downloadContent() throws IOException {
        InputStream stream = null;
        try {
            /// CONEXION
            URL url = new URL(ServerUrls.versionUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // These timeouts limit the task: up to 15 s to connect and 10 s of waiting for each
            // read.
            conn.setReadTimeout(10 * 1000); // milliseconds
            conn.setConnectTimeout(15 * 1000); // milliseconds
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();

            // The response code is only logged. For an error status, getInputStream throws
            // IOException, which doInBackground turns into ERRORE.
            int responseCode= conn.getResponseCode();
            Log.d(tag, "The response is: " + responseCode);
            stream = conn.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine strips line breaks, so the lines are joined with no separator, which is
            // harmless for JSON.
            while((line = reader.readLine()) != null)
            {
                sb.append(line);
            }

            return new String(sb);
        }
        finally {
            // The stream is closed even when reading throws, and the exception still reaches the
            // caller.
            if (stream != null) {
                stream.close();
            }
        }

    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_new2);

        /*
            assigning new views
         */
        poweredText = (TextView) findViewById(R.id.txtPowered);
        messageText = (TextView) findViewById(R.id.txtMessage);
        errorText = (TextView) findViewById(R.id.txtError);

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Cocon-BoldCondensed.otf");
        poweredText.setTypeface(tf);
        messageText.setTypeface(tf);
        errorText.setTypeface(tf);

        // Must exist before a StatusFetchTask starts, because doInBackground writes into it.
        statusInfo = new StatusInfo();

        /** initializing the image and applying the animation */
        logoImage = (ImageView) findViewById(R.id.logo);

        Animation shake = AnimationUtils.loadAnimation(Splash.this, R.anim.splashanimation);
        logoImage.startAnimation(shake);

        // Start the status check only when a network connection is available
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        boolean isConnected = (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected());
        // When offline at launch, no task starts; the refresh button runs startStatusCheck, which
        // checks the connection again.
        if (isConnected == false){
            errorText.setText("TRAFFICO DATI NON ATTIVO !\r\nPREMI IL PULSANTE REFRESH ...");
            showRetryButton();

        }else{
            new StatusFetchTask().execute("");
        }
    }
}
