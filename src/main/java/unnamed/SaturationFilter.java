package unnamed;

/**
 * Raises the saturation by half.
 */
public class SaturationFilter extends ImageFilter {

    @Override
    protected void apply(int[] px, int w, int h) {
        // The three weights sum to one, so each matrix row sums to one and grey pixels stay
        // unchanged.
        float s = 1.5f, r = .213f * (1 - s), g = .715f * (1 - s), b = .072f * (1 - s);
        matrix(px, new float[] { r + s, g, b, 0, r, g + s, b, 0, r, g, b + s, 0 });
    }
}
