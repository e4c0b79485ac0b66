package unnamed;

/**
 * An effect that EffectProcessor applies to a picture's ARGB pixels, with helpers shared by the
 * filters.
 */
public abstract class ImageFilter {

    /**
     * Rewrites px (w by h, row by row, non-premultiplied ARGB) in place with the effect applied.
     */
    protected abstract void apply(int[] px, int w, int h);

    static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }

    static int argb(int a, float r, float g, float b) {
        return a << 24 | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    /**
     * m holds three rows of four: the red, green and blue factors and an offset, for each of the
     * new red, green and blue. Alpha is kept.
     */
    static void matrix(int[] px, float[] m) {
        for (int i = 0; i < px.length; i++) {
            int p = px[i], r = p >> 16 & 255, g = p >> 8 & 255, b = p & 255;
            px[i] = argb(p >>> 24,
                    m[0] * r + m[1] * g + m[2] * b + m[3],
                    m[4] * r + m[5] * g + m[6] * b + m[7],
                    m[8] * r + m[9] * g + m[10] * b + m[11]);
        }
    }

    /**
     * 3x3 convolution of the colour channels with kernel k (row by row), divided by div and
     * shifted by bias. Pixels past the edge repeat the edge; alpha is kept.
     */
    static void convolve(int[] px, int w, int h, int[] k, int div, int bias) {
        int[] src = px.clone();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int r = 0, g = 0, b = 0;
                for (int j = 0; j < 9; j++) {
                    int sx = Math.min(w - 1, Math.max(0, x + j % 3 - 1));
                    int sy = Math.min(h - 1, Math.max(0, y + j / 3 - 1));
                    int p = src[sy * w + sx];
                    r += k[j] * (p >> 16 & 255);
                    g += k[j] * (p >> 8 & 255);
                    b += k[j] * (p & 255);
                }
                px[y * w + x] = argb(src[y * w + x] >>> 24, (float) r / div + bias,
                        (float) g / div + bias, (float) b / div + bias);
            }
        }
    }
}
