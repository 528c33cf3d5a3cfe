/*
 * Makes ImageDecoder abort with an exception on incomplete image data instead of returning a
 * partially decoded bitmap.
 */
package app.image;

import android.graphics.ImageDecoder;

/**
 * Rejects partially decoded images.
 */
public final class PartialImageListener implements ImageDecoder.OnPartialImageListener {
    @Override
    public boolean onPartialImage(ImageDecoder.DecodeException e) {
        return false;
    }
}
