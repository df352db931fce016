/*
 * Base for preview size strategies: subclasses score a size and compute its draw rectangle, and
 * chooseSize sorts the caller's list in place and returns the best entry.
 */
package c.c.a.preview;

import android.graphics.Rect;
import android.util.Log;

import com.journeyapps.barcodescanner.Size;

import java.util.Collections;
import java.util.List;

public abstract class PreviewSizeStrategy {

    public Size chooseSize(List<Size> previewSizes, Size targetSize) {
        if(targetSize != null) {
            Collections.sort(previewSizes, new PreviewSizeComparator(this, targetSize));
        }

        Log.i("PreviewSizeStrategy", "Viewfinder size: " + targetSize);
        Log.i("PreviewSizeStrategy", "Preview in order of preference: " + previewSizes);

        // With a null target the list is not sorted.
        return previewSizes.get(0);
    }

    public abstract float score(Size previewSize, Size targetSize);

    public abstract Rect computeRect(Size previewSize, Size targetSize);
}
