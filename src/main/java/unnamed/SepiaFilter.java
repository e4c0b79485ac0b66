package unnamed;

/**
 * Gives the picture a sepia tone.
 */
public class SepiaFilter extends ImageFilter {

    @Override
    protected void apply(int[] px, int w, int h) {
        matrix(px, new float[] { .393f, .769f, .189f, 0, .349f, .686f, .168f, 0, .272f, .534f, .131f, 0 });
    }
}
