package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel layout and painting shared by the renderers: ring i (of density) lies i ring-steps from
 * the centre and holds 6*i evenly spaced circles. Subclasses choose the circles' size.
 */
public abstract class BaseRenderer implements ColorRenderer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsv = new float[3];

    /** Circle radius in ring steps, for a ring at fraction 0 (centre) to 1 (outer ring). */
    protected abstract float sizeFactor(float fraction);

    @Override
    public List<Circle> layout(int width, int height, int density) {
        List<Circle> circles = new ArrayList<Circle>();
        int rings = density - 1;
        // The outer circles just touch the shorter side.
        float step = Math.min(width, height) / 2f / (rings + sizeFactor(1));
        float cx = width / 2f, cy = height / 2f;
        for (int i = 0; i <= rings; i++) {
            float fraction = (float) i / rings;
            int count = Math.max(1, 6 * i);
            for (int j = 0; j < count; j++) {
                double angle = 2 * Math.PI * j / count;
                circles.add(new Circle(cx + (float) (i * step * Math.cos(angle)),
                        cy + (float) (i * step * Math.sin(angle)),
                        step * sizeFactor(fraction), 360f * j / count, fraction));
            }
        }
        return circles;
    }

    @Override
    public void draw(Canvas canvas, List<Circle> circles, float value, float alpha) {
        for (Circle c : circles) {
            hsv[0] = c.hue;
            hsv[1] = c.saturation;
            hsv[2] = value;
            paint.setColor(Color.HSVToColor(Math.round(alpha * 255), hsv));
            canvas.drawCircle(c.x, c.y, c.radius, paint);
        }
    }
}
