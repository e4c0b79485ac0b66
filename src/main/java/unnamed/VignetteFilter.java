package unnamed;

/**
 * Darkens the picture towards the edges; the centre is unchanged.
 */
public class VignetteFilter extends ImageFilter {

    @Override
    protected void apply(int[] px, int w, int h) {
        // max exceeds any corner's squared distance, so f stays above 0.3; in a 3x3 picture max is
        // 3 and a corner gets 1 - .7 * 2 / 3, about 0.53.
        float cx = (w - 1) / 2f, cy = (h - 1) / 2f, max = cx * cx + cy * cy + 1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = px[y * w + x];
                float f = 1 - .7f * ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / max;
                px[y * w + x] = argb(p >>> 24, (p >> 16 & 255) * f, (p >> 8 & 255) * f, (p & 255) * f);
            }
        }
    }
}
