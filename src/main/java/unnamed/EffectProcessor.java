package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Applies the chosen ImageFilter to copies of bitmaps.
 */
public class EffectProcessor {

    private final Context context;
    private ImageFilter filter;

    public EffectProcessor(Context context) {
        this.context = context;
    }

    /**
     * Sets the effect used by later calls of a(Bitmap).
     */
    public void a(ImageFilter filter) {
        this.filter = filter;
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size with the effect applied; src is unchanged.
     */
    public Bitmap a(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        filter.apply(px, w, h);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }
}
