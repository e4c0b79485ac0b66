package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal bar with a handle for one 0..1 part of a colour; dragging the handle hands the new
 * value to the ColorPickerStyle. The bar spans the width minus half the height at each end.
 */
public abstract class ColorSlider extends View {
    protected int color = Color.WHITE;
    private float value = 1;
    private ColorPickerStyle colorPicker;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSlider(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.DKGRAY);
    }

    public void setColorPicker(ColorPickerStyle colorPicker) {
        this.colorPicker = colorPicker;
    }

    /** Shows color's range and moves the handle to its value, without telling the picker. */
    public void setColor(int color) {
        this.color = color;
        value = valueOf(color);
        invalidate();
    }

    protected abstract float valueOf(int color);

    /** color with its part set to value; the bar runs from colorAt(0) to colorAt(1). */
    protected abstract int colorAt(float value);

    protected abstract void apply(ColorPickerStyle colorPicker, float value);

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f, left = r, right = getWidth() - r;
        barPaint.setShader(new LinearGradient(left, 0, right, 0, colorAt(0), colorAt(1), Shader.TileMode.CLAMP));
        canvas.drawRect(left, r * 2 / 3, right, r * 4 / 3, barPaint);
        float x = left + value * (right - left);
        handlePaint.setColor(colorAt(value));
        canvas.drawCircle(x, r, r * 0.8f, handlePaint);
        canvas.drawCircle(x, r, r * 0.8f, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = getHeight() / 2f;
        value = Math.max(0, Math.min(1, (event.getX() - r) / (getWidth() - 2 * r)));
        if (colorPicker != null) apply(colorPicker, value);
        invalidate();
        return true;
    }
}
