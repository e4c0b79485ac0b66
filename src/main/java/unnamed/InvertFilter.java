package unnamed;

/**
 * Inverts the colours; alpha is kept.
 */
public class InvertFilter extends ImageFilter {

    @Override
    protected void apply(int[] px, int w, int h) {
        matrix(px, new float[] { -1, 0, 0, 255, 0, -1, 0, 255, 0, 0, -1, 255 });
    }
}
