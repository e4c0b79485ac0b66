/*
 * Runs each effect through EffectProcessor, where a(filter) sets the effect and a(bitmap) returns
 * a new bitmap. Chosen pixels are checked against each effect's rule, and the source bitmap is
 * checked afterwards to make sure it was left unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pixel rules of the effects that EffectProcessor applies. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    private static Bitmap apply(ImageFilter filter, Bitmap src) {
        EffectProcessor processor = new EffectProcessor(RuntimeEnvironment.getApplication());
        processor.a(filter);
        Bitmap out = processor.a(src);
        // The result must be a separate bitmap, not the source changed in place.
        assertNotSame(src, out);
        return out;
    }

    private static Bitmap filled(int w, int h, int colour) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        return b;
    }

    /** Rules: grayscale gives equal weighted channels, invert keeps alpha, vignette keeps the centre and darkens corners; the input is untouched. */
    @Test
    public void codeFiltersFollowTheirRulesAndLeaveTheInputAlone() {
        Bitmap src = filled(101, 101, 0xFFC8C8C8);
        // Two test pixels in the grey field: opaque 0x204080, and half-transparent white next to
        // it.
        src.setPixel(0, 1, 0xFF204080);
        src.setPixel(1, 0, 0x80FFFFFF);

        Bitmap grey = apply(new GrayscaleFilter(), src);
        // All three channels come out as 0x3E (62), below the plain mean of 74 for 0x20, 0x40 and
        // 0x80, so blue weighs less than the other channels.
        assertEquals(0xFF3E3E3E, grey.getPixel(0, 1));

        Bitmap inverted = apply(new InvertFilter(), src);
        // 255 minus each channel: 0x20 becomes 0xDF, 0x40 becomes 0xBF, 0x80 becomes 0x7F; alpha
        // stays 0xFF.
        assertEquals(0xFFDFBF7F, inverted.getPixel(0, 1));
        // Half-transparent white turns black, with alpha 0x80 kept.
        assertEquals(0x80000000, inverted.getPixel(1, 0));

        Bitmap vignette = apply(new VignetteFilter(), src);
        assertEquals(0xFFC8C8C8, vignette.getPixel(50, 50));
        // The centre (50,50) of the 101 by 101 picture is unchanged, while the far corner falls
        // from 0xC8 (200) to 0x3C (60), which is 30%.
        assertEquals(0xFF3C3C3C, vignette.getPixel(100, 100));

        assertEquals(0xFF204080, src.getPixel(0, 1));
        assertEquals(0xFFC8C8C8, src.getPixel(100, 100));
    }

    /** Rule: BitmapEffect stretches its overlay over the picture and blends it source-over. */
    @Test
    public void overlayIsStretchedAndBlendedSourceOver() {
        Bitmap overlay = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        // The left overlay pixel is half-transparent red and the right one is fully transparent;
        // stretched over 4 by 2, they cover columns 0–1 and 2–3.
        overlay.setPixel(0, 0, 0x80FF0000);
        BitmapEffect effect = new BitmapEffect();
        effect.a(overlay);

        Bitmap out = apply(effect, filled(4, 2, 0xFF0000FF));
        // Red at alpha 0x80 over blue gives red 0x80 and blue 0xFF × (1 − 128/255) ≈ 0x7F; at
        // (2,0) the transparent half leaves the blue as it was.
        assertEquals(0xFF80007F, out.getPixel(1, 1));
        assertEquals(0xFF0000FF, out.getPixel(2, 0));
    }
}
