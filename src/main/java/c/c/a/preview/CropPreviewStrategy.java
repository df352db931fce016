package c.c.a.preview;

import android.graphics.Rect;
import android.util.Log;

import com.journeyapps.barcodescanner.Size;

/**
 * Verifica che una size acquisisce quanto pi&ugrave; possibile il campo visivo
 * minimizzando l'area in eccesso da croppare.
 */
public class CropPreviewStrategy extends PreviewSizeStrategy {

    /**
     * Exponent used to penalize scaled previews larger than the original preview size.
     */
    private static final double DEFAULT_WEIGHT = 1.1;

    @Override
    public float score(Size previewSize, Size viewfinderSize) {
        if(previewSize.width <= 0 || previewSize.height <= 0)
            return 0f;

        // Scale the preview to the viewfinder and weigh how much it had to be scaled
        Size scaledPreviewSize = previewSize.scaleCrop(viewfinderSize);
        float renderedAreaRatio = scaledPreviewSize.width * 1f / previewSize.width;
        if(renderedAreaRatio > 1f) {
            // the scaled preview is larger than the preview size, penalize
            renderedAreaRatio = (float) Math.pow(1 / renderedAreaRatio, DEFAULT_WEIGHT);
        }

        // ratios of the view finder size to the scaled preview size
        float widthRatio = viewfinderSize.width * 1f / scaledPreviewSize.width;

        float heightRatio = viewfinderSize.height * 1f / scaledPreviewSize.height;
        float heightScore = heightRatio * widthRatio;

        float score = heightScore * heightScore * heightScore;
        score *= renderedAreaRatio;

        return score;
    }

    @Override
    public Rect computeRect(Size previewSize, Size targetSize) {
        Size scaledPreview = previewSize.scaleCrop(targetSize);
        Log.i("CropPreviewStrategy", "Preview: " + previewSize + "; Scaled: " + scaledPreview + "; Want: " + targetSize);
        int dx, dy;
        dx = (scaledPreview.width - targetSize.width) / 2;
        dy = (scaledPreview.height - targetSize.height) / 2;
        return new Rect(-dx, -dy, scaledPreview.width - dx, scaledPreview.height - dy);
    }
}
