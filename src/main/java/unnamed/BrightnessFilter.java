package unnamed;

/**
 * Brightens every channel by a fixed amount.
 */
public class BrightnessFilter extends ImageFilter {

    @Override
    protected void apply(int[] px, int w, int h) {
        matrix(px, new float[] { 1, 0, 0, 40, 0, 1, 0, 40, 0, 0, 1, 40 });
    }
}
