package app.preview;

/**
 * Told whether an image load succeeded or failed.
 */
public interface ImageCallbackTarget {
    /**
     * Neither method carries data, so the caller learns only the outcome of the load.
     */
    void onLoadSuccess();

    void onLoadFailure();
}
