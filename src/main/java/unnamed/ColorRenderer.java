package unnamed;

import android.graphics.Canvas;

import java.util.List;

/**
 * Lays out and paints the colour circles of a ColorPickerStyle wheel.
 */
public interface ColorRenderer {
    /**
     * Circles for a view of the given size: density rings around the centre, saturation 0 in the
     * middle to 1 on the outer ring, hue the angle in degrees clockwise from the +x axis.
     */
    List<Circle> layout(int width, int height, int density);

    /** Paints the circles with their hue and saturation at the given HSV value and alpha (0..1). */
    void draw(Canvas canvas, List<Circle> circles, float value, float alpha);

    /** One colour circle of the wheel, in view pixels. */
    final class Circle {
        public final float x, y, radius, hue, saturation;

        Circle(float x, float y, float radius, float hue, float saturation) {
            this.x = x;
            this.y = y;
            this.radius = radius;
            this.hue = hue;
            this.saturation = saturation;
        }
    }
}
