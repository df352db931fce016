/*
 * Runs a settings screen with toggles for sounds and promotional notifications, plus version
 * information. onCreate binds the views, applies a custom font and calls loadPreferences to
 * restore checkbox states and start the version check. It then shows the built-in version and only
 * afterwards attaches the checkbox listeners, each of which writes "ON" or "OFF" through
 * saveSetting. The promo toggle also subscribes to or unsubscribes from the Firebase topic Promo,
 * and only warns when offline. VersionCheckTask fetches JSON on a background thread through
 * downloadVersionJson, stores it in versionInfo, and the UI thread shows the version on success.
 */
package it.bravano.bravano;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;


import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.messaging.FirebaseMessaging;

import e.a.a.PrefsHelper;
import e.a.a.ServerUrls;
import e.a.a.StatusInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class ActivityImpostazioni extends Activity {
	/**
	 * Log tag used by the listeners and by the inner task.
	 */
	public String tag = ActivityImpostazioni.class.getSimpleName();
	//VersionCheckTask
	public StatusInfo versionInfo;

	public TextView tlb;
	public TextView txtGenerali;
	public TextView txtMusichettaVincita;
	public TextView txtMusichettaPerdita;
	public TextView txtNotificaPromo;
	public TextView txtNotificaVincita;
	
	
	public TextView txtTitoloInfo;
	public TextView txtVersioneApp;
	public TextView txtVersioneAppMostrata;
	
	public TextView txtUltimaVersioneApp;
	public TextView txtUltimaVersioneAppMostrata;
	
	public TextView txtTitoloDeveloper;
	public TextView txtDeveloper;
	
	public TextView txtTitoloNotifiche;
	
	public CheckBox checkBoxMusichettaVincita;
	public CheckBox checkBoxMusichettaPerdita;
	public CheckBox checkBoxNotificaPromo;
	public CheckBox checkBoxNotificaVincita;

	/**
	 * Writes one string value to the BRAVANO_APP_IMPOSTAZIONI preferences file. The local tag
	 * shadows the field, so these log lines carry the PrefsHelper class name.
	 */
	public void saveSetting(String key,String value)
	{
		//stringa tag
		String tag = PrefsHelper.class.getSimpleName();
		
		// loadPreferences reads through PrefsHelper, so saved toggles
		// reappear only if PrefsHelper reads this same file.
		SharedPreferences settings = getSharedPreferences("BRAVANO_APP_IMPOSTAZIONI", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        
        // commit writes synchronously, so the value is stored before the listener that called this
        // returns.
        editor.commit();
        Log.d(tag, key+ " impostato a  "+value); 
	}
	
	public void loadPreferences()
	{
		//cerco se trova i valori nelle preferenze
		PrefsHelper ph = new PrefsHelper();
		
		// A missing key leaves the checkbox in its layout state. Any stored value other than "ON"
		// is shown as OFF.
		if (ph.hasKey(this,"musichetta_verifica_vincita_caso_vincita"))
		{
			String value = ph.getValue(this,"musichetta_verifica_vincita_caso_vincita");
				
			if (value.equals("ON"))
			{
				checkBoxMusichettaVincita.setChecked(true);
				checkBoxMusichettaVincita.setText("ON");
				
			}
			else
			{
				checkBoxMusichettaVincita.setChecked(false);
				checkBoxMusichettaVincita.setText("OFF");
			}
		}
		
		if (ph.hasKey(this,"musichetta_verifica_vincita_caso_perdita"))
		{
			String value = ph.getValue(this,"musichetta_verifica_vincita_caso_perdita");
				
			if (value.equals("ON"))
			{
				checkBoxMusichettaPerdita.setChecked(true);
				checkBoxMusichettaPerdita.setText("ON");
				
			}
			else
			{
				checkBoxMusichettaPerdita.setChecked(false);
				checkBoxMusichettaPerdita.setText("OFF");
			}
		}
		
		if (ph.hasKey(this,"invia_push_promo"))
		{
			String value = ph.getValue(this,"invia_push_promo");
				
			if (value.equals("ON"))
			{
				checkBoxNotificaPromo.setChecked(true);
				checkBoxNotificaPromo.setText("ON");
				
			}
			else
			{
				checkBoxNotificaPromo.setChecked(false);
				checkBoxNotificaPromo.setText("OFF");
			}
		}
		
		// A long press replaces the version text with the stored AndroidID value, but only when
		// one exists. Returning false leaves the event unconsumed.
		txtVersioneAppMostrata.setOnLongClickListener(new View.OnLongClickListener() {

            public boolean onLongClick(View v) {
            	String tag = PrefsHelper.class.getSimpleName();
            	SharedPreferences settings = getSharedPreferences("BRAVANO_APP_IMPOSTAZIONI", MODE_PRIVATE);
            	
            	if (settings.getString("AndroidID", null) != null)
    			{

    				String AndroidID = settings.getString("AndroidID", null);
    				Log.d(tag, "AndroidID value  "+AndroidID);
    				txtVersioneAppMostrata.setText(AndroidID);
    				
    			}
            	
            	return false;
            }
		});
    	
    	//controllo se c'è connessione dati attiva
    	ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
    	// Connected requires non-null active network info that is both available and connected.
    	boolean isConnected = connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
		    && connectivityManager.getActiveNetworkInfo().isConnected();
    	// The version check runs only when connected. When offline the latest-version field keeps
    	// its layout text.
    	if(isConnected)
		{
    		// doInBackground ignores the empty string argument.
    		new VersionCheckTask().execute("");
		}
		
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.activity_impostazioni);
		
		// Action bar styling: colored background, no title, and an up arrow that arrives as
		// android.R.id.home in onOptionsItemSelected.
		ActionBar ab = getActionBar();
		ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F6BC20")));
		ab.setDisplayShowHomeEnabled(true);
		ab.setTitle("");
		
		//back menu in alto a sinistra
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setHomeAsUpIndicator(R.mipmap.ic_action_back);
	
		tlb = (TextView)findViewById(R.id.txtTitolo);
		txtGenerali = (TextView)findViewById(R.id.titoloGenerali);
		txtMusichettaVincita = (TextView)findViewById(R.id.testoMusichettaVerificaCasoVincita);
		txtMusichettaPerdita = (TextView)findViewById(R.id.testoMusichettaVerificaCasoPerdita);
		
		txtNotificaPromo = (TextView)findViewById(R.id.testoNotificaPromo);
		txtNotificaVincita = (TextView)findViewById(R.id.testoNotificaVincita);
		
		
		txtTitoloInfo = (TextView)findViewById(R.id.titoloInfo);
		txtVersioneApp = (TextView)findViewById(R.id.tvVersioneInstallata);
		txtVersioneAppMostrata = (TextView)findViewById(R.id.testoVersioneInstallata);
		
		txtUltimaVersioneApp = (TextView)findViewById(R.id.tvUltimaVersione);
		txtUltimaVersioneAppMostrata = (TextView)findViewById(R.id.testoUltimaVersione);
		
		txtTitoloDeveloper = (TextView)findViewById(R.id.tvDeveloper);
		txtDeveloper = (TextView)findViewById(R.id.testoDeveloper);
		
		txtTitoloNotifiche = (TextView)findViewById(R.id.titoloNotifiche);
		
		checkBoxMusichettaVincita = (CheckBox)findViewById(R.id.checkBoxMusichettaVerificaCasoVincita);
		checkBoxMusichettaPerdita = (CheckBox)findViewById(R.id.checkBoxMusichettaVerificaCasoPerdita);
		checkBoxNotificaPromo = (CheckBox)findViewById(R.id.checkBoxNotificaPromo);
		checkBoxNotificaVincita = (CheckBox)findViewById(R.id.checkBoxNotificaVincita);
		// One Typeface from assets is shared by every label and checkbox.
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Cocon-BoldCondensed.otf");        
		
		tlb.setTypeface(font);
		txtGenerali.setTypeface(font);
		txtMusichettaVincita.setTypeface(font);
		txtMusichettaPerdita.setTypeface(font);
		txtNotificaPromo.setTypeface(font);
		txtNotificaVincita.setTypeface(font);
		
		txtTitoloInfo.setTypeface(font);
		txtVersioneApp.setTypeface(font);
		txtVersioneAppMostrata.setTypeface(font);
		txtUltimaVersioneApp.setTypeface(font);
		txtUltimaVersioneAppMostrata.setTypeface(font);
		txtTitoloDeveloper.setTypeface(font);
		txtDeveloper.setTypeface(font);
		txtTitoloNotifiche.setTypeface(font);
		
		checkBoxMusichettaVincita.setTypeface(font);
		checkBoxMusichettaPerdita.setTypeface(font);
		checkBoxNotificaPromo.setTypeface(font);
		checkBoxNotificaVincita.setTypeface(font);
		
		// Created before loadPreferences, because the version check that call starts writes into
		// this object.
		versionInfo = new StatusInfo();
 	    //carico le preferenze nei textView
		loadPreferences();
		//set version
		String current = ServerUrls.appVersion;
		// The installed version shown is the app's own version string, not a value read from the
		// package.
		txtVersioneAppMostrata.setText("V."+current);
	    		    	
		// Listeners are attached only after loadPreferences has restored the checkbox states.
		// Restoring therefore does not fire them, re-save the values or change the Firebase
		// subscription.
		checkBoxMusichettaVincita.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	         // The handler reads the state from the checkbox instead of the isChecked parameter;
	         // both hold the new state. The label and the stored value mirror it as ON or OFF.
	         if (checkBoxMusichettaVincita.isChecked())
	         {
	        	
	        	 Log.d(tag, " musichetta_verifica_vincita_caso_vincita ON"); 
	        	 checkBoxMusichettaVincita.setText("ON");
	        	 saveSetting("musichetta_verifica_vincita_caso_vincita","ON");
	         }
	         else
	         { 
	        	 
	        	 Log.d(tag, " musichetta_verifica_vincita_caso_vincita OFF"); 
	        	 checkBoxMusichettaVincita.setText("OFF");
	        	 saveSetting("musichetta_verifica_vincita_caso_vincita","OFF");
	         }
	         
	       
	         }
	     });
		
		checkBoxMusichettaPerdita.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	         // Same scheme as the win-sound toggle, under the key for the losing case.
	         if (checkBoxMusichettaPerdita.isChecked())
	         {
	        	
	        	 Log.d(tag, " musichetta_verifica_vincita_caso_perdita ON"); 
	        	 checkBoxMusichettaPerdita.setText("ON");
	        	 saveSetting("musichetta_verifica_vincita_caso_perdita","ON");
	         }
	         else
	         { 
	        	 
	        	 Log.d(tag, " musichetta_verifica_vincita_caso_perdita OFF"); 
	        	 checkBoxMusichettaPerdita.setText("OFF");
	        	 saveSetting("musichetta_verifica_vincita_caso_perdita","OFF");
	         }
	         
	       
	         }
	     });
		
		
		checkBoxNotificaPromo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	         
	         //controllo se c'è connessione dati attiva
		    	ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		    	// Checked on every toggle, because the promo preference is only saved together
		    	// with a topic change.
		    	boolean isConnected = connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
				    && connectivityManager.getActiveNetworkInfo().isConnected();
		    
		    	 // When offline, only the toast is shown. saveSetting, the label update and the
		    	 // topic call are skipped.
		    	 if (!isConnected)
     			{
     				 //non connesso a internet
         			 Toast toast = Toast.makeText(ActivityImpostazioni.this, "Per cambiare l'impostazione deve essere attivo il traffico dati", Toast.LENGTH_LONG);
     	        	 toast.show();
     	        	 
     				
     			}
		    	
		    	else
		    	{
		 
		    		 if (checkBoxNotificaPromo.isChecked())
				         {
				        	
				        	 Log.d(tag, " invia_push_promo ON"); 
				        	 checkBoxNotificaPromo.setText("ON");
				        	 // The preference is saved before the subscription completes, whatever
				        	 // its outcome. The completion listener only logs success or failure.
				        	 saveSetting("invia_push_promo","ON");
				        	 
				        	//se la checkbox è virata su ON attivo anche l'inscrizione al topic di firebase
				     		FirebaseMessaging.getInstance().subscribeToTopic("Promo").addOnCompleteListener(new OnCompleteListener<Void>() {
							              @Override
							              public void onComplete(Task<Void> task) {
							            	 String msg = "inscrizione Promo ATTIVATA ";
							                 if (!task.isSuccessful()) {
							                     msg = "inscrizione Promo NON EFFETTUATA, si è verificato un problema ";
							                 }
							                 Log.d(tag, msg);
				
							                 
							              }
				     		});
				         }
				         else
				         { 
				        	 
				        	 Log.d(tag, " invia_push_promo OFF"); 
				        	 checkBoxNotificaPromo.setText("OFF");
				        	 saveSetting("invia_push_promo","OFF");
				        	 
				        	//se la checkbox è virata su off disattivo anche l'inscrizione al topic di firebase
				     		FirebaseMessaging.getInstance().unsubscribeFromTopic("Promo").addOnCompleteListener(new OnCompleteListener<Void>() {
							              @Override
							              public void onComplete(Task<Void> task) {
							            	  String msg = "cancellazione inscrizione Promo effettuata ";
							                 if (!task.isSuccessful()) {
							                     msg = "cancellazione inscrizione Promo NON EFFETTUATA, si è verificato un problema ";
							                 }
							                 Log.d(tag, msg);
				
							                 
							              }
				     		});
				         }
				         
				         
		    	}	       
	         }
	     });
		
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_impostazioni, menu);
        // Returning false keeps the inflated menu from being shown. The up arrow still reaches
        // onOptionsItemSelected.
        return false;
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //funzione bottone home in alto a sinistra
        if (id == android.R.id.home) {
        	// Home closes this screen and returns to whatever started it.
        	ActivityImpostazioni.this.finish();
            return true;
        }
        
        return super.onOptionsItemSelected(item);
    }
	
	/**
	 * Runs downloadVersionJson off the UI thread and returns an outcome string. versionInfo
	 * carries the parsed data over to onPostExecute.
	 */
	public class VersionCheckTask extends AsyncTask<String, Void, String>
	{
		
		@Override
		public void onPreExecute() {
			
		}
		
		@Override
		public void onProgressUpdate(Void... values) {
		}
		
		@Override
		public String doInBackground(String... params) {
			// Outcome markers. onPostExecute compares the result against the literal text of the
			// success marker.
			String OK_STATUS_ASYNC_TASK = "OK_STATUS_ASYNC_TASK";
			String ERROR = "ERRORE";
			
			String result_request ="";
			try {
				
				result_request = downloadVersionJson();
				//log
				Log.d(tag, result_request);
				
				
				// The JSON must contain both "status" and "version". A missing key or a network
				// error ends in the catch below, returns ERRORE and leaves the field unchanged.
				JSONObject JSO = new JSONObject(result_request);
				String m_status = JSO.getString("status");
				String m_version = JSO.getString("version");
				Log.d(tag, "status:  " + m_status);
				Log.d(tag, "version:  " + m_version);
				
				// Set on the worker thread. AsyncTask runs onPostExecute after doInBackground has
				// returned, so the values are there when version is read.
				versionInfo.status = m_status;
				versionInfo.version = m_version;
				
				
				return OK_STATUS_ASYNC_TASK;
			}	catch (Exception e) {
				  Log.d(tag, "Errore:  " + e.getMessage());
				  return ERROR;
				}
			
			
			
		}
		
		@Override
		public void onPostExecute(String result) {
		      Log.d(tag, "result :" +  result  );
		      
		      // Only a success updates the latest-version field, prefixed with V. like the
		      // installed version.
		      if (result.equals("OK_STATUS_ASYNC_TASK"))
				{
		    	  txtUltimaVersioneAppMostrata.setText("V."+versionInfo.version);
		    	 
				}
		      
		}
		
	}
	
	/**
	 * Performs a blocking GET of ServerUrls.versionUrl and returns the whole body as one string.
	 * Android forbids network calls on the UI thread, so it is called from VersionCheckTask's
	 * background method.
	 */
	public final String downloadVersionJson() throws IOException 
	{
		InputStream is = null;
        
		try {
            URL url = new URL(ServerUrls.versionUrl);
            
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Read timeout 10 s and connect timeout 15 s. Exceeding either throws an IOException,
            // which propagates to the caller.
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            
            // Starts the query
            conn.connect();
            // The response code is only logged. For an error status, getInputStream throws an
            // IOException instead of returning the body.
            int response = conn.getResponseCode();
            Log.d(tag, "The response is: " + response);
            is = conn.getInputStream();
            
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder RS = new StringBuilder();
            String line;
            // Lines are concatenated without separators. This is enough for JSON, where line
            // breaks between tokens are only whitespace.
            while ((line = rd.readLine()) != null) {
            RS.append(line);
            }
            
            String RS_string = new String(RS);
         
            return RS_string;
            
            // Makes sure that the InputStream is closed after the app is
            // finished using it.
        } finally {
            if (is != null) {
                is.close();
            } 
        }
		
	}

}
