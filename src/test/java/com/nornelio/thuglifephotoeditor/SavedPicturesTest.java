/*
 * Robolectric tests of the saved-pictures screens. writePictures saves three 8x8 PNGs, p0 to p2 in
 * red, green and blue, into an app-name folder on external storage. Startactivity's button leads
 * to MyimageGridactivity, whose static imageFiles array is what Myimageactivity pages through.
 * Each move between screens is checked through the intent the activity starts, and the test then
 * builds the next activity from that intent.
 */
package com.nornelio.thuglifephotoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Saved pictures: grid of the app folder, pager with share, swipe, delete and Back. */
@RunWith(RobolectricTestRunner.class)
public class SavedPicturesTest {
    /**
     * colourOf maps a file back to its colour by the digit in its name, so the checks do not
     * depend on the order of imageFiles.
     */
    private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE};
    private final Application app = RuntimeEnvironment.getApplication();

    /** My pictures -> grid of 3 -> second picture -> share, swipe, share, delete -> grid of 2. */
    @Test
    public void gridOpensPagerThatSharesSwipesAndDeletes() throws Exception {
        writePictures();
        Activity start = Robolectric.buildActivity(Startactivity.class).setup().get();
        start.findViewById(R.id.btnmyimage).performClick();
        Intent toGrid = shadowOf(start).getNextStartedActivity();
        assertEquals(MyimageGridactivity.class.getName(), toGrid.getComponent().getClassName());
        Activity grid = Robolectric.buildActivity(MyimageGridactivity.class, toGrid).setup().get();
        // imageFiles is a static array set by the grid, so index 1 here is the file that the
        // grid's second cell opens.
        File[] files = MyimageGridactivity.imageFiles;
        assertEquals(3, cells(grid));

        Myimageactivity pager = openPicture(grid, 1);
        assertEquals(colourOf(files[1]), shownColour(pager));
        // Only the shown page has a drawable; both neighbours of page 1 stay empty.
        assertNull(pager.imageViews.get(0).getDrawable());
        assertNull(pager.imageViews.get(2).getDrawable());
        assertEquals(Uri.fromFile(files[1]), shareStream(pager));

        ViewPager view = (ViewPager) pager.findViewById(R.id.pager);
        swipeLeft(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(colourOf(files[2]), shownColour(pager));
        // After the swipe, the page left behind loses its drawable too.
        assertNull(pager.imageViews.get(1).getDrawable());
        assertEquals(Uri.fromFile(files[2]), shareStream(pager));

        pager.findViewById(R.id.deleteImageview).performClick();
        // Delete removes only the shown file from disk and sends a content-resolver delete whose
        // selection argument is that file's canonical path.
        assertFalse(files[2].exists());
        assertTrue(files[0].exists() && files[1].exists());
        List<ShadowContentResolver.DeleteStatement> deletes =
                shadowOf(pager.getContentResolver()).getDeleteStatements();
        assertArrayEquals(new String[] {files[2].getCanonicalPath()},
                deletes.get(0).getSelectionArgs());
        // The pager finishes and starts the grid, which, built afresh, lists two cells while the
        // old grid's adapter still counts three.
        assertTrue(pager.isFinishing());
        Intent back = shadowOf(pager).getNextStartedActivity();
        assertEquals(MyimageGridactivity.class.getName(), back.getComponent().getClassName());
        assertEquals(2, cells(Robolectric.buildActivity(MyimageGridactivity.class, back).setup().get()));
        assertEquals(3, ((GridView) grid.findViewById(R.id.gridView1)).getAdapter().getCount());
    }

    /** After a process restart the folder is not listed yet, so the viewer opens the grid. */
    @Test
    public void viewerWithoutListedFolderOpensGrid() {
        // Nulling the static array stands for a fresh process; the pager then finishes and starts
        // the grid instead of showing a picture.
        MyimageGridactivity.imageFiles = null;
        Myimageactivity pager = Robolectric.buildActivity(Myimageactivity.class).setup().get();
        assertTrue(pager.isFinishing());
        assertEquals(MyimageGridactivity.class.getName(),
                shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
    }

    /** Back from the pager reopens the grid and closes the pager. */
    @Test
    public void backReturnsToGrid() throws Exception {
        writePictures();
        Activity grid = Robolectric.buildActivity(MyimageGridactivity.class).setup().get();
        Myimageactivity pager = openPicture(grid, 0);
        // A click on backpressedd111 must start the grid and finish the pager.
        pager.findViewById(R.id.backpressedd111).performClick();
        Intent next = shadowOf(pager).getNextStartedActivity();
        assertEquals(MyimageGridactivity.class.getName(), next.getComponent().getClassName());
        assertTrue(pager.isFinishing());
    }

    private void writePictures() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        // mkdirs returns false when the folder already exists, so the test needs storage without
        // the folder at its start.
        assertTrue(dir.mkdirs());
        for (int i = 0; i < COLOURS.length; i++) {
            Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            b.eraseColor(COLOURS[i]);
            // Files are named p0.png to p2.png, and the digit is the index into COLOURS.
            FileOutputStream out = new FileOutputStream(new File(dir, "p" + i + ".png"));
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
    }

    private static int colourOf(File f) {
        // Example: "p1.png" gives charAt(1) = '1', so index 1, which is GREEN.
        return COLOURS[f.getName().charAt(1) - '0'];
    }

    private static int cells(Activity grid) {
        // Idling lets the grid lay out, so that getChildCount counts the cells actually created.
        shadowOf(Looper.getMainLooper()).idle();
        return ((GridView) grid.findViewById(R.id.gridView1)).getChildCount();
    }

    private Myimageactivity openPicture(Activity grid, int position) {
        GridView view = (GridView) grid.findViewById(R.id.gridView1);
        shadowOf(Looper.getMainLooper()).idle();
        // The grid finishes itself when a cell is clicked, and the intent it starts is used to
        // build the pager.
        view.performItemClick(view.getChildAt(position), position, position);
        assertTrue(grid.isFinishing());
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(Myimageactivity.class.getName(), intent.getComponent().getClassName());
        Myimageactivity pager = Robolectric.buildActivity(Myimageactivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    private static int shownColour(Myimageactivity pager) {
        ViewPager view = (ViewPager) pager.findViewById(R.id.pager);
        // The ViewPager holds one child, so child 0 is the shown page; (4, 4) is the middle of the
        // 8x8 picture.
        assertEquals(1, view.getChildCount());
        ImageView page = (ImageView) view.getChildAt(0);
        return ((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(4, 4);
    }

    private static Uri shareStream(Myimageactivity pager) {
        // The share click starts a chooser that wraps an ACTION_SEND intent; the Uri in its
        // EXTRA_STREAM is returned.
        pager.findViewById(R.id.viewpagerbackimageView11).performClick();
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    private static void swipeLeft(ViewPager view) {
        float w = view.getWidth();
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down at 80% of the width, a move to 60%, then up at 20%, over 20 ms: a leftward drag
        // that moves the pager to the next page.
        float[] xs = {0.8f * w, 0.6f * w, 0.2f * w};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + 10 * i, actions[i], xs[i], y, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
