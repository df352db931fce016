/*
 * Robolectric tests of how the crop and fit preview strategies order and pick a camera size for a
 * 1920x1080 area, and where they place it.
 */
package c.c.a.preview;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreviewSizeStrategyTest {
    static final Size VF = new Size(1920, 1080);

    /**
     * Returns a new mutable list on each call because the assertions show chooseSize reorders the
     * list it is given.
     */
    static List<Size> sizes() {
        return new ArrayList<>(Arrays.asList(new Size(0, 1080), new Size(1440, 1080), new Size(640, 480),
                new Size(3840, 2160), new Size(1920, 1080), new Size(1280, 1024), new Size(1280, 720)));
    }

    @Test public void cropPrefersExactSizeOverCroppedOnesAndCentresRect() {
        List<Size> l = sizes();
        assertEquals("1920x1080", new CropPreviewStrategy().chooseSize(l, VF).toString());
        assertEquals("[1920x1080, 1280x720, 3840x2160, 1440x1080, 1280x1024, 640x480, 0x1080]", l.toString());
        // Crop scales 1440x1080 to the 1920 width, giving a height of 1080 * 1920 / 1440 = 1440,
        // and centres it: top (1080 - 1440) / 2 = -180, bottom 1260.
        assertEquals(new Rect(0, -180, 1920, 1260), new CropPreviewStrategy().computeRect(new Size(1440, 1080), VF));
    }

    @Test public void fitRanksNearestSizeAndAspectFirst() {
        List<Size> l = sizes();
        assertEquals("1920x1080", new FitPreviewStrategy().chooseSize(l, VF).toString());
        // Fit ranks 1440x1080 ahead of 3840x2160, the reverse of crop; both strategies leave the
        // zero-width size last.
        assertEquals("[1920x1080, 1280x720, 1440x1080, 3840x2160, 1280x1024, 640x480, 0x1080]", l.toString());
        assertEquals(new Rect(0, 0, 1920, 1080), new FitPreviewStrategy().computeRect(new Size(1440, 1080), VF));
    }
}
