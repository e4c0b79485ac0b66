package unnamed;

/**
 * Wheel of equal circles.
 */
public class CircleRenderer extends BaseRenderer {
    @Override
    protected float sizeFactor(float fraction) {
        return 0.45f;
    }
}
