/*
 * Robolectric tests that give MainEditactivity a 200x100 picture, with its left half in LEFT and
 * its right half in RIGHT, then use the Effect list and the Done button. applyEffect opens the
 * list, clicks one position, and checks that a dialog shows, that it is gone after the looper
 * runs, and that the list is hidden.
 */
package com.nornelio.thuglifephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.xiaopo.flying.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.concurrent.Executor;

import unnamed.EditorState;

/** The editor's Effect list and its Done button, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    static final int LEFT = 0xFF3060C0, RIGHT = 0xFFC09030;

    private static MainEditactivity openEditor() {
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(LEFT);
        // The clip limits the second fill to x 100 to 199, so each half holds one colour.
        canvas.clipRect(100, 0, 200, 100);
        canvas.drawColor(RIGHT);
        EditorState.resultBitmap = picture;
        MainEditactivity editor = Robolectric.buildActivity(MainEditactivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static Bitmap shown(MainEditactivity editor) {
        return ((BitmapDrawable) ((StickerView) editor.findViewById(R.id.imagemain)).getDrawable()).getBitmap();
    }

    private static void applyEffect(MainEditactivity editor, int position) {
        editor.findViewById(R.id.btneffect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HorizontalListView list = (HorizontalListView) editor.findViewById(R.id.hstiker);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The Effect list holds 48 entries, and effects are chosen by their position in it.
        assertEquals(48, list.getAdapter().getCount());
        assertTrue(list.getChildCount() > 0);
        // A null view is passed, so the click relies on the position alone.
        list.performItemClick(null, position, position);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, list.getVisibility());
    }

    /** An Effect thumbnail filters the shown picture (code filter and overlay); thumbnail 0 resets it. */
    @Test
    public void effectListFiltersAndResetsThePicture() {
        // Runs each AsyncTask's background work at once, on the calling thread, instead of on a
        // pool.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable r) {
                r.run();
            }
        });
        MainEditactivity editor = openEditor();
        Bitmap plain = shown(editor);
        // The shown picture is 700 wide, so the editor scales the 200x100 picture; the pixel
        // checks below use that scaled picture.
        assertEquals(700, plain.getWidth());

        applyEffect(editor, 34);
        Bitmap inverted = shown(editor);
        // Position 34 inverts the colours: LEFT 0xFF3060C0 becomes 255 minus each channel,
        // 0xFFCF9F3F, and pixel (690, 340) in the right half holds RIGHT inverted.
        assertEquals(0xFFCF9F3F, inverted.getPixel(10, 10));
        assertEquals(0xFF3F6FCF, inverted.getPixel(690, 340));

        applyEffect(editor, 1);
        Bitmap overlaid = shown(editor);
        assertEquals(plain.getWidth(), overlaid.getWidth());
        // The overlay keeps the width but differs from both the plain and the inverted picture.
        assertFalse(overlaid.sameAs(plain));
        assertFalse(overlaid.sameAs(inverted));

        applyEffect(editor, 0);
        // Position 0 shows the very bitmap that was shown first, not a copy of it.
        assertSame(plain, shown(editor));
    }

    /** Done captures the picture with its stickers into EditorState.croppedBitmap and opens ShareActivity, which shows and writes it. */
    @Test
    public void doneCapturesPictureAndStickerForTheShareScreen() {
        MainEditactivity editor = openEditor();
        Bitmap sticker = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.GREEN);
        ((StickerView) editor.findViewById(R.id.imagemain)).a(sticker);
        editor.findViewById(R.id.btndone).performClick();

        Bitmap captured = EditorState.croppedBitmap;
        View frame = editor.findViewById(R.id.frameimage);
        // The capture matches the frame's width, and pixels 3 in from opposite corners still hold
        // the picture's two colours.
        assertEquals(frame.getWidth(), captured.getWidth());
        assertEquals(Color.GREEN, captured.getPixel(captured.getWidth() / 2, captured.getHeight() / 2));
        assertEquals(LEFT, captured.getPixel(3, 3));
        assertEquals(RIGHT, captured.getPixel(captured.getWidth() - 4, captured.getHeight() - 4));

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        // ShareActivity shows the same bitmap object that Done stored.
        assertSame(captured, ((BitmapDrawable) ((android.widget.ImageView) share.findViewById(R.id.profile_image))
                .getDrawable()).getBitmap());
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), share.getString(R.string.app_name));
        String[] files = dir.list();
        assertEquals(1, files.length);
        // Exactly one non-empty JPEG, named Image- followed by digits, is written to the app-name
        // folder; the file name is the failure message if the match fails.
        assertTrue(files[0], files[0].matches("Image-\\d+\\.jpg"));
        assertTrue(new File(dir, files[0]).length() > 0);
    }
}
