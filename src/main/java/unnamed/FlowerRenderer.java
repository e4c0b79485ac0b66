package unnamed;

/**
 * Wheel whose circles grow from the centre outwards, overlapping like petals.
 */
public class FlowerRenderer extends BaseRenderer {
    @Override
    protected float sizeFactor(float fraction) {
        return 0.2f + 0.5f * fraction;
    }
}
