/*
 * Runs the main screen of a lottery-ticket checker. A QR scan of a ticket receipt comes back
 * through onActivityResult, where a serial or group code is pulled from the scanned link and
 * handed to a background lookup task, while showResult renders a JSON verification reply into the
 * result panel. resetResultViews and showVerifyPanel run before each new scan or manual check so
 * the result panel starts empty, and showResultPanel swaps it back in once a reply has been drawn.
 * onCreate binds the views, seeds default settings in the BRAVANO_APP_IMPOSTAZIONI preferences
 * that the sound methods read later, and subscribes to push topics. On a fresh start with a
 * network it also launches AdvConfigTask, whose reply drives the home WebView banner and the
 * AdvBannerDialog popup.
 */
package it.bravano.bravano;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentHostCallback;

import c.b.a.b.c.l.TicketServer;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.CaptureActivity;

import e.a.a.AdvertData;
import e.a.a.AllDeviceSubscribeListener;
import e.a.a.DeviceIdGenerator;
import e.a.a.CodeVerifyTask;
import e.a.a.HomeDataTask;
import e.a.a.HomeWebViewClient;
import e.a.a.InfoDialog;
import e.a.a.PrefsHelper;
import e.a.a.PromoSubscribeListener;
import e.a.a.ResultReportTask;
import e.a.a.SerialVerifyTask;
import e.a.a.ServerUrls;
import e.a.a.StartupTask;
import e.a.a.VerifyTask;
import e.a.a.WinDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Single activity holding every view of activity_main as a public field, so the background tasks
 * that take this activity in their constructors can reach the views and the public methods below.
 */
public class MainActivity extends Activity {
    /**
     * Tag for this activity's log lines; the Firebase callbacks in onCreate log under it as well.
     */
    public String logTag = MainActivity.class.getSimpleName();
    /**
     * Popup that loads url, with deviceId appended, into a WebView whose size comes from width and
     * height, both decimal strings in dp. It shows a transparent window and a close button.
     * Nothing here reads fragment arguments, so all four fields travel only through the plain
     * fields and the saved-state Bundle.
     */
    public static class AdvBannerDialog extends DialogFragment {
        public WebView advWebView;
        public ImageButton closeButton;
        public String url ;
        public String deviceId;
        public String width;
        public String height;
        public String tag = AdvBannerDialog.class.getSimpleName();

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Activity activity = getActivity();
            // A copy re-created by the system gets its fields back from the state saved below.
            if (savedInstanceState != null) {
                url = savedInstanceState.getString("url");
                deviceId = savedInstanceState.getString("deviceId");
                width = savedInstanceState.getString("width");
                height = savedInstanceState.getString("height");
            }

            LayoutInflater inflater = getActivity().getLayoutInflater();
            View layout = inflater.inflate(R.layout.dialog_fragment_advbanner,null,false);
            advWebView = (WebView) layout.findViewById(R.id.adv_webView);
            advWebView.getSettings().setJavaScriptEnabled(true);
            closeButton = (ImageButton) layout.findViewById(R.id.chiudi);
            float density = getActivity().getResources().getDisplayMetrics().density;
            // Converts dp to pixels, rounding to nearest. For example width "300" at density 2.0
            // gives 300*2.0+0.5 = 600.5, cast to 600, and "101" at density 1.5 gives 151.5+0.5 =
            // 152. A null or non-numeric width or height throws NumberFormatException here, so
            // both fields must be set before the dialog is created.
            int densityWidth = (int)(Integer.parseInt(this.width) * density + 0.5f);
            int densityHeight = (int)(Integer.parseInt(this.height) * density + 0.5f);
            ViewGroup.LayoutParams webViewLayoutParams = advWebView.getLayoutParams();
            webViewLayoutParams.width = densityWidth;
            webViewLayoutParams.height = densityHeight;
            advWebView.setLayoutParams(webViewLayoutParams);
            // deviceId is appended as given, so an empty deviceId, as AdvConfigTask passes it,
            // yields url?deviceId= with no value. If url already carries a query string, this adds
            // a second '?'.
            String requestUrl = this.url+"?"+"deviceId="+this.deviceId;
            advWebView.loadUrl(requestUrl);
            advWebView.setWebViewClient(new WebViewClient(){

                @Override
                public void onPageFinished(WebView view, String url) {
                  // The WebView is switched to VISIBLE only after a page has finished loading;
                  // until then it keeps whatever visibility the inflated layout gives it.
                  advWebView.setVisibility(View.VISIBLE);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // http and https links clicked inside the advert go to an external viewer
                    // through ACTION_VIEW, and returning true stops the WebView from loading them
                    // itself. A null URL or any other scheme returns false, so the WebView loads
                    // it in place.
                    if( url != null && ( url.startsWith("http://") || url.startsWith("https://"))){
                        view.getContext().startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }else{
                        return false;
                    }
                }
            });
           EditText dummy = new EditText(activity);
            dummy.setVisibility(View.GONE);
            advWebView.addView(dummy);
            // The dialog only wraps the inflated layout. The close button's listener is attached
            // later in onStart, once getDialog() returns this dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(layout);
            AlertDialog dialog = builder.create();
            return dialog;  }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            // These four keys are read back in onCreateDialog, so renaming one here needs the same
            // change there.
            super.onSaveInstanceState(outState);
            outState.putString("url", url);
            outState.putString("deviceId", deviceId);
            outState.putString("width", width);
            outState.putString("height", height);
        }

        @Override
        public void onStart() {
            super.onStart();
            // getDialog() can be null when the fragment is not shown as a dialog, hence the check.
            // closeButton was assigned in onCreateDialog, which the fragment runs before onStart.
            // The transparent background removes the default dialog frame, so only the inflated
            // layout is visible.
            final AlertDialog dialog = (AlertDialog)getDialog();
            if ( dialog != null ){
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Log.d(tag,"chiudo");
                    }
                });
            }
        }
    }

    /**
     * Views of activity_main bound once in onCreate. showResult fills them, resetResultViews
     * empties and hides them again.
     */
    public TextView resultText;
    public TextView winningCombosText;
    public TextView instantWinText;
    public LinearLayout resultPanel;
    public LinearLayout myTicketsPanel;
    public ImageView checkButton;
    public ImageView resultImage;
    public ImageView clickHereImage;
    public TextView firstNumberText;
    public TextView secondNumberText;
    public TextView thirdNumberText;
    public TextView fourthNumberText;
    public TextView fifthNumberText;
    public TextView sixthNumberText;
    public TextView jollyText;
    public TextView superstarText;
    public TextView jollyLabelText;
    public TextView superstarLabelText;
    public TextView pointTitleText;
    public TextView pointText;
    public TextView betTitleText;
    public TextView betText;
    public TextView promoTitleText;
    public TextView promoText;
    public TextView drawInfoText;
    public LinearLayout drawnNumbersPanel;
    public LinearLayout verifyPanel;
    public Button verifyButton;
    public WebView webView;
    public ImageView bannerImage;

    /**
     * Banner data read by showBanner without a null check, so it must be assigned before
     * showBanner runs.
     */
    public AdvertData advert;

    /**
     * Handles the four action-bar items from menu_main. Each handled item returns true, and any
     * other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.info:
                // Clearing earlier results and showing the verify panel first means the info
                // dialog opens over an empty verify screen, not over the last ticket's result.
                resetResultViews();
                showVerifyPanel();
                InfoDialog dialog = new InfoDialog();
                dialog.activity = this;
                dialog.show(getFragmentManager(), "Verifica schedina");
                return true;
            case R.id.rate:
                // Connectivity is checked before going to the store. With no active network, or
                // one that is not both available and connected, only a toast is shown and the item
                // still counts as handled.
                ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                boolean isInternetConnected = cm.getActiveNetworkInfo() != null
                        && cm.getActiveNetworkInfo().isAvailable()
                        && cm.getActiveNetworkInfo().isConnected();
                if (!isInternetConnected) {
                    Toast.makeText(this, "Non sei connesso ad internet", Toast.LENGTH_LONG).show();
                    return true;
                }
                Uri uri = Uri.parse("market://details?id=it.bravano.bravano");
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                // The market: URI needs an installed store app. When no activity can handle it,
                // ActivityNotFoundException falls back to the store's web page over https.
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=it.bravano.bravano&hl=it")));
                    return true;
                }

                return true;
            case R.id.share:
                // Shares a plain-text message through the system chooser, with the same text used
                // as the chooser title.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Scarica Verifica SuperEnalotto https://play.google.com/store/apps/details?id=it.bravano.bravano&hl=it");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Scarica Verifica SuperEnalotto https://play.google.com/store/apps/details?id=it.bravano.bravano&hl=it"));
                return true;

            case R.id.impostazioni:
                // There is no break or return here, so after starting ActivityImpostazioni control
                // continues into default, which returns the superclass result.
                Intent settingsActivity = new Intent(MainActivity.this, ActivityImpostazioni.class);
                startActivity(settingsActivity);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // parseActivityResult returns null for any request code other than the scanner's, so
        // results of other activities pass through untouched. A scan that returned no text gives a
        // non-null result with null contents, which reaches the failure toast at the end.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {
            // handle scan result
            if (scanResult.getContents() != null) {
                String qrCodeText = scanResult.getContents();
                //check: vincite immediate

                if (qrCodeText.trim().startsWith("http://www.qr-se.it?QW=")) {
                    //apre la WINDIALOG
                    WinDialog newDialog = new WinDialog();
                    newDialog.mainActivity = MainActivity.this;
                    newDialog.show(getFragmentManager(), "WinBox");
                    return;
                }
                //check: nomal qr code
                else if (qrCodeText.startsWith("http://www.qr-se.it")) {
                    // serialNumber stays empty when no matching parameter is found, and the lookup
                    // task below is still started with that empty value.
                    String serialNumber = "";
                    String parseData = qrCodeText.trim();
                    if (parseData.startsWith("http://www.qr-se.it?SN=")) {
                        // The host prefix is stripped before splitting, so the first item starts
                        // with SN=. For example a link ending in ?SN=123&X=4 splits into "SN=123"
                        // and "X=4", and serialNumber becomes "123".
                        String items[] = parseData.replace("http://www.qr-se.it?", "").split("&");
                        for (int i = 0; i < items.length; i++) {
                            String item = items[i];
                            Log.d("SisalHandler", " " + i + " item :" + item);
                            if (item.startsWith("SN=")) {
                                serialNumber = item.replace("SN=", "");
                                Log.d("SisalHandler", "*** trovato ***");
                                break;
                            }
                        }
                    } else if (parseData.startsWith("http://www.qr-se.it?G=")) {
                        // Here the whole link is split without removing the prefix, so the first
                        // item starts with the host and can never match PrSN=. The serial must
                        // come in a later parameter, e.g. ?G=5&PrSN=789 gives "789".
                        String items[] = parseData.split("&");
                        for (int i = 0; i < items.length; i++) {
                            String item = items[i];
                            Log.d("SisalHandler", " " + i + " item :" + item);
                            if (item.startsWith("PrSN=")) {
                                serialNumber = item.replace("PrSN=", "");
                                Log.d("SisalHandler", "*** trovato ***");
                                break;
                            }
                        }
                    }
                    Log.d(logTag, "sn:" + serialNumber);
                    // SN= links go to SerialVerifyTask and G= links to CodeVerifyTask. A link with
                    // the generic prefix in neither form starts no task and, because of the return
                    // below, shows no message either.
                    if (qrCodeText.trim().startsWith("http://www.qr-se.it?SN=")) {
                        //apre il processo da back end
                        SerialVerifyTask serialParseLookupTask = new SerialVerifyTask(MainActivity.this, serialNumber);
                        serialParseLookupTask.execute();
                    }
                    if (qrCodeText.trim().startsWith("http://www.qr-se.it?G=")) {
                        CodeVerifyTask groupLookTask = new CodeVerifyTask(this, serialNumber);
                        groupLookTask.execute();
                    }
                    return;
                }

                //QRCode non valido: non eseguo il lookup del backend
                Toast.makeText(MainActivity.this, "Il QR code non è della schedina del SuperEnalotto", Toast.LENGTH_LONG).show();
            } else {
                // Reached when the scanner result exists but holds no text, for example when the
                // scan screen was left without reading a code.
                Toast.makeText(
                        MainActivity.this,
                        "Scansione fallita, ripetere la scansione.",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds the home screen in this order: action bar, view binding, fonts and click handlers,
     * network-dependent startup tasks, default preferences, push-topic subscriptions, and finally
     * HomeDataTask. HomeDataTask runs whether or not a network was found.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The action bar gets a fixed yellow background and an empty title, so only the home icon
        // and the menu items show.
        getActionBar().setDisplayShowHomeEnabled(true);
        ActionBar actionBar = getActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F6BC20")));
        actionBar.setTitle("");

        bannerImage = (ImageView) findViewById(R.id.banner);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);

        verifyPanel = (LinearLayout) findViewById(R.id.pannello_verifica);
        resultPanel = (LinearLayout) findViewById(R.id.pannello_esito_verifica);
        resultImage = (ImageView) findViewById(R.id.img_esito_verifica);
        resultText = (TextView) findViewById(R.id.tvEsitoVerifica);
        winningCombosText = (TextView) findViewById(R.id.tvCombinazioniVincenti);
        instantWinText = (TextView) findViewById(R.id.descrizioneEsitoVincitaImmediata);

        drawnNumbersPanel = (LinearLayout) findViewById(R.id.pannello_numeri_estratti);
        drawInfoText = (TextView) findViewById(R.id.infoConcorso);
        firstNumberText = (TextView) findViewById(R.id.num1);
        secondNumberText = (TextView) findViewById(R.id.num2);
        thirdNumberText = (TextView) findViewById(R.id.num3);
        fourthNumberText = (TextView) findViewById(R.id.num4);
        fifthNumberText = (TextView) findViewById(R.id.num5);
        sixthNumberText = (TextView) findViewById(R.id.num6);
        jollyText = (TextView) findViewById(R.id.numero_jolly);
        superstarText = (TextView) findViewById(R.id.numero_superstar);
        jollyLabelText = (TextView) findViewById(R.id.testo_numero_jolly);
        superstarLabelText = (TextView) findViewById(R.id.testo_numero_superstar);

        myTicketsPanel = (LinearLayout) findViewById(R.id.leMieSchedine);
        pointTitleText = (TextView) findViewById(R.id.titoloPuntoVendita);
        pointText = (TextView) findViewById(R.id.tvPuntoVendita);
        betTitleText = (TextView) findViewById(R.id.titoloDettaglioGiocata);
        betText = (TextView) findViewById(R.id.tvDettaglioGiocata);
        promoTitleText = (TextView) findViewById(R.id.titoloPromozione);
        promoText = (TextView) findViewById(R.id.tvDettaglioPromozione);

        // One typeface loaded from the assets is shared by every bound text view; a missing font
        // file makes createFromAsset throw here and onCreate fails.
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/Cocon-BoldCondensed.otf");
        resultText.setTypeface(type);
        winningCombosText.setTypeface(type);
        instantWinText.setTypeface(type);
        drawInfoText.setTypeface(type);
        firstNumberText.setTypeface(type);
        secondNumberText.setTypeface(type);
        thirdNumberText.setTypeface(type);
        fourthNumberText.setTypeface(type);
        fifthNumberText.setTypeface(type);
        sixthNumberText.setTypeface(type);
        jollyText.setTypeface(type);
        superstarText.setTypeface(type);
        jollyLabelText.setTypeface(type);
        superstarLabelText.setTypeface(type);
        pointTitleText.setTypeface(type);
        pointText.setTypeface(type);

        betTitleText.setTypeface(type);
        betText.setTypeface(type);
        promoTitleText.setTypeface(type);
        promoText.setTypeface(type);

        checkButton = (ImageView) findViewById(R.id.btnControlla);
        // Both the check button and the animated click-here image start the same scan flow.
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });

		clickHereImage=(ImageView) findViewById(R.id.btnCliccaqui);
		Animation anim = AnimationUtils.loadAnimation(this,R.anim.appear);
		clickHereImage.startAnimation(anim);
		clickHereImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startScan();
			}
		});


        verifyButton = (Button)findViewById(R.id.btnVerifica);
        // The manual check button clears earlier results, shows the verify panel and starts
        // VerifyTask with this activity, the same preparation startScan does before scanning.
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetResultViews();
                showVerifyPanel();
                new VerifyTask(MainActivity.this).execute();
            }
        });
        // StartupTask and AdvConfigTask only start when a network is connected. AdvConfigTask is
        // skipped when savedInstanceState is non-null, so a re-created activity does not fetch the
        // advert configuration or open a second popup; a shown popup is re-created by the fragment
        // manager from its saved fields.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        boolean isInternetConnected = cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
        if(!isInternetConnected){
            Toast.makeText(this, "Non sei connesso ad internet", Toast.LENGTH_LONG).show();
        }else{
            new StartupTask(this).execute();
            if(savedInstanceState == null){
                new AdvConfigTask().execute();
            }
        }
        // Each default below is written only when its key is absent, so values changed in the
        // settings screen survive later launches. All writes go into one editor and reach storage
        // together at the commit at the end of this block.
        PrefsHelper prefsHelper = new PrefsHelper();
        SharedPreferences pref = getSharedPreferences("BRAVANO_APP_IMPOSTAZIONI", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        /* imposto android ID */
        if (!prefsHelper.hasKey(this,"AndroidID")){
            // The device hash is generated and stored only once, on the first launch that finds no
            // AndroidID key.
            String androidId = new DeviceIdGenerator(this).getDeviceHash();
            editor.putString("AndroidID",androidId);
            Log.d(prefsHelper.tag," ho inizializzato AndroidID con : "+androidId);
        }
        /* gestisco musichetta vincita impostazioni di default */
        if (!prefsHelper.hasKey(this,"musichetta_verifica_vincita_caso_vincita")){
            editor.putString("musichetta_verifica_vincita_caso_vincita","ON");
            Log.d(prefsHelper.tag," ho inizializzato musichetta_verifica_vincita_caso_vincita con lo stato ON");
        }
        /* gestisco musichetta perdita impostazioni di default */
        if (!prefsHelper.hasKey(this,"musichetta_verifica_vincita_caso_perdita")){
            editor.putString("musichetta_verifica_vincita_caso_perdita","ON");
            Log.d(prefsHelper.tag," ho inizializzato musichetta_verifica_vincita_caso_perdita con lo stato ON");
        }
        // The AllDevice and Promo subscription requests in these two blocks run only on the launch
        // that seeds the key; on later launches the subscription calls further down take over.
        if (!prefsHelper.hasKey(this,"invia_push_all_device")){
            //abilito la push
            editor.putString("invia_push_all_device","ON");
            Log.d(prefsHelper.tag," ho inizializzato invia_push_all_device con lo stato ON");
            //richiedo l'iscrizione
            FirebaseMessaging.getInstance().subscribeToTopic("AllDevice")
                    .addOnCompleteListener(new AllDeviceSubscribeListener(prefsHelper));
        }
        if (!prefsHelper.hasKey(this,"invia_push_promo")) {
            //abilito la push
            editor.putString("invia_push_promo", "ON");
            Log.d(prefsHelper.tag," ho inizializzato invia_push_promo con lo stato ON");
            //richiedo l'iscrizione
            FirebaseMessaging.getInstance().subscribeToTopic("Promo")
                    .addOnCompleteListener(new PromoSubscribeListener(prefsHelper));
        }
        // commit() writes synchronously, so the defaults are stored before the sound methods,
        // which read the same preferences file, can run.
        editor.commit();

        // The callback runs asynchronously once the instance-id request completes. A failed task
        // is logged and ends the callback without touching any subscription; a success logs the
        // token.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(
                new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if(!task.isSuccessful()){
                            Log.w(logTag,"getInstanceId failed", task.getException());
                        return;
                        }
                        String token = task.getResult().getToken();
                        String msg="token "+token;
                        Log.d(logTag,msg);
                        // The AllDevice topic is subscribed again on every launch while the stored
                        // invia_push_all_device value is "ON".
                        if (prefsHelper.getValue(MainActivity.this, "invia_push_all_device").equals("ON")) {
                            FirebaseMessaging.getInstance().subscribeToTopic("AllDevice");
                        }

                        Log.d(logTag, "Conferma registrazione canale ALLDEVICE");
                    }
                });

        //risottoscrivo la push notification S/N Promo se l'utente lo richiede
        boolean iscrizioneNotifichePromoSi = prefsHelper.hasKey(this, "invia_push_promo")
                && prefsHelper.getValue(MainActivity.this,"invia_push_promo")
                .equals("ON");
        if (iscrizioneNotifichePromoSi) {
            FirebaseMessaging.getInstance().subscribeToTopic("Promo")
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            String msg = "inscrizione Promo CONFERMATA ";
                            if (!task.isSuccessful()) {
                                msg = "inscrizione Promo NON E' STATO POSSIBILE CONFERMARE, si è verificato un problema ";
                            }
                            Log.d(logTag, msg);
                        }
                    });
        }
        new HomeDataTask(this).execute();
    }

    /**
     * Plays the losing tune only when the stored setting is exactly ON; a missing key or any other
     * value leaves the phone silent. The tag is PrefsHelper's simple name, so these lines log
     * under that tag.
     */
    public void playLosingSound() {
        String tag = PrefsHelper.class.getSimpleName();
        SharedPreferences pref = getSharedPreferences("BRAVANO_APP_IMPOSTAZIONI", MODE_PRIVATE);
        boolean soundOnLooserKeyAlreadyExists =
                pref.getString("musichetta_verifica_vincita_caso_perdita", null) != null;
        if (soundOnLooserKeyAlreadyExists) {
            String soundOnLooser = pref.getString("musichetta_verifica_vincita_caso_perdita", null);
            Log.d(tag, "musichetta_verifica_vincita_caso_perdita value  " + soundOnLooser);
            if (soundOnLooser.equals("ON")) {
                playSound("biglietto_perdente");
            }
        }
    }

    /**
     * Same rule as playLosingSound, but for the winning setting and the winning tune.
     */
    public void playWinningSound() {
        String tag = PrefsHelper.class.getSimpleName();
        SharedPreferences pref = getSharedPreferences("BRAVANO_APP_IMPOSTAZIONI", MODE_PRIVATE);
        boolean soundOnWinnerKeyAlreadyExists =
                pref.getString("musichetta_verifica_vincita_caso_vincita", null) != null;
        if (soundOnWinnerKeyAlreadyExists) {
            String soundOnWinner = pref.getString("musichetta_verifica_vincita_caso_vincita", null);
            Log.d(tag, "musichetta_verifica_vincita_caso_vincita value  " + soundOnWinner);
            if (soundOnWinner.equals("ON")) {
                playSound("hai_vinto_superenalotto");
            }
        }
    }

    public void playSound(String fileName) {
        Resources res = getResources();
        // getIdentifier looks up the raw resource id by name at run time. A name with no raw
        // resource gives 0, and openRawResource then throws Resources.NotFoundException before any
        // player is created.
        final InputStream sound = res.openRawResource(res.getIdentifier(fileName, "raw", getPackageName()));
        try {
            sound.close();
        } catch (IOException e) {
        }
        // Each call builds and starts a new player, so two calls in quick succession play at the
        // same time.
        MediaPlayer mp = MediaPlayer.create(this, res.getIdentifier(fileName, "raw", getPackageName()));
        // The player is released once the sound has played.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();
    }

    /**
     * Undoes what showResult sets: every result text is emptied and hidden and both panels
     * collapse. removeAllViews matters because showResult appends a title and one row per ticket
     * panel to myTicketsPanel on each call; without it rows from earlier tickets would pile up.
     */
    public void resetResultViews() {
        resultPanel.setVisibility(View.GONE);
        resultImage.setBackgroundResource(0);
        resultText.setText("");
        resultText.setVisibility(View.GONE);
        winningCombosText.setText("");
        winningCombosText.setVisibility(View.GONE);
        instantWinText.setText("");
        instantWinText.setVisibility(View.GONE);
        drawnNumbersPanel.setVisibility(View.GONE);
        drawInfoText.setText("");
        firstNumberText.setText("");
        secondNumberText.setText("");
        thirdNumberText.setText("");
        fourthNumberText.setText("");
        fifthNumberText.setText("");
        sixthNumberText.setText("");
        jollyText.setText("");
        superstarText.setText("");
        jollyLabelText = (TextView) findViewById(R.id.testo_numero_jolly);
        superstarLabelText = (TextView) findViewById(R.id.testo_numero_superstar);
        myTicketsPanel.removeAllViews();
        pointTitleText.setVisibility(View.GONE);
        pointText.setText("");
        pointText.setVisibility(View.GONE);
        betTitleText.setVisibility(View.GONE);
        betText.setText("");
        betText.setVisibility(View.GONE);
        promoTitleText.setText("");
        promoTitleText.setVisibility(View.GONE);
        promoText.setText("");
        promoText.setVisibility(View.GONE);
    }

    /**
     * The verify and result panels are toggled as a pair, so after either method exactly one of
     * them is visible.
     */
    public void showResultPanel() {
        verifyPanel.setVisibility(View.GONE);
        resultPanel.setVisibility(View.VISIBLE);
    }

    public void showVerifyPanel() {
        verifyPanel.setVisibility(View.VISIBLE);
        resultPanel.setVisibility(View.GONE);
    }

    /**
     * Renders one verification reply: an outcome image and sound, the ordinary and instant
     * winnings, the drawn numbers, the ticket's panels with matches highlighted, the point of
     * sale, the bet details and an optional promotion. It then switches to the result panel and
     * starts ResultReportTask with the raw reply.
     */
    public void showResult(String result) {
        Animation scaleEffect = AnimationUtils.loadAnimation(this, R.anim.appear);
        Log.d(logTag, result);
        try {
            //CASO VERIFICA SCHEDINA
            JSONObject obj = new JSONObject(result);
            // outcomeIndex maps each known descrizioneEsito to a case of the switch below; for
            // example "APERTO" gives 4 and "VINCENTE" gives 2. An unknown value leaves it at -1
            // and reaches default, which shows the raw string as resultText.
            int outcomeIndex = -1;
            String descrizioneEsito = obj.getJSONObject("esito").getString("descrizioneEsito");
            Log.d(logTag, descrizioneEsito);
            switch (descrizioneEsito) {
                case "TERMINI_PAGAMENTO_SCADUTI":
                    outcomeIndex = 0;
                    break;
                case "NON_VINCENTE":
                    outcomeIndex = 1;
                    break;
                case "VINCENTE":
                    outcomeIndex = 2;
                    break;
                case "NON_VINCENTE_E_VINCITE_IMMEDIATE":
                    outcomeIndex = 3;
                    break;
                case "APERTO":
                    outcomeIndex = 4;
                    break;
                case "APERTO_E_VINCITE_IMMEDIATE":
                    outcomeIndex = 5;
                    break;
                case "VINCENTE_E_VINCITE_IMMEDIATE":
                    outcomeIndex = 6;
                    break;
                case "DATI_NON_ANCORA_DISPONIBILI":
                    outcomeIndex = 7;
                    break;
                case "DATI_NON_DISPONIBILI":
                    outcomeIndex = 8;
                    break;
            }
            // Cases pick the outcome image and, for some outcomes, a sound or a fixed text. Cases
            // 3, 5 and 6, the instant-win outcomes, play the winning tune, while plain
            // NON_VINCENTE plays the losing one.
            switch (outcomeIndex) {
                // descrizioneEsito è TERMINI_PAGAMENTO_SCADUTI
                case 0: {
                    resultImage.setBackgroundResource(R.mipmap.img_smile_termini_pagamenti_scaduti);
                    break;
                }

                //descrizioneEsito è NON_VINCENTE
                case 1: {
                    resultImage.setBackgroundResource(R.mipmap.img_smile_non_vincente);
                    playLosingSound();
                    break;
                }
                //descrizioneEsito è VINCENTE
                case 2: {
                    resultImage.setBackgroundResource(R.mipmap.img_smile_vincente1);
                    resultImage.startAnimation(scaleEffect);
                    playWinningSound();
                    break;
                }
                //descrizioneEsito è NON_VINCENTE e VINCITE_IMMEDIATE
                case 3: {
                    resultImage.setBackgroundResource(R.mipmap.img_smile_non_vincente);
                    resultText.setText("Non hai vinto");
                    playWinningSound();
                    break;
                }
                //descrizioneEsito è APERTO
                case 4: {
                    resultImage.setBackgroundResource(R.mipmap.img_smile_aperto);
                    resultText.setText("Il concorso è ancora aperto...\nBuona fortuna per l'estrazione !");
                    break;
                }
                //descrizioneEsito è APERTO e VINCITE_IMMEDIATE
                case 5: {
                    resultImage.setBackgroundResource(R.mipmap.img_smile_aperto);
                    playWinningSound();
                    break;
                }
                //descrizioneEsito è VINCENTE e VINCITE_IMMEDIATE
                case 6: {
                    resultImage.setBackgroundResource(R.mipmap.img_smile_vincente1);
                    resultImage.startAnimation(scaleEffect);
                    playWinningSound();
                    break;
                }
                //descrizioneEsito è: DATI_NON_ANCORA_DISPONIBILI
                case 7: {
                    resultImage.setBackgroundResource(R.mipmap.img_smile_dati_non_ancora_disponibili1);
                    break;
                }

                //descrizioneEsito è DATI_NON_DISPONIBILI
                case 8: {
                    // Returns at once: the rest of the reply is not read and no ResultReportTask
                    // starts for this outcome, unlike every other path through this method,
                    // including the error path.
                    resultImage.setBackgroundResource(R.mipmap.img_smile_dati_non_disponibili);
                    showResultPanel();
                    return;
                }
                default: {
                    resultText.setText(descrizioneEsito);
                    break;
                }
            }
            // Any missing required key from here on, such as concorso, dataEstrazione or
            // dettaglioVincite, throws and jumps to the catch at the end, leaving the screen
            // partly filled and showResultPanel not called.
            JSONObject concorso = obj.getJSONObject("concorso");
            String concorsoNumero = concorso.getString("numero");
            String concorsoAnno = concorso.getString("anno");
            Log.d(logTag, concorsoNumero);
            Log.d(logTag, concorsoAnno);

            long dataEstrazione = obj.getLong("dataEstrazione");
            drawInfoText.setText("Estrazione N." + concorsoNumero + " del " + TicketServer.formatDate(dataEstrazione));
            JSONObject dettaglioVincite = obj.getJSONObject("dettaglioVincite");
            // totaleOrdinaria arrives as a numeric string; a non-numeric value throws
            // NumberFormatException, also handled by the catch at the end.
            long totaleOrdinaria = Long.parseLong(dettaglioVincite.getString("totaleOrdinaria"));
            // resultText shows the text set in the switch above, or the ordinary total when it is not 0.
            resultText.setVisibility(View.VISIBLE);
            if (totaleOrdinaria != 0) {
                resultText.setText(TicketServer.formatCents(totaleOrdinaria) + " Euro");
            }

            JSONArray vincite = dettaglioVincite.getJSONArray("vincite");
            String winningInfo = "";
            // Builds one line per prize row, each beginning with a newline. A row with numero "3",
            // descrizione "5" and totaleVincita 1250 adds "3 combinazioni vincenti con 5 da " plus
            // the formatted amount, while numero "1" uses the singular wording.
            for (int i = 0; i < vincite.length(); i++) {
                JSONObject row = vincite.getJSONObject(i);
                String numero = row.getString("numero");
                String descrizione = row.getString("descrizione");
                long importovincita = row.getLong("totaleVincita");
                // Only this exact description is replaced by the shorter instant-win wording; any
                // other description is shown as the server sent it.
                if (descrizione.equals("Premio Instantaneo 8a Categoria")) {
                    descrizione = "vincita immediata";
                }
                if (Integer.parseInt(numero) > 1) {
                    winningInfo = winningInfo + "\n" + numero + " combinazioni vincenti con " + descrizione + " da " + TicketServer.formatCents(importovincita) + " €";

                } else {
                    winningInfo = winningInfo + "\n" + numero + " combinazione vincente con " + descrizione + " da " + TicketServer.formatCents(importovincita) + " €";
                }
            }
            // With an empty vincite array the combinations text stays hidden and empty, as
            // resetResultViews left it.
            if (vincite.length() > 0) {
                winningCombosText.setVisibility(View.VISIBLE);
                winningCombosText.setText(winningInfo);
            }
            // The instant-win text is made visible even when totaleIstantaneaLordo is null; it
            // then stays empty, so nothing shows. A zero amount shows the no-instant-win sentence
            // instead.
            instantWinText.setVisibility(View.VISIBLE);
            long amountInstantWin = 0;
            if (!dettaglioVincite.isNull("totaleIstantaneaLordo")) {
                String amountInstantWinLordoString = dettaglioVincite.getString("totaleIstantaneaLordo");
                amountInstantWin = Long.parseLong(amountInstantWinLordoString);
                if (amountInstantWin != 0) {
                    String htmlVittoriaImmediata = "<font color=#FFFFFF>Hai vinto</font><BR /><font color=#0C509E> una vincita immediata da € " + TicketServer.formatCents(amountInstantWin) + "</font>";
                    instantWinText.setText(Html.fromHtml(htmlVittoriaImmediata)); //vincita immediata
                    instantWinText.startAnimation(scaleEffect);
                } else {
                    instantWinText.setText("Non hai vinto una vincita immediata");
                }
            }
            // Only the exact APERTO outcome reaches this; APERTO_E_VINCITE_IMMEDIATE already
            // played the tune in case 5.
            if (descrizioneEsito.equals("APERTO") && amountInstantWin > 0) {
                playWinningSound();
            }
            ArrayList<Integer> mainNumbers = new ArrayList<Integer>();
            ArrayList<Integer> superStarNumbers = new ArrayList<Integer>();
            ArrayList<Integer> jollyNumbers = new ArrayList<Integer>();
            // Drawn numbers are read only for the four outcomes of a completed draw. For the
            // others mainNumbers and superStarNumbers stay empty, so no ticket number is
            // highlighted further down.
            if (descrizioneEsito.equals("VINCENTE") || descrizioneEsito.equals("NON_VINCENTE") ||
                    descrizioneEsito.equals("VINCENTE_E_VINCITE_IMMEDIATE") || descrizioneEsito.equals("NON_VINCENTE_E_VINCITE_IMMEDIATE")) {
                JSONArray combinazioneVincente = obj.getJSONArray("combinazioneVincente");
                Log.d(logTag, "combinazioneVincente.length:" + combinazioneVincente.length());
                for (int i = 0; i < combinazioneVincente.length(); i++) {
                    JSONObject combinazioneVincenteItem = combinazioneVincente.getJSONObject(i);
                    String numero = combinazioneVincenteItem.getString("numero");
                    Log.d(logTag, i + " " + numero);
                    String codice = combinazioneVincenteItem.getString("codice");
                    String descrizione = combinazioneVincenteItem.getString("descrizione");
                    Log.d(logTag, "numero_vincita:" + numero + "; numero_codice:" + codice+"; numero_descrizione:" + descrizione);
                    drawnNumbersPanel.setVisibility(View.VISIBLE);
                    // The six main positions are matched by substring in the description, while
                    // SuperStar and Jolly must match exactly. Each main number both fills its
                    // position's text view and joins mainNumbers, which drives the highlighting of
                    // ticket numbers below.
                    if (descrizione.contains("Primo Estratto")) {
                        firstNumberText.setText("" + Integer.parseInt(numero));
                        mainNumbers.add(Integer.parseInt(numero));
                    }
                    if (descrizione.contains("Secondo Estratto")) {
                        secondNumberText.setText("" + Integer.parseInt(numero));
                        mainNumbers.add(Integer.parseInt(numero));
                    }
                    if (descrizione.contains("Terzo Estratto")) {
                        thirdNumberText.setText("" + Integer.parseInt(numero));
                        mainNumbers.add(Integer.parseInt(numero));
                    }
                    if (descrizione.contains("Quarto Estratto")) {
                        fourthNumberText.setText("" + Integer.parseInt(numero));
                        mainNumbers.add(Integer.parseInt(numero));
                    }
                    if (descrizione.contains("Quinto Estratto")) {
                        fifthNumberText.setText("" + Integer.parseInt(numero));
                        mainNumbers.add(Integer.parseInt(numero));
                    }
                    if (descrizione.contains("Sesto Estratto")) {
                        sixthNumberText.setText("" + Integer.parseInt(numero));
                        mainNumbers.add(Integer.parseInt(numero));
                    }
                    if (descrizione.equals("SuperStar")) {
                        superstarText.setText("" + Integer.parseInt(numero));
                        superStarNumbers.add(Integer.parseInt(numero));
                    }
                    if (descrizione.equals("Jolly")) {
                        jollyText.setText("" + Integer.parseInt(numero));
                        jollyNumbers.add(Integer.parseInt(numero));
                    }
                }
            }
            // The ticket area is rebuilt from scratch: a centred title first, then one
            // horizontally scrollable row per panel.
            Typeface myTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Cocon-BoldCondensed.otf");
            Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.clockwise_rotation);
            //Prepara il titolo
            TextView myTicketPanelTitle = new TextView(this);
            myTicketPanelTitle.setText("La tua schedina ");
            myTicketPanelTitle.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            );
            myTicketPanelTitle.setGravity(Gravity.CENTER_HORIZONTAL);
            myTicketPanelTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            myTicketPanelTitle.setTypeface(null, Typeface.ITALIC);

            myTicketPanelTitle.setTextColor(getResources().getColor(R.color.bianco));
            myTicketPanelTitle.setTypeface(myTypeFace);
            myTicketsPanel.addView(myTicketPanelTitle);

            // Each panel becomes a row of round number views: its marcature in orange circles,
            // followed by its special numbers in star circles.
            JSONArray pannelli = obj.getJSONArray("pannelli");
            for (int k = 0; k < pannelli.length(); k++) {
                final HorizontalScrollView scrollView = new HorizontalScrollView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                scrollView.setLayoutParams(layoutParams);
                final LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                JSONObject pannello;
                pannello = pannelli.getJSONObject(k);
                Log.d(logTag, "PANNELLO " + k);
                JSONArray marcature = pannello.getJSONArray("marcature");
                for (int j = 0; j < marcature.length(); j++) {
                    String mainNumbersItemString = marcature.getString(j);
                    Log.d(logTag, "MARCATURA " + j + " " + mainNumbersItemString);
                    TextView ticketNumber = new TextView(this);
                    ticketNumber.setText(mainNumbersItemString + "");
                    LinearLayout.LayoutParams paramsTicketNumber = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    paramsTicketNumber.setMargins(2, 3, 2, 3);
                    ticketNumber.setLayoutParams(paramsTicketNumber);
                    ticketNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    ticketNumber.setGravity(Gravity.CENTER);
                    ticketNumber.setBackgroundResource(R.mipmap.cerchio_arancione_small);
                    ticketNumber.setTextColor(getResources().getColor(R.color.bianco));
                    ticketNumber.setWidth(42);
                    ticketNumber.setHeight(42);
                    ticketNumber.setTypeface(myTypeFace);
                    // Ticket numbers are compared as integers, so "07" on the ticket matches a
                    // drawn 7. A match gets the blue circle and the rotation; a non-numeric value
                    // throws and ends rendering through the catch.
                    if (mainNumbers.contains((Integer.parseInt(mainNumbersItemString)))) {
                        ticketNumber.setBackgroundResource(R.mipmap.cerchio_blu_small);
                        ticketNumber.startAnimation(rotateAnimation);
                    } else {
                        ticketNumber.setBackgroundResource(R.mipmap.cerchio_arancione_small);
                    }
                    linearLayout.addView(ticketNumber);
                }
                JSONArray specialNumbers = pannello.getJSONArray("specialNumbers");
                Log.d(logTag, "specialNumbers.length:" + specialNumbers.length());
                for (int j = 0; j < specialNumbers.length(); j++) {
                    String SpecialNumbersItemString = specialNumbers.getString(j);
                    Log.d(logTag, "SPECIALNUMBERS:" + j + " " + SpecialNumbersItemString);
                    TextView ticketNumber = new TextView(this);
                    ticketNumber.setText(" " + SpecialNumbersItemString + " ");
                    LinearLayout.LayoutParams paramsTicketNumber = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    paramsTicketNumber.setMargins(2, 3, 2, 3);
                    ticketNumber.setLayoutParams(paramsTicketNumber);
                    ticketNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    ticketNumber.setTypeface(null, Typeface.ITALIC);
                    ticketNumber.setBackgroundResource(R.mipmap.cerchio_arancione_stella_small);
                    ticketNumber.setTextColor(Color.parseColor("#FFFFFF"));
                    ticketNumber.setWidth(42);
                    ticketNumber.setHeight(42);
                    ticketNumber.setGravity(Gravity.CENTER);
                    ticketNumber.setTypeface(myTypeFace);
                    // Special numbers are highlighted only against the SuperStar draw, with the
                    // red star circle; the Jolly number is not used for highlighting here.
                    if (superStarNumbers.contains((Integer.parseInt(SpecialNumbersItemString)))) {
                        ticketNumber.setBackgroundResource(R.mipmap.cerchio_rosso_stella_small);
                        ticketNumber.startAnimation(rotateAnimation);
                    } else {
                        ticketNumber.setBackgroundResource(R.mipmap.cerchio_arancione_stella_small);
                    }
                    linearLayout.addView(ticketNumber);
                }
                scrollView.addView(linearLayout);
                myTicketsPanel.addView(scrollView);
            }
            // The point-of-sale block is shown as four lines: the code, then name, address, and
            // town with province.
            JSONObject puntoVendita = obj.getJSONObject("puntoVendita");
            String denominazione = puntoVendita.getString("denominazione");
            String comune = puntoVendita.getString("comune");
            String indirizzo = puntoVendita.getString("indirizzo");
            String provincia = puntoVendita.getString("provincia");
            String codicePVD = puntoVendita.getString("codicePvd");
            Log.d(logTag, denominazione);
            Log.d(logTag, comune);
            Log.d(logTag, indirizzo);
            Log.d(logTag, provincia);
            String pointString = "";
            pointString += "Codice punto vendita " + codicePVD + "\n";
            pointString += denominazione + "\n";
            pointString += indirizzo + "\n";
            pointString += comune + " " + provincia;
            pointTitleText.setVisibility(View.VISIBLE);
            pointText.setVisibility(View.VISIBLE);
            pointText.setText(pointString);
            // betInfo starts with the bet type and code, then optional system details, then
            // combinations and cost, validation date-time and draw date, one per line.
            JSONObject tipoGiocata = obj.getJSONObject("tipoGiocata");
            String descrizioneTipoGiocata = tipoGiocata.getString("descrizione");
            String betInfo = "";
            betInfo += descrizioneTipoGiocata + "\n";

            String codiceGiocata = obj.getString("codiceGiocata");
            betInfo += "Codice giocata " + codiceGiocata + "\n";

            JSONObject numeroCombinazioni = obj.getJSONObject("numeroCombinazioni");
            String descrizioneCombinazioni = numeroCombinazioni.getString("descrizione");

            String costoGiocata = obj.getString("costoGiocata");
            long dateEffettuazione = obj.getLong("dataEffettuazione");


            // sistemaBacheca is optional; when present it adds the coupon progress and the
            // system's total cost and winnings before the combinations line.
            if (!obj.isNull("sistemaBacheca")) {
                Log.d(logTag, "sistemaBacheca != null");
                JSONObject sistemaBacheca = obj.getJSONObject("sistemaBacheca");
                long costoTotale = sistemaBacheca.getLong("costoTotale");
                String cedoleTotali = sistemaBacheca.getString("cedoleTotali");
                String progressivoCedola = sistemaBacheca.getString("progressivoCedola");
                long vincitaTotale = sistemaBacheca.getLong("vincitaTotale");
                betInfo += "Progressivo cedola " + progressivoCedola + " - Cedole totali " + cedoleTotali + "\n";
                betInfo += "Costo sistema " + TicketServer.formatCents(costoTotale) + "€ - Vincita sistema " + TicketServer.formatCents(vincitaTotale) + "€" + "\n";
            } else {
                Log.d(logTag, "sistemaBacheca è null");
            }
            betInfo += "Combinazioni: " + descrizioneCombinazioni + " - Costo giocata: " + TicketServer.formatCents(Long.parseLong(costoGiocata)) + " Euro" + "\n";
            betInfo += "Convalidata il " + TicketServer.formatDateTime(dateEffettuazione) + "\n";
            betInfo += "Data estrazione " + TicketServer.formatDate(dataEstrazione);

            betTitleText.setVisibility(View.VISIBLE);
            betText.setVisibility(View.VISIBLE);
            betText.setText(betInfo);

            // promozione is optional; when present its name becomes the promo title and the text
            // lists the description, the ticket codes and then the event codes, one per line.
            if (!obj.isNull("promozione")) {
                Log.d(logTag, "promozione != null");
                JSONObject promozione = obj.getJSONObject("promozione");
                String namePromozione = promozione.getString("name");
                String descriptionPromozione = promozione.getString("description");
                Log.d(logTag, "namePromozione " + namePromozione);
                Log.d(logTag, "descriptionPromozione " + descriptionPromozione);
                String promotionInfoText = "";
                promoTitleText.setVisibility(View.VISIBLE);
                promoTitleText.setText(namePromozione);
                promotionInfoText += descriptionPromozione + "\n";
                promotionInfoText += "\n" + "I tuoi ticket:"+"\n";
                JSONArray ticketCodes = promozione.getJSONArray("ticketCodes");
                for (int i = 0; i < ticketCodes.length(); i++) {
                    String ticketCode = ticketCodes.getString(i);
                    Log.d(logTag, "Ticket code " + ticketCode);
                    promotionInfoText += ticketCode + "\n";
                }
                promotionInfoText += "\n" + "Ticket vincenti:"+"\n";
                JSONArray eventCodes = promozione.getJSONArray("eventCodes");
                for (int i = 0; i < eventCodes.length(); i++) {
                    String eventCode = eventCodes.getString(i);
                    Log.d(logTag, "Event code " + eventCode);
                    promotionInfoText += eventCode + "\n" ;
                }
                promoText.setVisibility(View.VISIBLE);
                promoText.setText(promotionInfoText);
            } else {
                Log.d(logTag, "promozione è null");
            }
            showResultPanel();
        } catch (Exception e) {
            // Any JSON or number-format error in the reply lands here. Views already filled stay
            // as they are and the result panel is not switched in, but the report task below still
            // runs with the same reply.
            Toast.makeText(MainActivity.this, "Ooops! Si è verificato un errore ...", Toast.LENGTH_LONG).show();
        }
        // Sends the raw reply on to ResultReportTask after both success and failure; only the
        // DATI_NON_DISPONIBILI early return skips it.
        ResultReportTask resultReportTask = new ResultReportTask(this, result);
        resultReportTask.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Clears earlier results, configures an IntentIntegrator for QR codes with the custom capture
     * screen, then builds and starts the scan intent by hand from the integrator's settings. The
     * result comes back to onActivityResult.
     */
    public void startScan() {
        resetResultViews();
        showVerifyPanel();
        IntentIntegrator integrator = new IntentIntegrator(MainActivity.this);
        // Each extra's Java type decides which putExtra overload is used when copying into the
        // intent below: booleans and the Long timeout keep their type, and the prompt text goes
        // through the string branch.
        integrator.moreExtras.put("SCAN_ORIENTATION_LOCKED", false);
        integrator.moreExtras.put("TIMEOUT", 15000L);
        integrator.desiredBarcodeFormats = IntentIntegrator.QR_CODE_TYPES;
        integrator.moreExtras.put("PROMPT_MESSAGE","Inquadra il QR code chè si trova sulla ricevuta\n" +
                "di gioco per sapere subito se hai vinto!");
        // The custom capture activity replaces the library's default scan screen.
        integrator.captureActivity = CustomScannerActivity.class;
        integrator.moreExtras.put("BEEP_ENABLED", false);

        // builds the scan intent from the integrator settings
        Activity activity = integrator.activity;
        // captureActivity is set to CustomScannerActivity just above, so this fallback does not apply in this
        // path.
        if (integrator.captureActivity == null) {
            integrator.captureActivity = CaptureActivity.class;
        }
        // The intent targets the capture activity directly and carries the SCAN action string that
        // the library's capture screen reads.
        Intent scanIntent = new Intent(activity, integrator.captureActivity);
        scanIntent.setAction("com.google.zxing.client.android.SCAN");
        if (integrator.desiredBarcodeFormats != null) {
            // Formats are joined with commas, e.g. a list holding only QR_CODE becomes "QR_CODE";
            // two formats A and B become "A,B".
            StringBuilder formats = new StringBuilder();
            for (String format : integrator.desiredBarcodeFormats) {
                if (formats.length() > 0) {
                    formats.append(',');
                }
                formats.append(format);
            }
            scanIntent.putExtra("SCAN_FORMATS", formats.toString());
        }
        // CLEAR_TOP removes any scan screen already above this activity in the task instead of
        // stacking a second one.
        scanIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        scanIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // Any value not of the listed types is sent as its toString() text; a null value would
        // throw here, since toString() is called on it.
        for (Map.Entry<String, Object> entry : integrator.moreExtras.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Integer) {
                scanIntent.putExtra(key, (Integer) value);
            } else if (value instanceof Long) {
                scanIntent.putExtra(key, (Long) value);
            } else if (value instanceof Boolean) {
                scanIntent.putExtra(key, (Boolean) value);
            } else if (value instanceof Double) {
                scanIntent.putExtra(key, (Double) value);
            } else if (value instanceof Float) {
                scanIntent.putExtra(key, (Float) value);
            } else if (value instanceof Bundle) {
                scanIntent.putExtra(key, (Bundle) value);
            } else {
                scanIntent.putExtra(key, value.toString());
            }
        }
        // The scanner's request code is checked again in onActivityResult
        Fragment fragment = integrator.fragment;
        // With the activity constructor used above, fragment and supportFragment stay null, so the
        // call reaches the last branch and the result returns to this activity's onActivityResult.
        if (fragment != null) {
            fragment.startActivityForResult(scanIntent, IntentIntegrator.REQUEST_CODE);
        } else {
            androidx.fragment.app.Fragment supportFragment = integrator.supportFragment;
            if (supportFragment != null) {
                FragmentHostCallback host = supportFragment.mHost;
                if (host == null) {
                    throw new IllegalStateException("Fragment " + supportFragment + " not attached to Activity");
                }
                host.onStartActivityFromFragment(supportFragment, scanIntent, IntentIntegrator.REQUEST_CODE, null);
            } else {
                integrator.activity.startActivityForResult(scanIntent, IntentIntegrator.REQUEST_CODE);
            }
        }
    }

    /**
     * Shows the advert image banner from a file already in the app's data directory, named by
     * advert.imageUrl. The flags in advert are the strings TRUE and NULL, compared
     * case-sensitively.
     */
    public void showBanner() {
        String idBanner = advert.id;
        String isAvailable = advert.available;
        String imageBanner = advert.imageUrl;
        String  isLink = advert.link;
        Log.d(logTag,"***");
        Log.d("id_advbanner",idBanner);
        Log.d("available_advbanner",isAvailable);
        Log.d("image_advbanner",imageBanner);
        Log.d("is_link",isLink);

        // Either condition hides the banner and drops its bitmap: available must be exactly TRUE,
        // and imageUrl must be anything but the string NULL.
        if( !isAvailable.equals("TRUE") || imageBanner.equals("NULL")){
            bannerImage.setImageBitmap(null);
            bannerImage.setVisibility(View.GONE);
            return;
        }
        String fileName = this.advert.imageUrl;
        String packageName = "it.bravano.bravano";
        // The image is looked up by its plain file name in the package's data directory, so
        // imageUrl is used as a file name there, not fetched as a link.
        String pathFile = "/data/data/"+packageName+"/";
        File file = new File(pathFile+fileName);
        boolean exists = file.exists();
        if( exists ){
            Log.d("ImageManager","Il file "+fileName+" esiste");
        }else{
            Log.d("ImageManager","Il file "+fileName+" non esiste");
        }
        // If the file is absent, the banner is left as it was: neither hidden nor given a new
        // image or click listener.
        if( exists ){
            // processo di creazione bitmap
            String filePath = pathFile+this.advert.imageUrl;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            bannerImage.setImageBitmap(bitmap);
            bannerImage.setVisibility(View.VISIBLE);
            // A linked banner opens the default banner address followed by the advert id in an
            // external viewer. Otherwise the listener is cleared, so a click left over from an
            // earlier linked banner no longer fires.
            if(isLink.equals("TRUE")){
                bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    Log.d("Banner","clicked");
                    String url = ServerUrls.defaultBannerUrl+idBanner;
                    Log.d("Banner url",url);
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                    }
                });
            }else{
                bannerImage.setOnClickListener(null);
            }
        }
    }

    /**
     * url, deviceId, width and height are plain fields, not fragment arguments. They must be set
     * before show(); the dialog saves them for a copy re-created by the system.
     */
    public void showAdvertDialog(String htmlUrl, String deviceId,String width,String height){
        AdvBannerDialog advBannerDialog = new AdvBannerDialog();
        advBannerDialog.url = htmlUrl;
        advBannerDialog.deviceId = deviceId;
        advBannerDialog.width = width;
        advBannerDialog.height= height;
        advBannerDialog.show(getFragmentManager(),"");
        Log.d("UltimaEstrazione"," url"+htmlUrl+" deviceId"+deviceId);
    }

    /**
     * Background fetch of the advert configuration. doInBackground posts to the advert address and
     * parses the home banner and popup settings into the fields below, then onPostExecute applies
     * them on the UI thread. The fields are filled only when the result is OK.
     */
    public class AdvConfigTask extends AsyncTask<Void,Void, Object> {
        public final String homePageKey = "home_page";
        public final String dialogPageKey = "dialog_home_page";
        public String bannerEnabled;
        public String bannerLink;
        public String bannerWidth;
        public String bannerHeight;
        public String dialogEnabled;
        public String dialogLink;
        public String dialogWidth;
        public String dialogHeight;

        @Override
        public Object doInBackground(Void... params) {
            String result;
            // The query asks for the home_page configuration with an empty deviceId and the app
            // version; the POST itself carries no body.
            String serverUrl = ServerUrls.defaultAdvUrl+"?deviceId=&page="+homePageKey+"&version="+ServerUrls.appVersion;
            String responseString = null;

            HttpParams httpParameters = new BasicHttpParams();
            HttpClient client = new DefaultHttpClient(httpParameters);
            HttpPost post = new HttpPost(serverUrl);
            post.setHeader("Content-type", "application/json");
            InputStream is = null;
            try {
                // execute HTTP post request
                HttpResponse response = client.execute(post);
                HttpEntity resEntity = response.getEntity();
                is = resEntity.getContent();

                // Reads the whole reply line by line, appending a newline after each; the JSON
                // parser ignores those newlines.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();

                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                responseString = sb.toString();

            } catch (Exception e1) {
            } finally {
                try {
                    if (is != null) is.close();
                } catch (Exception e2) {
                }
                // The connection manager is shut down in finally, so it is released whether the
                // request succeeded or threw.
                client.getConnectionManager().shutdown();
            }
            // A failed request leaves responseString null, which makes the parse below fail. That
            // failure, or any missing object or key, drops to the ERROR branch; both home_page and
            // dialog_home_page must be present for OK.
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                /* home banner */
                JSONObject bannerObject = jsonObject.getJSONObject(homePageKey);
                bannerEnabled = bannerObject.getString("enabled");
                bannerLink = bannerObject.getString("link");
                bannerWidth = bannerObject.getString("width");
                bannerHeight = bannerObject.getString("height");
                /* dialog*/
                JSONObject dialogObject = jsonObject.getJSONObject(dialogPageKey);
                dialogEnabled = dialogObject.getString("enabled");
                dialogLink = dialogObject.getString("link");
                dialogWidth = dialogObject.getString("width");
                dialogHeight = dialogObject.getString("height");

                result = "OK";
            } catch (Exception e) {
                Log.d("Json excepiton", e.getMessage());
                result =  "ERROR";
            }
            return result;
        }

        /**
         * On OK the home WebView is either sized and loaded or hidden, and the popup opens if
         * enabled. On ERROR the WebView is hidden and no popup appears.
         */
        @Override
        public void onPostExecute(Object result) {
            final String r = (String)result;

            if(r.equals("OK")){
                // The enabled flags are upper-cased first, so "true" and "True" both count. Sizing
                // follows the same dp rule as the popup: width "320" at density 3.0 gives
                // 320*3.0+0.5 = 960.5, cast to 960 pixels.
                if(bannerEnabled.toUpperCase().equals("TRUE")) {
                    webView.loadUrl(bannerLink + "?deviceId=");
                    float density = getResources().getDisplayMetrics().density;
                    int densityWidth = (int) (Integer.parseInt(bannerWidth) * density + 0.5f);
                    int densityHeight = (int) (Integer.parseInt(bannerHeight) * density + 0.5f);
                    ViewGroup.LayoutParams lp = webView.getLayoutParams();
                    lp.width = densityWidth;
                    lp.height = densityHeight;
                    webView.setLayoutParams(lp);
                    webView.setWebViewClient(new HomeWebViewClient(this));
                }else{
                    webView.setVisibility(View.GONE);
                }
                if(dialogEnabled.toUpperCase().equals("TRUE")) {
                    // The popup gets an empty deviceId, so its request ends in deviceId= with no
                    // value.
                    showAdvertDialog(dialogLink, "" ,dialogWidth,dialogHeight);
                }
            }
            if(r.equals("ERROR")){
                webView.setVisibility(View.GONE);
            }
        }
    }
}
