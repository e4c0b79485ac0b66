/*
 * Follows a picture from the start screen through CropActivity into MainEditactivity, for both the
 * gallery route and the camera route, after checking what the three start buttons launch.
 * MediaScanner is registered as the MediaStore authority. Its call records the path it is given
 * and answers with a content Uri, and every query returns the same empty orientation cursor, so
 * tests can see that the camera file passed through and that the cursor was closed. Test pictures
 * are solid blue bitmaps made by encode. cropAndEdit carries on from a start screen whose next
 * started intent opens the crop screen, and returns the bitmap the editor displays.
 */
package com.nornelio.thuglifephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

import unnamed.EditorState;

@RunWith(RobolectricTestRunner.class)
public class StartAndCropTest {

    /** Start: the three buttons ask for the gallery (222), the camera (333) and the saved pictures. */
    @Test
    public void startButtonsFireTheirIntents() {
        Startactivity start = Robolectric.buildActivity(Startactivity.class).setup().get();
        start.findViewById(R.id.btngallery).performClick();
        IntentForResult pick = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(222, pick.requestCode);

        // Registered before the camera click so that the call made for the photo file reaches
        // MediaScanner.
        MediaScanner scanner = Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        start.findViewById(R.id.btncamera).performClick();
        IntentForResult camera = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(333, camera.requestCode);
        // The camera button handed EditorState.photoFile's path to the media provider's call.
        assertEquals(EditorState.photoFile.getAbsolutePath(), scanner.scanned);

        // Unlike the other two buttons, this one starts its screen without asking for a result.
        start.findViewById(R.id.btnmyimage).performClick();
        assertEquals(MyimageGridactivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    /** Gallery route: the picked picture, uncropped, reaches the editor scaled to 700 px. */
    @Test
    public void galleryPictureReachesTheEditor() {
        final Uri uri = Uri.parse("content://media/external/images/media/7");
        final byte[] picture = encode(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.PNG);
        // The supplier builds a fresh stream for each open, so every read of the Uri starts at the
        // beginning of the PNG.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(picture));
        // With the provider registered, the orientation query returns MediaScanner's empty cursor.
        MediaScanner media = Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);

        Startactivity start = Robolectric.buildActivity(Startactivity.class).setup().get();
        start.findViewById(R.id.btngallery).performClick();
        // The gallery's answer carries the picked Uri as its data.
        shadowOf(start).receiveResult(shadowOf(start).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(uri));
        assertEquals(uri, EditorState.imageUri);

        // A null frame means Done is tapped without dragging, so nothing is cut away.
        Bitmap shown = cropAndEdit(start, null);
        assertEquals(700, shown.getWidth());
        // 400 by 300 scaled to width 700 gives 300 × 700 / 400 = 525.
        assertEquals(525, shown.getHeight());
        // The query's cursor was closed after it was read.
        assertTrue(media.orientation.isClosed());
    }

    /** Camera route: the photo is turned upright from its EXIF tag, a drawn frame crops it, the editor shows the cut. */
    @Test
    public void cameraPhotoIsCroppedToTheDrawnFrame() throws Exception {
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        Startactivity start = Robolectric.buildActivity(Startactivity.class).setup().get();
        start.findViewById(R.id.btncamera).performClick();
        Intent camera = shadowOf(start).getNextStartedActivity();
        // The camera never runs, so the test writes the photo itself, creating its folder first.
        EditorState.photoFile.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(EditorState.photoFile);
        out.write(encode(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.JPEG));
        out.close();
        ExifInterface exif = new ExifInterface(EditorState.photoFile.getAbsolutePath());
        // A 90-degree tag means the 400 by 300 JPEG is 300 by 400 once turned upright.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        // The camera result carries no data; the picture is found through EditorState.photoFile.
        shadowOf(start).receiveResult(camera, Activity.RESULT_OK, null);

        // The frame covers the middle half of the view each way, so the cut is about half of the
        // upright 300 by 400, that is 150 by 200; the delta of 1 allows for rounding.
        Bitmap shown = cropAndEdit(start, new float[] {0.25f, 0.25f, 0.75f, 0.75f});
        assertEquals(150, EditorState.resultBitmap.getWidth(), 1);
        assertEquals(200, EditorState.resultBitmap.getHeight(), 1);
        // Here the longer side, 200, is scaled to 700, just as the gallery picture's longer width
        // was.
        assertEquals(700, shown.getHeight());
    }

    /** Follows the start screen into CropActivity, drags the frame (fractions of the view) if given, taps Done and opens the editor. */
    private Bitmap cropAndEdit(Activity start, float[] frame) {
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, shadowOf(start).getNextStartedActivity())
                .setup().get();
        // Runs work posted during setup, such as loading and layout, before the view's size is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        if (frame != null) {
            View view = crop.findViewById(R.id.cropview);
            // One drag: down at the frame's first corner, then move and up at the opposite one,
            // with coordinates as fractions times the view's width and height.
            long t = SystemClock.uptimeMillis();
            int w = view.getWidth(), h = view.getHeight();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, frame[0] * w, frame[1] * h, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, frame[2] * w, frame[3] * h, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, frame[2] * w, frame[3] * h, 0));
        }
        crop.findViewById(R.id.btncrop).performClick();
        // Done finishes the crop screen, and its started intent opens the editor.
        assertEquals(true, crop.isFinishing());
        MainEditactivity editor = Robolectric.buildActivity(MainEditactivity.class, shadowOf(crop).getNextStartedActivity())
                .setup().get();
        // Assumes imagemain holds a BitmapDrawable; the cast fails if it holds any other drawable.
        return ((BitmapDrawable) ((android.widget.ImageView) editor.findViewById(R.id.imagemain)).getDrawable()).getBitmap();
    }

    /** Stands in for the host's media scanner, which turns the camera's file:// output into a content Uri. */
    public static class MediaScanner extends ContentProvider {
        /**
         * The arg of the latest call, whatever the method name.
         */
        String scanned;
        /**
         * A cursor with just the ORIENTATION column and no rows; the same object is returned by
         * every query, so its isClosed shows whether the caller closed it.
         */
        MatrixCursor orientation = new MatrixCursor(new String[] {MediaStore.Images.ImageColumns.ORIENTATION});

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Answers every call with EXTRA_STREAM set to the content Uri with id 1.
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return orientation; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Returning null here is what ShareSaveTest relies on to make a gallery insert fail.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    private static byte[] encode(Bitmap bitmap, Bitmap.CompressFormat format) {
        // Paints the bitmap blue before encoding; the quality of 90 affects only JPEG, since PNG
        // is lossless.
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(format, 90, bytes);
        return bytes.toByteArray();
    }
}
