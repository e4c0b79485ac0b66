/*
 * Builds the editor's colour picker dialog with ColorPickerDialog's builder on a plain Activity.
 * The wheel, the hex EditText and the lightness slider are found by walking the dialog's view
 * tree. The tests check how typing hex and touching the slider change the wheel's selected colour,
 * and what OK hands back. The OK listener stores the colour in picked, a one-element array that
 * the anonymous class can write to.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rules of the colour picker dialog as the editor builds it. */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {

    private final int[] picked = {0};
    private AlertDialog dialog;

    /** Hex field: a valid "#RRGGBB" or "#AARRGGBB" selects that colour and OK returns it; invalid text changes nothing. */
    @Test
    public void hexFieldSelectsValidColoursOnly() {
        ColorPickerStyle wheel = show(Color.WHITE);
        EditText hex = (EditText) find(dialog.getWindow().getDecorView(), EditText.class);
        // Six digits carry no alpha, so the colour comes out opaque, with 0xFF in front.
        hex.setText("#3366CC");
        assertEquals(0xFF3366CC, wheel.getSelectedColor());
        hex.setText("#803366CC");
        assertEquals(0x803366CC, wheel.getSelectedColor());
        // Five digits, a non-hex digit and text without '#' each leave the last valid colour,
        // 0x803366CC, in place.
        hex.setText("#12345");
        hex.setText("#GG0000");
        hex.setText("3366CCFF");
        assertEquals(0x803366CC, wheel.getSelectedColor());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the OK click's listener run before picked is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0x803366CC, picked[0]);
    }

    /** Lightness slider: moving it to the middle halves the value of the picked colour, and the hex field follows. */
    @Test
    public void lightnessSliderDarkensSelectedColour() {
        ColorPickerStyle wheel = show(Color.RED);
        View slider = find(dialog.getWindow().getDecorView(), LightnessSlider.class);
        // A single touch down at the slider's centre, half way along.
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                slider.getWidth() / 2f, slider.getHeight() / 2f, 0);
        slider.dispatchTouchEvent(e);
        // Pure red at half lightness: its red channel drops from 0xFF to 0x80, and alpha stays
        // 0xFF.
        assertEquals(0xFF800000, wheel.getSelectedColor());
        EditText hex = (EditText) find(dialog.getWindow().getDecorView(), EditText.class);
        // The hex field shows all eight digits, alpha included.
        assertEquals("#FF800000", hex.getText().toString());
    }

    private ColorPickerStyle show(int initial) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Circle style at density 12; setShowHexEdit(true) puts the EditText in the dialog.
        dialog = ColorPickerDialog.create(activity).setTitle("Choose color").setInitialColor(initial)
                .setWheelType(ColorPickerStyle.CIRCLE_STYLE.CIRCLE).setDensity(12)
                .setPositiveButton("ok", new ColorPickListener() {
                    @Override
                    public void onColorsPicked(DialogInterface d, int color, Integer[] colors) {
                        picked[0] = color;
                    }
                }).setNegativeButton("cancel", null).setShowHexEdit(true).build();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog itself stays in the field for the tests to search.
        return (ColorPickerStyle) find(dialog.getWindow().getDecorView(), ColorPickerStyle.class);
    }

    /** The first view of that type in the tree under v. */
    public static View find(View v, Class<?> type) {
        // Depth-first, checking v itself before its children; returns null when nothing in the
        // tree matches.
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
