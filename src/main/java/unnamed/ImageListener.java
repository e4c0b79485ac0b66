package unnamed;

/**
 * Told when an image load has finished.
 */
public interface ImageListener<T> {
    /**
     * @param e      why the load failed, or null when it succeeded
     * @param result what was loaded into
     */
    void onCompleted(Exception e, T result);
}
