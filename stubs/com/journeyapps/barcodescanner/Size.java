// Stand-in for the camera size value (barcode scanner library).
package com.journeyapps.barcodescanner;

public class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** This size scaled, keeping its aspect ratio, to cover into: one side equal, the other >= into. */
    public Size scaleCrop(Size into) {
        if ((long) width * into.height >= (long) into.width * height) {
            return new Size((int) ((long) width * into.height / height), into.height);
        }
        return new Size(into.width, (int) ((long) height * into.width / width));
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
