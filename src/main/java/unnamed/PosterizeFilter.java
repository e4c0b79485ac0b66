package unnamed;

/**
 * Reduces each channel to four levels.
 */
public class PosterizeFilter extends ImageFilter {

    @Override
    protected void apply(int[] px, int w, int h) {
        for (int i = 0; i < px.length; i++) {
            px[i] = px[i] & 0xFF000000 | (px[i] >> 6 & 0x030303) * 85;
        }
    }
}
