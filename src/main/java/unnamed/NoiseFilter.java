package unnamed;

import java.util.Random;

/**
 * Adds random grain of up to 32 levels either way.
 */
public class NoiseFilter extends ImageFilter {

    @Override
    protected void apply(int[] px, int w, int h) {
        Random random = new Random();
        for (int i = 0; i < px.length; i++) {
            int p = px[i], n = random.nextInt(65) - 32;
            px[i] = argb(p >>> 24, (p >> 16 & 255) + n, (p >> 8 & 255) + n, (p & 255) + n);
        }
    }
}
