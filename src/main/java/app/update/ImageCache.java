package app.update;

/**
 * The thumbnail query an {@link ImageSourceLoader} reads media thumbnails through.
 */
public interface ImageCache {
}
