/*
 * Loads an asset image into an ImageView through one object that plays both builder steps. with
 * makes a loader, load keeps the asset path, into decodes the image and sets it on the view, and
 * setCallback reports the stored outcome. The path, view and error fields are shared across these
 * calls, so the calls must come in that order; calling setCallback before into reports a null view
 * and a null error.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads "file:///android_asset/..." images from the app's assets, synchronously on the calling
 * thread.
 */
public class ImageLoader implements ImageBuilders.Source, ImageBuilders.Source.ImageRequest {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    private final Context context;
    private String path;
    private ImageView view;
    private Exception error;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageBuilders.Source with(Context context) {
        return new ImageLoader(context);
    }

    @Override
    public ImageBuilders.Source.ImageRequest load(String uri) {
        path = uri.substring(ASSET_PREFIX.length());
        return this;
    }

    @Override
    public ImageBuilders.Source.ImageRequest into(ImageView view) {
        this.view = view;
        try {
            InputStream in = context.getAssets().open(path);
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // A stream that isn't an image decodes to null; throwing here records it in error
                // like a missing asset, and the view's image is left unchanged.
                if (bitmap == null) {
                    throw new IOException("Cannot decode " + path);
                }
                view.setImageBitmap(bitmap);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            error = e;
        }
        return this;
    }

    @Override
    public void setCallback(ImageListener<ImageView> callback) {
        callback.onCompleted(error, view);
    }
}
