/*
 * Hosts a barcode-scanner screen built on the journeyapps CaptureManager and DecoratedBarcodeView,
 * with a flashlight button. onCreate wires the view and hides the button on devices without a
 * camera flash. It then lets CaptureManager read the launching Intent and the saved state before
 * starting a single decode, and later lifecycle callbacks are forwarded to CaptureManager. The
 * torch callbacks keep the button label in step with the torch, and switchFlashlight picks its
 * action from that label.
 */
package it.bravano.bravano;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class CustomScannerActivity extends Activity implements DecoratedBarcodeView.TorchListener {

	public CaptureManager captureManager;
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
        	flashlightButton.setVisibility(View.GONE);
		}
        
        
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Cocon-BoldCondensed.otf");        
        flashlightButton.setTypeface(font);
        statusView.setTypeface(font);
        
        captureManager = new CaptureManager(this, barcodeView);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        // decodeSingle asks for one scan result, delivered to CaptureManager's own callback.
        captureManager.barcodeView.decodeSingle(captureManager.callback);
        

        
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps CaptureManager's orientation lock across recreation. The saved Bundle is handed
        // back to initializeFromIntent in onCreate.
        outState.putInt("SAVED_ORIENTATION_LOCK", captureManager.orientationLock);
    }

    @Override
    public void onTorchOff() {
    	flashlightButton.setText(R.string.turn_on_flashlight);
    }

    @Override
    public void onTorchOn() {
    	flashlightButton.setText(R.string.turn_off_flashlight);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }
    
    public void switchFlashlight(View view) {
        // The label stands for the torch state: it shows the turn-on text only while the torch is
        // off, because onTorchOn and onTorchOff rewrite it.
        if (getString(R.string.turn_on_flashlight).equals(flashlightButton.getText())) {
        	barcodeView.setTorchOn();
        } else {
        	barcodeView.setTorchOff();
        }
    }

    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       // The barcode view handles the key first. Keys it leaves unhandled fall through to the
       // default Activity handling.
       return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    
    @Override
    public void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        captureManager.onResume();
    }
}
