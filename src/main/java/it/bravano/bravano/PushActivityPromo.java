package it.bravano.bravano;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import e.a.a.PrefsHelper;
import e.a.a.ServerUrls;

public class PushActivityPromo extends Activity {

    public WebView webView;

    public TextView titleView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_promo);

        getActionBar().setDisplayShowHomeEnabled(true);

        ActionBar ab =getActionBar();

        ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F6BC20")));

        ab.setTitle("");

        titleView = (TextView) findViewById(R.id.titoloEstrazione);

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Cocon-BoldCondensed.otf");
        titleView.setTypeface(tf);

        // JavaScript is switched on so that scripts on the promo page can run.
        webView = (WebView) findViewById(R.id.promo_webView);
        webView.getSettings().setJavaScriptEnabled(true);


        // When no identifier is stored, androidID stays empty and the request carries androidId=
        // with no value.
        String androidID = "";
        if(this.getSharedPreferences("BRAVANO_APP_IMPOSTAZIONI", MODE_PRIVATE).getString("AndroidID", null) != null){
            androidID = this.getSharedPreferences("BRAVANO_APP_IMPOSTAZIONI", MODE_PRIVATE).getString("AndroidID", null);
            Log.d(PrefsHelper.class.getSimpleName(),"AndroidID value  "+androidID);
        }


        Bundle extras = getIntent().getExtras();
        // All three extras must be present. If any is missing, no page is loaded and the title
        // keeps its layout text.
        if((extras.getString("id") != null) && (extras.getString("url") != null) && (extras.getString("titolo_promo") != null)) {
            String titolo_promo = extras.getString("titolo_promo");
            // id and url are trimmed, so an id of " 7 " is sent as 7.
            String id = extras.getString("id").trim();
            String url = extras.getString("url").trim();

            titleView.setText(titolo_promo);

            // A "?" is always appended, so url is expected to have no query string of its own.
            webView.loadUrl(url + "?androidId="+androidID+"&id=" + id + "&versione_client=" + ServerUrls.appVersion);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {

                    // Una volta caricata completamente la pagina lasciamo libero il WebView di mostrare i contenuti
                    webView.setVisibility(View.VISIBLE);
                }
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    if ((url != null) && (url.startsWith("http://"))) {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } else {
                        return false;
                    }
                }

            });

        }


        setTitle("Promo");


        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // The check runs after loading has already started, so it only warns the user and does not
        // stop the request.
        boolean isConnected = (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected());

        if (isConnected == false){

            Toast.makeText(this, "Non sei connesso ad internet", Toast.LENGTH_LONG).show();

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning false means no options menu is shown.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            // The home button enabled in onCreate closes this activity.
            case android.R.id.home:
                finish();
                return true;
        }


        return super.onOptionsItemSelected(item);
    }
}
