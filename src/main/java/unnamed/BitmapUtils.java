/*
 * Decodes and orients bitmaps for display. decodeSampledFile reads a file's bounds first and then
 * decodes at a power-of-two sample size. rotateByExif turns an already decoded bitmap by the
 * file's EXIF orientation tag. loadScaledBitmap works on content URIs: it does a bounds pass,
 * reads the media store's orientation column through readExifOrientation, decodes with sampling
 * and then rotates. rotateByExif also records its input bitmap's size in the static imageWidth and
 * imageHeight.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * Written by rotateByExif before it rotates, so they hold the size of the bitmap it was given,
     * not the rotated result; shared by all callers.
     */
    static int imageWidth, imageHeight;

    /**
     * Note the height-before-width parameter order. Returns null when the file can't be read,
     * since the IOException is swallowed.
     */
    public static Bitmap decodeSampledFile(File file, int reqHeight, int reqWidth) {
        Bitmap bm = null;
        // First decode with inJustDecodeBounds=true to check dimensions
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = new FileInputStream(file);
            // Only fills outWidth and outHeight; no pixel memory is allocated in this pass.
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            // Calculate inSampleSize
            int inSampleSize = 1;

            // Doubles the sample size while halving once more would still meet both requested
            // sizes. Example: a 4000x3000 file with 500x500 requested goes 1, 2, 4 and stops
            // because 3000/4/2 = 375 is under 500, giving about 1000x750.
            while(options.outWidth / inSampleSize / 2 >= reqWidth
                    && options.outHeight / inSampleSize / 2 >= reqHeight) {
                inSampleSize *= 2;
            }

            // Decode bitmap with inSampleSize set
            BitmapFactory.Options options1 = new BitmapFactory.Options();
            // A fresh Options object is used, so inJustDecodeBounds is off and pixels are actually
            // decoded; the first stream was consumed by the bounds pass, hence the reopen below.
            options1.inSampleSize = inSampleSize;
            in = new FileInputStream(file);
            bm = BitmapFactory.decodeStream(in, null, options1);
            in.close();
        } catch (IOException e) {
        }
        return bm;
    }

    /**
     * Returns a mutable ARGB_8888 copy, or null if the EXIF data can't be read.
     */
    public static Bitmap rotateByExif(File file ,Bitmap b) {

        ExifInterface exif = null;
        Bitmap bitmap = null;
        try {
            exif = new ExifInterface(file.getAbsolutePath());
            int degree = 0;
            switch(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    // NORMAL maps to 1 so that the degree > 1 test below treats it like UNDEFINED
                    // and any other tag: no rotation.
                    degree = 1;
                    break;
            }

            Matrix matrix = new Matrix();
            imageWidth = b.getWidth();
            imageHeight = b.getHeight();
            // Example: ROTATE_90 on a 4000x3000 bitmap yields a 3000x4000 result, while imageWidth
            // and imageHeight keep 4000 and 3000.
            if(degree > 1) {
                matrix.preRotate(degree);
                b = Bitmap.createBitmap(b, 0, 0, imageWidth, imageHeight, matrix, false);

            }
            // The copy makes the result mutable and ARGB_8888 even when no rotation happened.
            bitmap = b.copy(Bitmap.Config.ARGB_8888,true);

        } catch (IOException e) {

        }
        return  bitmap;

    }


    /**
     * Returns the orientation column in degrees as stored by the media store, or -1 when the query
     * yields anything other than exactly one row.
     */
    public static int readExifOrientation(Context context, Uri contentURI) {

        Cursor mCursor = context.getContentResolver().query( contentURI,
                new String[] { MediaStore.Images.ImageColumns.ORIENTATION },
                null, null, null );

        try {
            // We only recognize an exact match
            if( mCursor.getCount() != 1 )
                return -1;

            mCursor.moveToFirst();
            return mCursor.getInt( 0 );
        } finally {
            // Runs on both return paths, including the early -1.
            mCursor.close();
        }
    }

    public static Bitmap loadScaledBitmap( Context context , Uri contentUri, int size )
            throws IOException {

        // Determine how much to scale down the image
        InputStream input = context.getContentResolver().openInputStream( contentUri );

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds only; the stream is closed and reopened later for the real decode.
        BitmapFactory.decodeStream( input, null, options );
        input.close();

        // Dimensions after potentially taking into account the orientation
        int orientedWidth, orientedHeight;
        int orientation = readExifOrientation( context , contentUri );
        // Swaps width and height so size is compared against the image as it will appear after
        // rotation.
        if( orientation == 90 || orientation == 270 ) {
            orientedWidth = options.outHeight;
            orientedHeight = options.outWidth;
        }
        else {
            orientedWidth = options.outWidth;
            orientedHeight = options.outHeight;
        }
        int scale = 1;
        // Example: a 4000x3000 image stored with orientation 90 becomes 3000x4000; with size 1000,
        // scaleX is 3.0 and scaleY 4.0, so scale is 4. A 1500x1200 image gives 1.5, truncated to
        // 1, so it is decoded at full size.
        if (orientedWidth > size || orientedHeight > size) {

            float scaleX = (float) orientedWidth / size;
            float scaleY = (float) orientedHeight / size;
            float localScale = Math.max( scaleX, scaleY );
            scale = (int) localScale;
        }

        // Decode bitmap at inSampleSize
        input = context.getContentResolver().openInputStream( contentUri );
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        Bitmap bitmap = null;

        if( scale > 1 ) {
            options2.inSampleSize = scale;
            bitmap = BitmapFactory.decodeStream( input, null, options2 );
        }
        else {
            bitmap = BitmapFactory.decodeStream( input );
        }
        input.close();

        // Rotate according to the stored orientation
        if( orientation > 0 ) {
            // Orientation 0 or the -1 from readExifOrientation skips this. Rotation runs after
            // sampling, so it works on the smaller bitmap, and filtering is on here, unlike in
            // rotateByExif.
            Matrix matrix = new Matrix();
            matrix.postRotate( orientation );
            bitmap = Bitmap.createBitmap( bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true );
        }

        return bitmap;
    }
}
