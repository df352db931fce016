package it.bravano.bravano;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import c.c.a.f_2;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Barcode scanning screen. It listens to the scanner view's torch events so the flashlight button
 * text follows the torch state.
 */
public class CustomScannerActivity extends Activity implements DecoratedBarcodeView.a_2 {

	public f_2 captureManager;
    public DecoratedBarcodeView barcodeView;
	public Button flashlightButton;
	public TextView statusView;
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_scanner);
        
        barcodeView = (DecoratedBarcodeView)findViewById(R.id.zxing_barcode_scanner);
        barcodeView.setTorchListener(this);
        
        flashlightButton = (Button) findViewById(R.id.switch_flashlight);
        statusView = (TextView) findViewById(R.id.zxing_status_view);
        
        
        
        //se il dispositivo non ha il flash nascondo il pulsante della torch
        if (!getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) 
        {
        	// Without a camera flash the torch button is removed from the layout.
        	flashlightButton.setVisibility(View.GONE);
		}
        
        
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Cocon-BoldCondensed.otf");        
        flashlightButton.setTypeface(font);
        statusView.setTypeface(font);
        
        captureManager = new f_2(this, barcodeView);
        captureManager.a(getIntent(), savedInstanceState);
        captureManager.b_4.a(captureManager.i);
        

        
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SAVED_ORIENTATION_LOCK", captureManager.c_4);
    }

    @Override
    public void a() {
    	// switchFlashlight picks a direction by comparing the button text with turn_on_flashlight,
    	// so these two text updates keep the toggle in step.
    	flashlightButton.setText(R.string.turn_on_flashlight);
    }

    @Override
    public void b() {
    	flashlightButton.setText(R.string.turn_off_flashlight);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        captureManager.b();
    }
    
    public void switchFlashlight(View view) {
        // The torch state is inferred from the button label, not queried from the camera.
        if (getString(R.string.turn_on_flashlight).equals(flashlightButton.getText())) {
        	barcodeView.d();
        } else {
        	barcodeView.c();
        }
    }

    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       // The scanner view gets the first chance to handle key presses. Otherwise the default
       // handling applies.
       return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    
    @Override
    public void onPause() {
        super.onPause();
        // Lifecycle events are passed on to captureManager after the superclass handles them.
        captureManager.c();
    }

    @Override
    public void onResume() {
        super.onResume();
        captureManager.d();
    }
}
