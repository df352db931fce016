// Stand-in for the camera scanner view (barcode scanner library): no camera; a run puts a code in
// front of it with seeCode(text).
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DecoratedBarcodeView extends FrameLayout {

    public interface TorchListener {
        void onTorchOn();

        void onTorchOff();
    }

    public interface BarcodeCallback {
        void barcodeResult(String text);
    }

    public TorchListener torchListener;
    public BarcodeCallback callback;   // waiting for one decode
    public boolean resumed;

    public DecoratedBarcodeView(Context context) {
        super(context);
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTorchListener(TorchListener listener) {
        torchListener = listener;
    }

    public void setTorchOn() {
        if (torchListener != null) torchListener.onTorchOn();
    }

    public void setTorchOff() {
        if (torchListener != null) torchListener.onTorchOff();
    }

    public void decodeSingle(BarcodeCallback callback) {
        this.callback = callback;
    }

    public void pause() {
        resumed = false;
    }

    public void resume() {
        resumed = true;
    }

    public void destroy() {
        resumed = false;
        callback = null;
    }

    /** A code in front of the camera: handed once to the waiting callback while resumed. */
    public void seeCode(String text) {
        if (!resumed || callback == null) {
            return;
        }
        BarcodeCallback waiting = callback;
        callback = null;
        waiting.barcodeResult(text);
    }
}
