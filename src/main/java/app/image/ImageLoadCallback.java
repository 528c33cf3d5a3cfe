package app.image;

/**
 * The party told of an image load's outcome; the load listeners hand it on as an
 * {@link app.preview.ImageCallbackTarget}.
 */
public interface ImageLoadCallback {
}
