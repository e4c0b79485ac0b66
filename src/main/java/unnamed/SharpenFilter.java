package unnamed;

/**
 * Sharpens edges with a 3x3 kernel.
 */
public class SharpenFilter extends ImageFilter {

    @Override
    protected void apply(int[] px, int w, int h) {
        convolve(px, w, h, new int[] { 0, -1, 0, -1, 5, -1, 0, -1, 0 }, 1, 0);
    }
}
