package unnamed;

import android.content.Context;
import android.graphics.Color;

/**
 * Slider for the HSV value (lightness) of the picked colour: black at the left, full at the right.
 */
public class LightnessSlider extends ColorSlider {
    private final float[] hsv = new float[3];

    public LightnessSlider(Context context) {
        super(context);
    }

    @Override
    protected float valueOf(int color) {
        Color.colorToHSV(color, hsv);
        return hsv[2];
    }

    @Override
    protected int colorAt(float value) {
        Color.colorToHSV(color, hsv);
        hsv[2] = value;
        return Color.HSVToColor(hsv);
    }

    @Override
    protected void apply(ColorPickerStyle colorPicker, float value) {
        colorPicker.setLightness(value);
    }
}
