package app.image;

/**
 * The thumbnail query an {@link ThumbnailStreamOpener} reads media thumbnails through.
 */
public interface ThumbnailQuery {
}
