/*
 * Blends an overlay, stretched by nearest neighbour to the picture's size, source-over onto
 * straight (not premultiplied) ARGB pixels; a(Bitmap) must set the overlay before apply runs.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Blends an overlay image, stretched to the picture's size, over the whole picture.
 */
public class BitmapEffect extends ImageFilter {

    private Bitmap overlay;

    public void a(Bitmap overlay) {
        this.overlay = overlay;
    }

    @Override
    protected void apply(int[] px, int w, int h) {
        int ow = overlay.getWidth(), oh = overlay.getHeight();
        int[] o = new int[ow * oh];
        overlay.getPixels(o, 0, ow, 0, 0, ow, oh);
        for (int y = 0; y < h; y++) {
            // Nearest overlay row; the long product keeps large sizes from overflowing int.
            int row = (int) ((long) y * oh / h) * ow;
            for (int x = 0; x < w; x++) {
                int s = o[row + (int) ((long) x * ow / w)], d = px[y * w + x];
                // den is the result alpha times 255; when both pixels are transparent it is 0 and
                // the pixel becomes 0.
                int sa = s >>> 24, dw = (d >>> 24) * (255 - sa), den = sa * 255 + dw;
                if (den == 0) {
                    px[y * w + x] = 0;
                    continue;
                }
                int c = 0;
                for (int shift = 0; shift < 24; shift += 8) {
                    // Each channel is weighted by its alpha share and rounded: with sa 255, dw is
                    // 0 and v is the overlay channel.
                    int v = ((s >> shift & 255) * sa * 255 + (d >> shift & 255) * dw + den / 2) / den;
                    c |= v << shift;
                }
                px[y * w + x] = (den + 127) / 255 << 24 | c;
            }
        }
    }
}
