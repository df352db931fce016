/*
 * Posts a verification record to the given URL as a form body with URL-encoded androidID and data
 * fields, and logs the HTTP status.
 */
package e.a.a;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Invia al server il log di una verifica.
 */
public class VerificationLogSender {
    public String tag = VerificationLogSender.class.getSimpleName();

    public void send(String url, String data, String androidID) throws Exception {
        String body = "androidID=" + URLEncoder.encode(androidID, "UTF-8") + "&data=" + URLEncoder.encode(data, "UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setReadTimeout(10000);
        conn.setConnectTimeout(15000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = conn.getOutputStream()) {
            os.write(body.getBytes("UTF-8"));
        }
        // Reading the response code waits for the reply; the status is only logged, so an error
        // status does not make send throw, while a connection failure does.
        Log.d(tag, "The response is: " + conn.getResponseCode());
        conn.disconnect();
    }
}
