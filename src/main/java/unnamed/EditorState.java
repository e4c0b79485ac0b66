/*
 * Keeps the editor's working data in static fields, so every class in the process reads and writes
 * one shared copy. Values last until something overwrites them; nothing here resets them.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds editor state and shared resources (URIs, bitmaps, flags).
 */
public class EditorState {

    public static Uri imageUri;
    public static String imagePath;
    public static String outputPath;
    public static File photoFile;
    public static Bitmap croppedBitmap;
    public static Bitmap sourceBitmap = null;
    public static Bitmap resultBitmap = null;
    public static int selectedImageIndex;

    /**
     * Font codes kept as strings, copied into noDigitFontList below.
     */
    public static String[] noDigitFontCodes = { "2", "8", "10", "11", "14", "15", "16", "17", "20", "21", "22", "27", "38" };
    /**
     * A separate copy of noDigitFontCodes. Changing the list leaves the array untouched.
     */
    public static ArrayList<String> noDigitFontList = new ArrayList<String>(Arrays.asList(noDigitFontCodes));

    // Text overlay state
    public static String text = "";
    public static int textColor = Color.BLACK;
    public static String effectName = "";
    public static Boolean textModeEnabled = false;
    public static String stickerText = "";
    public static String currentFont = "";
    public static String defaultText = "Add Text";
    /**
     * Asset-relative path under the same fontfile folder that FontAdapter loads typefaces from.
     */
    public static String defaultFontPath = "fontfile/0.ttf";
}
