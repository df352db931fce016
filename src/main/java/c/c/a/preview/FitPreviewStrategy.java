package c.c.a.preview;

import android.graphics.Rect;

import c.c.a.o;

/**
 * Preferisce la size pi&ugrave; vicina al campo visivo per dimensioni e aspect ratio.
 */
public class FitPreviewStrategy extends PreviewSizeStrategy {

    @Override
    public float score(o previewSize, o viewfinderSize) {
        if(previewSize.b <= 0 || previewSize.c <= 0)
            return 0f;

        float widthRatio = previewSize.b * 1f / viewfinderSize.b;
        float widthScore = normalizeRatio(widthRatio);

        float heightRatio = previewSize.c * 1f / viewfinderSize.c;
        float heightScore = normalizeRatio(heightRatio);

        float score = 1 / widthScore / heightScore;

        // Also verify the aspect ratios are similar
        float aspectRatio = viewfinderSize.b * 1f / viewfinderSize.c;
        float previewAspectRatio = previewSize.b * 1f / previewSize.c;
        float aspectDiff = previewAspectRatio / aspectRatio;
        float aspectScore = normalizeRatio(aspectDiff);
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
    public Rect computeRect(o previewSize, o otbSize) {
        return new Rect(0, 0, otbSize.b, otbSize.c);
    }
}
