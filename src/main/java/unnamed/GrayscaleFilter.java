package unnamed;

/**
 * Turns the picture into shades of grey.
 */
public class GrayscaleFilter extends ImageFilter {

    @Override
    protected void apply(int[] px, int w, int h) {
        matrix(px, new float[] { .299f, .587f, .114f, 0, .299f, .587f, .114f, 0, .299f, .587f, .114f, 0 });
    }
}
