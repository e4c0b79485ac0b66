/*
 * Builds an AlertDialog around a color wheel through chained setters that each return the same
 * instance. The constructor places the wheel in a vertical container, and the setters push options
 * into the wheel or the AlertDialog.Builder. build() then appends a lightness slider, an alpha
 * slider and an optional hex field under the wheel, seeds each from the stored initial colors and
 * creates the dialog. The positive button reads the wheel's selection only at click time.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nornelio.thuglifephotoeditor.R;

public class ColorPickerDialog {
    private ColorPickerStyle colorWheel;
    private EditText hexEdit;
    private LinearLayout previewLayout;

    private LightnessSlider lightnessSlider;
    private AlphaSlider alphaSlider;


    private AlertDialog.Builder builder;
    private LinearLayout container;
    private int padding = 0;
    /**
     * Five slots for initial colors; this class only ever sets slot 0, and unset slots stay null.
     */
    private Integer[] selectedColors = new Integer[]{null, null, null, null, null};
    /**
     * Together with showLightness these default to on, so build always adds both sliders and reads
     * the selected initial color.
     */
    private boolean showAlpha = true;
    private boolean showHexEdit = false;
    private boolean showLightness = true;
    private boolean showPreview = false;
    private int previewCount = 1;

    @SuppressLint("NewApi")
    private ColorPickerDialog(final Context context) {
        builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);

        // The same margin is applied to the left and right of each slider in build.
        padding = dimensionToPixels(context, R.dimen.default_slider_margin);

        // Height 0 with weight 1 gives the wheel all the vertical space the sliders below don't
        // take.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams.weight = 1;

        colorWheel = new ColorPickerStyle(context);

        container.addView(colorWheel, layoutParams);

        builder.setView(container);
    }
    public static ColorPickerDialog create(final Context context) {
        return new ColorPickerDialog(context);
    }

    public ColorPickerDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    /**
     * Must be called before build while sliders are shown: getSelectedColor unboxes the chosen
     * slot to int, so a null slot throws NullPointerException.
     */
    public ColorPickerDialog setInitialColor(final int initialColor) {
        selectedColors[0] = initialColor;

        return this;
    }

    /**
     * Any style other than CIRCLE or FLOWER makes RendererFactory throw IllegalArgumentException.
     */
    public ColorPickerDialog setWheelType(final ColorPickerStyle.CIRCLE_STYLE type) {
        colorWheel.setRenderer(RendererFactory.createRenderer(type));
        return this;
    }

    public ColorPickerDialog setDensity(final int density) {
        colorWheel.setDensity(density);
        return this;
    }

    public ColorPickerDialog setWheelListener(ColorChangedListener listener) {
        colorWheel.addOnColorChangedListener(listener);
        return this;
    }

    public ColorPickerDialog setPositiveButton(CharSequence text, final ColorPickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Colors are read from the wheel when the button is clicked, so they reflect the
                // user's final choice, not the initial color.
                listener.onColorsPicked(dialog, colorWheel.getSelectedColor(), colorWheel.getAllColors());
            }
        });
        return this;
    }

    public ColorPickerDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public ColorPickerDialog setShowHexEdit(boolean showHexEdit) {
        this.showHexEdit = showHexEdit;
        return this;
    }

    public ColorPickerDialog setHexTextColor(int color) {
        colorWheel.setColorEditTextColor(color);
        return this;
    }

    @SuppressLint("NewApi")
    public AlertDialog build() {
        Context context = builder.getContext();
        // The wheel receives the initial colors first; the views added below are then seeded with
        // the same selected color.
        colorWheel.setInitialColors(selectedColors, getSelectedIndex(selectedColors));
        // Each block appends to the one container, so a second build call would add a second set
        // of sliders and fields.
        if (showLightness) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    dimensionToPixels(context, R.dimen.default_slider_height));
            layoutParams.setMargins(padding, 0, padding, 0);

            lightnessSlider = new LightnessSlider(context);
            lightnessSlider.setLayoutParams(layoutParams);

            container.addView(lightnessSlider);
            colorWheel.setLightnessSlider(lightnessSlider);
            lightnessSlider.setColor(getSelectedColor(selectedColors));
        }
        if (showAlpha) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    dimensionToPixels(context, R.dimen.default_slider_height));
            layoutParams.setMargins(padding, 0, padding, 0);

            alphaSlider = new AlphaSlider(context);
            alphaSlider.setLayoutParams(layoutParams);

            container.addView(alphaSlider);
            colorWheel.setAlphaSlider(alphaSlider);
            alphaSlider.setColor(getSelectedColor(selectedColors));
        }
        if (showHexEdit) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = layoutParams.leftMargin = dimensionToPixels(context, R.dimen.default_padding_side);

            hexEdit = (EditText) View.inflate(context, R.layout.picker_edit, null);
            hexEdit.setFilters( new InputFilter[] { new InputFilter.AllCaps() } );
            hexEdit.setSingleLine();
            hexEdit.setVisibility(View.GONE);
            // Replaces the filter array set a few lines up; the cap of 9 fits '#' plus the eight
            // hex digits written below, e.g. "#FFFF0000" for opaque red.
            hexEdit.setFilters( new InputFilter[] { new InputFilter.AllCaps(), new InputFilter.LengthFilter(9) } );
            container.addView(hexEdit, layoutParams);
            // toHexString drops leading zeros, so a color with alpha below 0x10, such as
            // 0x0AFF0000, shows only seven digits.
            hexEdit.setText("#" + Integer.toHexString(getSelectedColor(selectedColors)).toUpperCase());
            colorWheel.setColorEdit(hexEdit);
        }

        if (showPreview) {
            previewLayout = (LinearLayout) View.inflate(context, R.layout.color_preview, null);
            previewLayout.setVisibility(View.GONE);
            container.addView(previewLayout);
            if (selectedColors.length == 0) {
                ((ImageView) View.inflate(context, R.layout.color_selector, null)).setImageDrawable(new ColorDrawable(Color.WHITE));
            }
            else {
                for (int i = 0; i < selectedColors.length && i<previewCount && selectedColors[i] != null; i++) {
                    LinearLayout wrap = (LinearLayout) View.inflate(context, R.layout.color_selector, null);
                    ((ImageView)wrap.findViewById(R.id.image_preview)).setImageDrawable(new ColorDrawable(selectedColors[i]));
                    previewLayout.addView(wrap);
                }
            }
            previewLayout.setVisibility(View.VISIBLE);
            colorWheel.setColorPreview(previewLayout, getSelectedIndex(selectedColors));
        }
        return builder.create();
    }

    /**
     * Walks the run of non-null slots from the start and returns (i+1)/2 for the last one: one set
     * slot gives 0, two or three give 1, four or five give 2, and an empty first slot gives 0. The
     * result is never null.
     */
    private Integer getSelectedIndex(Integer[] array) {
        Integer selectedIndex = 0;
        for (int i = 0; i < array.length && array[i] != null; i++) selectedIndex = (i+1)/2;

        return selectedIndex;
    }

    /**
     * Returns the color in the slot chosen by getSelectedIndex, unboxed to int.
     */
    private int getSelectedColor(Integer[] array) {
        Integer selectedIndex = getSelectedIndex(array);
        if (selectedIndex == null) return Color.WHITE;
        else return array[selectedIndex];
    }

    /**
     * Adds 0.5 before truncating, rounding positive sizes to the nearest pixel: 7.6 becomes 8, 7.4
     * becomes 7.
     */
    private static int dimensionToPixels(Context context, final int dimenId) {
        return (int) (context.getResources().getDimension(dimenId) + 0.5f);
    }
}
