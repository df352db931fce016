/*
 * Shows an age-confirmation screen with two buttons in a custom font. Yes stores ADULT_TRUE
 * through AgePreferences and reads it back for a log line. It then opens MainActivity only when an
 * active network connection exists; otherwise it shows a toast and stays on this screen. No stores
 * ADULT_FALSE, logs the read-back value and finishes the activity.
 */
package it.bravano.bravano;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import e.a.a.AgePreferences;

public class ActivityChech18Years extends Activity {
	public String tag = ActivityChech18Years.class.getSimpleName();
	
	public TextView messageText;
	public TextView secondMessageText;
	
	public Button yesButton;
	public Button noButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_check_18_years);
		
		
		messageText = (TextView)findViewById(R.id.txtMessage);
		yesButton = (Button)findViewById(R.id.button_SI);
		noButton = (Button)findViewById(R.id.button_NO);
		
		
		secondMessageText = (TextView)findViewById(R.id.txtMessage1);
		
		
		// The font is loaded from assets once and applied to both messages and both buttons.
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Cocon-BoldCondensed.otf");        
        
		messageText.setTypeface(font);
		secondMessageText.setTypeface(font);
		
		
		yesButton.setTypeface(font);
		noButton.setTypeface(font);
		
		yesButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	
    			//imposto la maggiore età
    			AgePreferences app_preferences = new AgePreferences();
    			app_preferences.setAdultConfirmed(getApplicationContext(), AgePreferences.ADULT_TRUE);
    			// The value is read back only for logging and does not affect the flow.
    			boolean isAdult = app_preferences.isAdultConfirmed(getApplicationContext());
    			Log.d(tag, "è maggiorenne " + isAdult);
    			
    		    ConnectivityManager connectivityManager = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    			// Connected means an active network exists and reports itself both available and
    			// connected. getActiveNetworkInfo is checked for null before it is dereferenced.
    			boolean isConnected = connectivityManager.getActiveNetworkInfo() != null &&
    					connectivityManager.getActiveNetworkInfo().isAvailable()
    			    && connectivityManager.getActiveNetworkInfo().isConnected();
    			
    			 if (!isConnected)
    			{
    				 //non connesso a internet
        			 Toast toast = Toast.makeText(getApplicationContext(), "Non sei connesso ad internet", Toast.LENGTH_LONG);
    	        	 toast.show();
    				
    			}
    			else
    			{
	    			//apro la activity principale
	    			Intent trasferimento=new Intent (ActivityChech18Years.this,MainActivity.class);
	    			// This activity is not finished here, so back navigation from MainActivity
	    			// returns to it.
	    			startActivity(trasferimento);
    			}
	    			
	        }
		});
		
		noButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
		        	AgePreferences app_preferences = new AgePreferences();
	    			app_preferences.setAdultConfirmed(getApplicationContext(), AgePreferences.ADULT_FALSE);
	    			boolean isAdult = app_preferences.isAdultConfirmed(getApplicationContext());
	    			Log.d(tag, "è maggiorenne " + isAdult);
		        	// Leaves this screen once the negative choice has been stored.
		        	ActivityChech18Years.this.finish();
		        }
		});
		
	}
}
