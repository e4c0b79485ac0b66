/*
 * Robolectric tests that drive MainEditactivity through clicks and touches and then read its
 * private state by reflection: the stickers list of the imagemain view, each sticker's drawable,
 * and TextSticker's text and paint. Each test puts a grey picture in EditorState.resultBitmap
 * before building the activity. After each action the test idles the main looper, so that queued
 * work and dialogs run before the asserts.
 */
package com.nornelio.thuglifephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import unnamed.ColorPickerStyle;
import unnamed.ColorPickerTest;
import unnamed.EditorState;
import unnamed.TextSticker;

/** The editor's stickers, text and colour picker, started as the app starts MainEditactivity. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private MainEditactivity editor;

    /**
     * EditorState's fields are static and outlive each activity, so they are reset both before and
     * after every test; the font check relies on the path starting at fontfile/0.ttf.
     */
    @Before
    @After
    public void resetState() {
        EditorState.defaultFontPath = "fontfile/0.ttf";
        EditorState.textColor = Color.BLACK;
    }

    /** Tabs open, two categories fill the list, taps place their stickers, Back closes then leaves. */
    @Test
    public void stickersArePlacedFromTabsAndBackClosesThenLeaves() throws Exception {
        open();
        // The sticker button shows the abc panel and hides the lbottom bar.
        click(R.id.btnstiker);
        assertEquals(View.VISIBLE, view(R.id.abc).getVisibility());
        assertEquals(View.GONE, view(R.id.lbottom).getVisibility());

        // The first tab fills the shared hstiker list with 128 items; a tap on child 1 places
        // asset 0/1.png, the child index matching the asset number.
        HorizontalListView list = tab(R.id.rel1, R.id.l1, 128);
        tap(list, 1);
        assertSticker(0, "0/1.png");

        // The fourth tab refills the same list with 71 items from folder 3 and hides the first
        // tab's marker, so the list variable stays valid.
        tab(R.id.rel4, R.id.l4, 71);
        assertEquals(View.GONE, view(R.id.l1).getVisibility());
        tap(list, 2);
        assertSticker(1, "3/2.png");

        // The first Back only closes the sticker panel; only the second one finishes the activity.
        editor.onBackPressed();
        assertEquals(View.VISIBLE, view(R.id.lbottom).getVisibility());
        assertEquals(View.GONE, view(R.id.abc).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    /** HorizontalListView rule: after a drag by N items, a tap on the third visible item picks item N+2. */
    @Test
    public void tapAfterDragPicksShiftedItem() throws Exception {
        open();
        click(R.id.btnstiker);
        HorizontalListView list = tab(R.id.rel1, R.id.l1, 128);
        // The first child's width counts as one item, so the drag assumes all items are equally
        // wide.
        int w = list.getChildAt(0).getWidth();
        long t = SystemClock.uptimeMillis();
        // Down at 3.5 widths and up at 0.5 is a drag of three items to the left; with N = 3, the
        // tap on child 2 picks item 5, asset 0/5.png.
        touch(list, MotionEvent.ACTION_DOWN, t, 3.5f * w);
        touch(list, MotionEvent.ACTION_MOVE, t + 50, 2.5f * w);
        touch(list, MotionEvent.ACTION_MOVE, t + 100, 0.5f * w);
        touch(list, MotionEvent.ACTION_UP, t + 400, 0.5f * w);
        tap(list, 2);
        assertSticker(0, "0/5.png");
    }

    /** Typed text in the picked font and the stored colour lands on the picture and the dialog closes. */
    @Test
    public void textStickerIsAddedWithFontAndColour() throws Exception {
        // Set before the dialog opens, so the new text sticker picks up blue.
        EditorState.textColor = Color.BLUE;
        Dialog dialog = openText();
        GridView grid = (GridView) dialog.findViewById(R.id.fontgrid);
        assertEquals(3, grid.getAdapter().getCount());
        ((EditText) dialog.findViewById(R.id.edittext)).setText("Hello");
        // Picks font 1, which the width check below measures with fontfile/1.ttf.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        dialog.findViewById(R.id.btn_next).performClick();

        TextSticker sticker = (TextSticker) field(stickers().get(0), "drawable");
        assertEquals("Hello", field(sticker, "text"));
        Paint paint = (Paint) field(sticker, "paint");
        assertEquals(Color.BLUE, paint.getColor());
        // Copying the sticker's paint keeps its text size, so only the typeface changes; the ceil
        // matches how TextSticker rounds its width.
        Paint font1 = new Paint(paint);
        font1.setTypeface(android.graphics.Typeface.createFromAsset(editor.getAssets(), "fontfile/1.ttf"));
        assertEquals((int) Math.ceil(font1.measureText("Hello")), sticker.getIntrinsicWidth());
        assertFalse(dialog.isShowing());
    }

    /** Text rules: empty text is refused with the dialog kept; a restricted font is refused for text with digits; Cancel closes. */
    @Test
    public void textDialogRefusesEmptyTextAndRestrictedFontWithDigits() throws Exception {
        Dialog dialog = openText();
        dialog.findViewById(R.id.btn_next).performClick();
        assertEquals("Please Enter Text!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(stickers().isEmpty());

        // Font 2 is in the no-digit list, so "abc1" is refused and the path keeps its reset value,
        // while "abc" is accepted.
        assertTrue(EditorState.noDigitFontList.contains("2"));
        GridView grid = (GridView) dialog.findViewById(R.id.fontgrid);
        EditText text = (EditText) dialog.findViewById(R.id.edittext);
        text.setText("abc1");
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals("Please Select another font style!!!", ShadowToast.getTextOfLatestToast());
        assertEquals("fontfile/0.ttf", EditorState.defaultFontPath);
        text.setText("abc");
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals("fontfile/2.ttf", EditorState.defaultFontPath);
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Text, colour button, red picked on the wheel, OK: the text field and the stored colour are red. */
    @Test
    public void pickedColourGoesToTextFieldAndState() throws Exception {
        Dialog dialog = openText();
        dialog.findViewById(R.id.btn_clr).performClick();
        // Idling lets the picker dialog come up before the latest dialog is fetched.
        idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        View wheel = ColorPickerTest.find(picker.getWindow().getDecorView(), ColorPickerStyle.class);
        // The touch goes near the wheel's right edge at half height, which is the point the
        // asserts expect to give pure red.
        touch(wheel, MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis(), wheel.getWidth() - 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0xFFFF0000, ((EditText) dialog.findViewById(R.id.edittext)).getCurrentTextColor());
        assertEquals(0xFFFF0000, EditorState.textColor);
    }

    private void open() {
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        // The activity takes its picture from EditorState, so the picture must be set before the
        // activity is built.
        EditorState.resultBitmap = picture;
        editor = Robolectric.buildActivity(MainEditactivity.class).setup().get();
        idle();
    }

    private Dialog openText() {
        open();
        click(R.id.btntext);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Clicks a category tab and checks that the shared list and the tab's marker are visible and
     * that the list holds count items; returns the list for taps.
     */
    private HorizontalListView tab(int tab, int marker, int count) {
        click(tab);
        idle();
        HorizontalListView list = (HorizontalListView) view(R.id.hstiker);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, view(marker).getVisibility());
        assertEquals(count, list.getAdapter().getCount());
        return list;
    }

    private void tap(HorizontalListView list, int child) {
        View item = list.getChildAt(child);
        // Taps at the child's horizontal centre, with 50 ms from down to up and no move in
        // between.
        int x = (item.getLeft() + item.getRight()) / 2;
        long t = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, t, x);
        touch(list, MotionEvent.ACTION_UP, t + 50, x);
    }

    private void assertSticker(int index, String asset) throws Exception {
        List<?> stickers = stickers();
        // The size check shows that each earlier tap added exactly one sticker; sameAs compares
        // the shown bitmap pixel by pixel with the decoded asset.
        assertEquals(index + 1, stickers.size());
        Bitmap shown = ((BitmapDrawable) field(stickers.get(index), "drawable")).getBitmap();
        assertTrue(shown.sameAs(BitmapFactory.decodeStream(editor.getAssets().open(asset))));
    }

    private static void touch(View v, int action, long time, float x) {
        // Only x varies: y is the view's vertical middle and metaState is 0. The event is recycled
        // once it has been dispatched.
        MotionEvent e = MotionEvent.obtain(time, time, action, x, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private List<?> stickers() throws Exception {
        return (List<?>) field(view(R.id.imagemain), "stickers");
    }

    private static Object field(Object o, String name) throws Exception {
        // Walks up from the object's class, since the field may be declared in a superclass; once
        // a class with no superclass still lacks the field, the NoSuchFieldException is rethrown.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) throw e;
            }
        }
    }

    private View view(int id) {
        return editor.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
    }

    private static void idle() {
        // Runs every task now queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
