/*
 * Tests the screens that follow the editor. A solid 120 by 80 bitmap placed in EditorState is
 * opened in MainEditactivity, and its Done button starts ShareActivity. The tests click the share
 * screen's buttons and the save screen reached from its picture, then check the started intents,
 * toasts, written files and media-store inserts. openShare builds this chain each time and keeps
 * the editor, so tests can check that leaving through Home or Save also finishes it.
 */
package com.nornelio.thuglifephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Executor;

import unnamed.EditorState;

/** The share screen's buttons and the save screen, reached from the editor's Done. */
@RunWith(RobolectricTestRunner.class)
public class ShareSaveTest {

    /**
     * Set by openShare; the Home and Save tests assert that it finishes along with the later
     * screen, and the failed-save test that it does not.
     */
    private MainEditactivity editor;

    private ShareActivity openShare() {
        // Any AsyncTask background work now runs at once on the calling thread; results posted
        // back to the main looper still need the idle calls made after each save click.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable r) {
                r.run();
            }
        });
        // Must be set before the editor is built; the save test later reads this colour,
        // 0xFF2080E0, back from the centre of the saved PNG.
        EditorState.resultBitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        EditorState.resultBitmap.eraseColor(0xFF2080E0);
        editor = Robolectric.buildActivity(MainEditactivity.class).setup().get();
        // Runs work posted during setup before Done is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.btndone).performClick();
        // Pops the intent Done started, and ShareActivity is built from it so it gets the same
        // extras.
        Intent next = shadowOf(editor).getNextStartedActivity();
        return Robolectric.buildActivity(ShareActivity.class, next).setup().get();
    }

    /**
     * Clicks the view and pops the intent the click started; fails the test if the click started
     * nothing.
     */
    private static Intent clickAndGetStarted(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    /**
     * With chooser true, checks for ACTION_CHOOSER and unwraps the inner EXTRA_INTENT first;
     * either way the result must be an ACTION_SEND carrying an EXTRA_STREAM, and it is returned
     * for further checks.
     */
    private static Intent sentImage(Intent intent, boolean chooser) {
        if (chooser) {
            assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertNotNull(intent.getParcelableExtra(Intent.EXTRA_STREAM));
        return intent;
    }

    /** WhatsApp, Facebook, Instagram and More send the image; Home and Back close the screens. */
    @Test
    public void shareButtonsSendTheImageAndHomeAndBackClose() {
        ShareActivity share = openShare();
        // Gives ids 1 to 4 under the external images Uri a writable stream, one for each of the
        // four share clicks below, so writing the image to those Uris has somewhere to go.
        for (int id = 1; id <= 4; id++) {
            shadowOf(share.getContentResolver()).registerOutputStream(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), new ByteArrayOutputStream());
        }
        assertEquals("com.whatsapp", sentImage(clickAndGetStarted(share, R.id.imgWhatsup), false).getPackage());
        sentImage(clickAndGetStarted(share, R.id.imgfacebook), false);
        assertEquals("com.instagram.android", sentImage(clickAndGetStarted(share, R.id.imgInsta), false).getPackage());
        assertEquals("image/jpeg", sentImage(clickAndGetStarted(share, R.id.imgMoreApp), false).getType());
        // The gallery refuses the next insert: More tells the user instead of crashing.
        Robolectric.setupContentProvider(StartAndCropTest.MediaScanner.class, MediaStore.AUTHORITY);
        // From here, inserts go to StartAndCropTest.MediaScanner, whose insert returns null, so
        // this click gets no Uri to share.
        share.findViewById(R.id.imgMoreApp).performClick();
        assertEquals("Image could not be shared.", ShadowToast.getTextOfLatestToast());
        // The failure started no send intent.
        assertNull(shadowOf(share).getNextStartedActivity());

        // Home starts Startactivity and finishes both the share screen and the editor behind it.
        Intent home = clickAndGetStarted(share, R.id.imgButtonImage);
        assertEquals(Startactivity.class.getName(), home.getComponent().getClassName());
        assertTrue(share.isFinishing());
        assertTrue(editor.isFinishing());

        // Built with no intent at all, the share screen's Back still finishes it.
        ShareActivity again = Robolectric.buildActivity(ShareActivity.class).setup().get();
        again.findViewById(R.id.back).performClick();
        assertTrue(again.isFinishing());
    }

    /** The picture opens the save screen; Share writes temp1.png and opens a chooser; Save writes, registers and closes. */
    @Test
    public void saveScreenSharesAndSaves() throws IOException {
        ShareActivity share = openShare();
        // Clicking the picture starts SaveActivity, which is built from that same intent.
        Intent open = clickAndGetStarted(share, R.id.profile_image);
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, open).setup().get();
        // The app-named folder on external storage, where both Share and Save write.
        File dir = new File(Environment.getExternalStorageDirectory(), save.getString(R.string.app_name));

        Intent sent = sentImage(clickAndGetStarted(save, R.id.btnshare), true);
        File temp = new File(dir, "temp1.png");
        assertEquals(Uri.fromFile(temp), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(temp.length() > 0);

        // Earlier saves hold every name but one; none of them is overwritten.
        for (int n = 0; n < 10000; n++) {
            if (n != 4321) {
                Files.write(new File(dir, "Image-" + n + ".png").toPath(), new byte[] {1});
            }
        }
        save.findViewById(R.id.btnsave).performClick();
        // Lets the save's posted result, the toast and the finishing, run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        for (int n = 0; n < 10000; n++) {
            assertTrue(n == 4321 || new File(dir, "Image-" + n + ".png").length() == 1);
        }
        File saved = new File(dir, "Image-4321.png");
        byte[] bytes = Files.readAllBytes(saved.toPath());
        Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The centre pixel has the colour painted in openShare, so the file holds the editor's
        // bitmap and not a blank image.
        assertEquals(0xFF2080E0, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(save.getContentResolver()).getInsertStatements();
        // The newest insert is the save's own registration: its DATA column is the saved file's
        // absolute path.
        ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals(saved.getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("Your Image Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(save.isFinishing());
        assertTrue(editor.isFinishing());
    }

    /** A save that cannot write says so, registers nothing and keeps the screens open. */
    @Test
    public void failedSaveIsNotReportedAsSaved() throws IOException {
        ShareActivity share = openShare();
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, clickAndGetStarted(share, R.id.profile_image)).setup().get();
        File dir = new File(Environment.getExternalStorageDirectory(), save.getString(R.string.app_name));
        // Empties the folder and then replaces it with a one-byte plain file of the same name, so
        // the save has no directory to write into.
        for (File f : dir.listFiles()) {
            f.delete();
        }
        dir.delete();
        Files.write(dir.toPath(), new byte[] {1});
        // Insert count before saving, so the test can check that the failed save adds none.
        int inserts = shadowOf(save.getContentResolver()).getInsertStatements().size();

        save.findViewById(R.id.btnsave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertEquals(inserts, shadowOf(save.getContentResolver()).getInsertStatements().size());
        // Both the save screen and the editor stay open after the failure.
        assertFalse(save.isFinishing());
        assertFalse(editor.isFinishing());
    }
}
