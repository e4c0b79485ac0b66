package unnamed;

import android.content.DialogInterface;

/**
 * Implemented by callers of ColorPickerDialog.setPositiveButton and called from its click handler.
 */
public interface ColorPickListener {
    /**
     * Called when the positive button of the dialog is clicked.
     *
     * @param dialog the calling dialog
     * @param color  the selected color
     * @param allColors all colors selected by the color selector
     */
    void onColorsPicked(DialogInterface dialog, int color, Integer[] allColors);
}
