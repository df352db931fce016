// Stand-in for the camera scanner view (barcode scanner library): no camera; a run puts a code in
// front of it with seeCode(text).
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DecoratedBarcodeView extends FrameLayout {

    /** Torch listener. */
    public interface a_2 {
        void a();  // torch off

        void b();  // torch on
    }

    /** Decode callback. */
    public interface b_2 {
        void a(String text);
    }

    public a_2 e;       // torch listener
    public b_2 f;       // callback waiting for one decode
    public boolean g;   // torch on
    public boolean h;   // resumed

    public DecoratedBarcodeView(Context context) {
        super(context);
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTorchListener(a_2 listener) {
        e = listener;
    }

    /** Torch on. */
    public void d() {
        g = true;
        if (e != null) e.b();
    }

    /** Torch off. */
    public void c() {
        g = false;
        if (e != null) e.a();
    }

    /** Waits for one decode. */
    public void a(b_2 callback) {
        f = callback;
    }

    public void pause() {
        h = false;
    }

    public void resume() {
        h = true;
    }

    public void destroy() {
        h = false;
        f = null;
    }

    /** A code in front of the camera: handed once to the waiting callback while resumed. */
    public void seeCode(String text) {
        if (!h || f == null) {
            return;
        }
        b_2 callback = f;
        f = null;
        callback.a(text);
    }
}
