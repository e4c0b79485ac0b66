package unnamed;

/**
 * Told by ColorPickerStyle whenever its selected colour changes.
 */
public interface ColorChangedListener {
    void onColorChanged(int color);
}
