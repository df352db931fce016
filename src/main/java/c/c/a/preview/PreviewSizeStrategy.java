package c.c.a.preview;

import android.graphics.Rect;
import android.util.Log;

import c.c.a.o;

import java.util.Collections;
import java.util.List;

public abstract class PreviewSizeStrategy {

    public o chooseSize(List<o> previewSizes, o TargetSize) {
        if(TargetSize != null) {
            Collections.sort(previewSizes, new PreviewSizeComparator(this, TargetSize));
        }

        Log.i("n", "Viewfinder size: " + TargetSize);
        Log.i("n", "Preview in order of preference: " + previewSizes);

        return previewSizes.get(0);
    }

    public abstract float score(o previewSize, o TargetSize);

    public abstract Rect computeRect(o previewSize, o TargetSize);
}
