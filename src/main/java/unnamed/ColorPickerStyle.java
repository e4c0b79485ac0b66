/*
 * Colour picker view holding the selected colour as HSV plus alpha and keeping every attached
 * control in step with it. A touch on the wheel, a slider move or a valid hex typed in updates hsv
 * and alpha, and changed() then writes the colour into the slot array, the sliders, the edit
 * field, the preview and the listeners before redrawing. The renderer lays out the circles lazily,
 * and they are rebuilt after the renderer, density or size changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nornelio.thuglifephotoeditor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Colour wheel: a touch picks the nearest circle, whose hue and saturation combine with the
 * sliders' lightness (HSV value) and alpha. Each change goes to the listeners, the sliders, the
 * hex field, the preview and the selected colour slot.
 */
public class ColorPickerStyle extends View {

    public enum CIRCLE_STYLE { FLOWER, CIRCLE }

    private ColorRenderer renderer = new CircleRenderer();
    private int density = 10;
    /**
     * Null until needed; circles() rebuilds it, so the setters and onSizeChanged only clear it.
     */
    private List<ColorRenderer.Circle> circles;
    private final List<ColorChangedListener> listeners = new ArrayList<ColorChangedListener>();
    /** Hue and saturation of the picked circle, and the lightness; alpha is 0..1. */
    private final float[] hsv = {0, 0, 1};
    private float alpha = 1;
    private int selectedColor = Color.WHITE;
    /**
     * One slot by default so changed() has somewhere to write before setInitialColors.
     */
    private Integer[] allColors = new Integer[1];
    private int selectedIndex;
    private LightnessSlider lightnessSlider;
    private AlphaSlider alphaSlider;
    private EditText colorEdit;
    /**
     * Null means the edit field keeps its own text colour.
     */
    private Integer colorEditTextColor;
    /**
     * Set while changed() writes the field, so the text watcher does not parse that text back into
     * a second change.
     */
    private boolean updatingEdit;
    private LinearLayout colorPreview;
    private int previewIndex;
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerStyle(Context context) {
        super(context);
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(4);
    }

    public void setRenderer(ColorRenderer renderer) {
        this.renderer = renderer;
        circles = null;
        invalidate();
    }

    /** Number of rings, the centre circle included. */
    public void setDensity(int density) {
        this.density = density;
        circles = null;
        invalidate();
    }

    public void addOnColorChangedListener(ColorChangedListener listener) {
        listeners.add(listener);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /** The colour slots given to setInitialColors, the selected one kept up to date. */
    public Integer[] getAllColors() {
        return allColors;
    }

    public void setColorEditTextColor(int color) {
        colorEditTextColor = color;
        if (colorEdit != null) colorEdit.setTextColor(color);
    }

    /** Keeps colors as the slots and selects colors[selectedIndex], telling no one. */
    public void setInitialColors(Integer[] colors, int selectedIndex) {
        // The caller's array itself is kept, so later changes show up in it; a null slot leaves
        // the current colour and HSV as they were.
        allColors = colors;
        this.selectedIndex = selectedIndex;
        if (colors[selectedIndex] != null) {
            selectedColor = colors[selectedIndex];
            Color.colorToHSV(selectedColor, hsv);
            alpha = Color.alpha(selectedColor) / 255f;
        }
    }

    public void setLightnessSlider(LightnessSlider slider) {
        lightnessSlider = slider;
        slider.setColorPicker(this);
        // Shows the current colour, so sliders set before setInitialColors show the earlier colour
        // until the first change.
        slider.setColor(selectedColor);
    }

    public void setAlphaSlider(AlphaSlider slider) {
        alphaSlider = slider;
        slider.setColorPicker(this);
        slider.setColor(selectedColor);
    }

    /** Shows edit with the colour as "#AARRGGBB"; a valid "#AARRGGBB" or "#RRGGBB" typed in selects it. */
    public void setColorEdit(EditText edit) {
        colorEdit = edit;
        if (colorEditTextColor != null) edit.setTextColor(colorEditTextColor);
        edit.setVisibility(View.VISIBLE);
        // The text is set before the watcher is added, so this first text starts no change.
        edit.setText(hex(selectedColor));
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (!updatingEdit && text.matches("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})")) {
                    // Parsed as long because eight digits can exceed int; "#FF0000" gets alpha
                    // 0xFF and becomes 0xFFFF0000, while "#80FF0000" keeps alpha 0x80.
                    long value = Long.parseLong(text.substring(1), 16);
                    int color = (int) (text.length() == 7 ? value | 0xFF000000L : value);
                    Color.colorToHSV(color, hsv);
                    alpha = Color.alpha(color) / 255f;
                    // false leaves the typed text as it is, six-digit or lower-case.
                    changed(color, false);
                }
            }
        });
    }

    /** preview's child at selectedIndex holds the image_preview showing the selected colour. */
    public void setColorPreview(LinearLayout preview, Integer selectedIndex) {
        colorPreview = preview;
        previewIndex = selectedIndex;
    }

    void setLightness(float lightness) {
        hsv[2] = lightness;
        // Alpha 0..1 becomes 0..255 rounded, so 0.5 gives 128.
        changed(Color.HSVToColor(Math.round(alpha * 255), hsv), true);
    }

    void setAlphaValue(float alpha) {
        this.alpha = alpha;
        changed(Color.HSVToColor(Math.round(alpha * 255), hsv), true);
    }

    private void changed(int color, boolean updateEdit) {
        selectedColor = color;
        allColors[selectedIndex] = color;
        // Slider setColor does not call back into the picker, so this does not loop.
        if (lightnessSlider != null) lightnessSlider.setColor(color);
        if (alphaSlider != null) alphaSlider.setColor(color);
        if (colorEdit != null && updateEdit) {
            updatingEdit = true;
            colorEdit.setText(hex(color));
            updatingEdit = false;
        }
        // The preview is only updated when the child at previewIndex exists.
        if (colorPreview != null && colorPreview.getChildAt(previewIndex) != null) {
            ((ImageView) colorPreview.getChildAt(previewIndex).findViewById(R.id.image_preview))
                    .setImageDrawable(new ColorDrawable(color));
        }
        for (ColorChangedListener listener : listeners) listener.onColorChanged(color);
        invalidate();
    }

    private static String hex(int color) {
        // %08X prints the int as unsigned hex, so 0xFFFF0000 gives "#FFFF0000".
        return String.format("#%08X", color);
    }

    private List<ColorRenderer.Circle> circles() {
        // Laid out for the current size; onSizeChanged clears the list so a new size gets a new
        // layout.
        if (circles == null) circles = renderer.layout(getWidth(), getHeight(), density);
        return circles;
    }

    /** Nearest circle to (px, py): in view pixels, or on the unit colour disc (saturation, hue). */
    private ColorRenderer.Circle nearest(float px, float py, boolean onColorDisc) {
        ColorRenderer.Circle best = null;
        float bestDistance = Float.MAX_VALUE;
        for (ColorRenderer.Circle c : circles()) {
            double angle = Math.toRadians(c.hue);
            // On the colour disc a circle sits at polar (saturation, hue), so a typed colour maps
            // to the circle closest in hue and saturation.
            float x = onColorDisc ? (float) (c.saturation * Math.cos(angle)) : c.x;
            float y = onColorDisc ? (float) (c.saturation * Math.sin(angle)) : c.y;
            // Squared distances order the circles as real distances would; on a tie the earlier
            // circle stays.
            float distance = (x - px) * (x - px) + (y - py) * (y - py);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = c;
            }
        }
        return best;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Square by default: height follows width unless the height spec caps or fixes it.
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        circles = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        renderer.draw(canvas, circles(), hsv[2], alpha);
        double angle = Math.toRadians(hsv[0]);
        // The ring marks the circle nearest the current hue and saturation, which may differ from
        // a typed colour.
        ColorRenderer.Circle selected = nearest((float) (hsv[1] * Math.cos(angle)),
                (float) (hsv[1] * Math.sin(angle)), true);
        // Black ring on a light wheel, white on a dark one.
        selectorPaint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(selected.x, selected.y, selected.radius, selectorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every down, move and up picks the nearest circle in pixels and keeps lightness and
        // alpha; returning true keeps the move events coming.
        ColorRenderer.Circle circle = nearest(event.getX(), event.getY(), false);
        hsv[0] = circle.hue;
        hsv[1] = circle.saturation;
        changed(Color.HSVToColor(Math.round(alpha * 255), hsv), true);
        return true;
    }
}
