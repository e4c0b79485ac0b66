package unnamed;

/**
 * Softens the picture with three passes of a 3x3 box blur.
 */
public class BlurFilter extends ImageFilter {

    @Override
    protected void apply(int[] px, int w, int h) {
        for (int i = 0; i < 3; i++) {
            convolve(px, w, h, new int[] { 1, 1, 1, 1, 1, 1, 1, 1, 1 }, 9, 0);
        }
    }
}
