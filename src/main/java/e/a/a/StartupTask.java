/*
 * Fetches the advert banner description from the banner service and tells MainActivity to show it.
 * doInBackground POSTs to bannerUrl, reads the body as UTF-8 text and copies its JSON fields into
 * an AdvertData. When the banner is available, enabled and not yet stored, it downloads the image
 * through ThumbManager, then publishes the AdvertData. onProgressUpdate stores it in
 * activity.advert on the UI thread. onPostExecute calls showBanner when the task returned OK,
 * which happens after advert was set.
 */
package e.a.a;

import android.os.AsyncTask;
import android.util.Log;

import it.bravano.bravano.MainActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONObject;

public class StartupTask extends AsyncTask<Void, AdvertData, String> {
    public String tag = StartupTask.class.getSimpleName();
    public MainActivity activity;

    @Override
    public void onPreExecute() {

    }

    @Override
    public String doInBackground(Void... params) {

        InputStream is = null;
        String result = null;
        AdvertData advertData = new AdvertData();
        String path = ServerUrls.bannerUrl;

        //here we are creating objects of HttpClient and HttpPost and getting response from hosted script file
        HttpClient httpclient = new DefaultHttpClient(new BasicHttpParams());
        // A POST with a JSON content type but no body; the query string of bannerUrl carries the
        // parameters.
        HttpPost httppost = new HttpPost(path);
        httppost.setHeader("Content-type", "application/json");

        try {
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            is = entity.getContent();
        } catch (Exception e) {
            // A failed request is only logged and leaves is null, so the read below has no stream
            // to use.
            Log.d(tag, "Errore:  " + e.getMessage());
        }

        //generating result from sending response
        try {

            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Lines are rejoined with "\n", which the JSON parser treats as whitespace.
                sb.append(line + "\n");
            }
            result = sb.toString();
        } catch (Exception e) {
        } finally {
            try {
                if (is != null) is.close();
            } catch (Exception squish) {
            }
            // The finally block closes the stream and shuts down the client's connections whether
            // reading succeeded or not.
            httpclient.getConnectionManager().shutdown();
        }

        //parsing result that is in Json format
        Log.d(tag, String.valueOf(result));
        String response_return = "ERROR";
        try {
            //Creez un oggeto json con il risultato ritornato dalla url
            JSONObject json = new JSONObject(result);
            //Estraggo i vari fields
            advertData.id = json.getString("id_advbanner");
            String source_advbanner = json.getString("source_advbanner");
            advertData.imageUrl = json.getString("image_advbanner");
            advertData.link = json.getString("is_link");
            String enabled_advbanner = json.getString("enabled_advbanner");
            String app_advbanner = json.getString("app_advbanner");
            advertData.available = json.getString("available_advbanner");

            Log.d(tag, "id_advbanner" + advertData.id);
            Log.d(tag, "source_advbanner" + source_advbanner);
            Log.d(tag, "image_advbanner" + advertData.imageUrl);
            Log.d(tag, "is_link" + advertData.link);
            Log.d(tag, "enabled_advbanner" + enabled_advbanner);
            Log.d(tag, "app_advbanner" + app_advbanner);
            Log.d(tag, "available_advbanner" + advertData.available);

            //se è disponibile e abilitato scarico l'icona ma solo se non esiste
            if (advertData.available.equals("TRUE") && enabled_advbanner.equals("TRUE")) {

                ThumbManager thumbmanager = new ThumbManager();

                // The image is fetched only when exists reports that it is not already stored.
                boolean bExist = thumbmanager.exists(advertData.imageUrl);
                if (!bExist) {
                    Log.d(tag, "esisteIcona : non esiste l'immagine" + advertData.imageUrl + " quindi la scarico ...");
                    thumbmanager.download(advertData.imageUrl);
                }
            }

            // publishProgress delivers the data to onProgressUpdate on the UI thread before
            // onPostExecute runs.
            publishProgress(advertData);
            response_return = "OK";

        } catch (Exception e) {
            Log.d("Json excepiton", e.getMessage());
            response_return = "ERROR";
        }
        return response_return;
    }

    @Override
    public void onProgressUpdate(AdvertData... status) {

        Log.d(tag, "onProgressUpdate status " + status[0].id);

        activity.advert = status[0];


    }

    /*
     * onPostExecute(Result result)
     * Runs on the UI thread after doInBackground(Params...).
     */
    @Override
    public void onPostExecute(String s) {
        if (s.equals("OK")) {
            activity.showBanner();
        }
    }

    public StartupTask(MainActivity activity) {
        this.activity = activity;

    }
}
