/*
 * Maps a wheel style to a new renderer: CIRCLE and FLOWER each get a fresh instance, and any other
 * style throws IllegalArgumentException.
 */
package unnamed;

public class RendererFactory {
    public static ColorRenderer createRenderer(final ColorPickerStyle.CIRCLE_STYLE type) {
        BaseRenderer renderer;
        // A null type throws NullPointerException at this switch.
        switch (type) {
            case CIRCLE:
                renderer = new CircleRenderer();
                break;

            case FLOWER:
                renderer = new FlowerRenderer();
                break;

            default:
                throw new IllegalArgumentException("wrong WHEEL_TYPE");
        }
        return renderer;
    }
}
