package unnamed;

import android.widget.ImageView;

/**
 * The steps of an image load: choose a source, then the view to load it into.
 */
public interface ImageBuilders {

    interface Source {
        ImageRequest load(String uri);

        interface ImageRequest {
            /** Loads the image into view and returns this request, now finished. */
            ImageRequest into(ImageView view);

            /** Calls callback with the load's outcome (at once when it is done). */
            void setCallback(ImageListener<ImageView> callback);
        }
    }
}
