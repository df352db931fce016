/*
 * Scores camera preview sizes by how closely their width, height and aspect ratio match the
 * viewfinder, and draws the chosen preview stretched over the whole target.
 */
package c.c.a.preview;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.Size;

/**
 * Preferisce la size pi&ugrave; vicina al campo visivo per dimensioni e aspect ratio.
 */
public class FitPreviewStrategy extends PreviewSizeStrategy {

    @Override
    public float score(Size previewSize, Size viewfinderSize) {
        if(previewSize.width <= 0 || previewSize.height <= 0)
            return 0f;

        float widthRatio = previewSize.width * 1f / viewfinderSize.width;
        float widthScore = normalizeRatio(widthRatio);

        float heightRatio = previewSize.height * 1f / viewfinderSize.height;
        float heightScore = normalizeRatio(heightRatio);

        // Both factors are at least 1, so an exact match scores 1; e.g. 1280x720 against 640x360
        // gives 1/2/2 = 0.25, and equal aspect ratios leave that unchanged.
        float score = 1 / widthScore / heightScore;

        // Also verify the aspect ratios are similar
        float aspectRatio = viewfinderSize.width * 1f / viewfinderSize.height;
        float previewAspectRatio = previewSize.width * 1f / previewSize.height;
        float aspectDiff = previewAspectRatio / aspectRatio;
        float aspectScore = normalizeRatio(aspectDiff);
        // The aspect factor is cubed, so an aspect mismatch weighs more than a size mismatch.
        score *= 1 / aspectScore / aspectScore / aspectScore;

        return score;
    }

    public static float normalizeRatio(float ratio) {
        if (ratio < 1.0f)
            return 1 / ratio;
        else
            return ratio;
    }

    @Override
    public Rect computeRect(Size previewSize, Size targetSize) {
        return new Rect(0, 0, targetSize.width, targetSize.height);
    }
}
