package unnamed;

import android.content.Context;
import android.graphics.Color;

/**
 * Slider for the alpha of the picked colour: transparent at the left, opaque at the right.
 */
public class AlphaSlider extends ColorSlider {

    public AlphaSlider(Context context) {
        super(context);
    }

    @Override
    protected float valueOf(int color) {
        return Color.alpha(color) / 255f;
    }

    @Override
    protected int colorAt(float value) {
        return (color & 0xFFFFFF) | (Math.round(value * 255) << 24);
    }

    @Override
    protected void apply(ColorPickerStyle colorPicker, float value) {
        colorPicker.setAlphaValue(value);
    }
}
