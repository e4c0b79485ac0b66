package unnamed;

/**
 * Raises the contrast by half around mid grey.
 */
public class ContrastFilter extends ImageFilter {

    @Override
    protected void apply(int[] px, int w, int h) {
        matrix(px, new float[] { 1.5f, 0, 0, -64, 0, 1.5f, 0, -64, 0, 0, 1.5f, -64 });
    }
}
