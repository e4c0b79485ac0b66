package unnamed;

/**
 * Turns the picture into a relief on mid grey.
 */
public class EmbossFilter extends ImageFilter {

    @Override
    protected void apply(int[] px, int w, int h) {
        convolve(px, w, h, new int[] { -1, -1, 0, -1, 0, 1, 0, 1, 1 }, 1, 128);
    }
}
