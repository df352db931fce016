package c.c.a.preview;

import android.graphics.Rect;
import android.util.Log;

import c.c.a.o;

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
    public float score(o previewSize, o viewfinderSize) {
        if(previewSize.b <= 0 || previewSize.c <= 0)
            return 0f;

        // Scale the preview to the viewfinder and weigh how much it had to be scaled
        o scaledPreviewSize = previewSize.b(viewfinderSize);
        float renderedAreaRatio = scaledPreviewSize.b * 1f / previewSize.b;
        if(renderedAreaRatio > 1f) {
            // the scaled preview is larger than the preview size, penalize
            renderedAreaRatio = (float) Math.pow(1 / renderedAreaRatio, DEFAULT_WEIGHT);
        }

        // ratios of the view finder size to the scaled preview size
        float widthRatio = viewfinderSize.b * 1f / scaledPreviewSize.b;

        float heightRatio = viewfinderSize.c * 1f / scaledPreviewSize.c;
        float heightScore = heightRatio * widthRatio;

        float score = heightScore * heightScore * heightScore;
        score *= renderedAreaRatio;

        return score;
    }

    @Override
    public Rect computeRect(o previewSize, o otbSize) {
        o scaledPreview = previewSize.b(otbSize);
        Log.i("j", "Preview: " + previewSize + "; Scaled: " + scaledPreview + "; Want: " + otbSize);
        int dx, dy;
        dx = (scaledPreview.b - otbSize.b) / 2;
        dy = (scaledPreview.c - otbSize.c) / 2;
        return new Rect(-dx, -dy, scaledPreview.b - dx, scaledPreview.c - dy);
    }
}
