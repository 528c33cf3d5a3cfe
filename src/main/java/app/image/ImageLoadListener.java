package app.image;

import android.graphics.Bitmap;

import app.cache.LoadException;

import app.preview.ImageCallbackTarget;

import app.request.LoadResultListener;

/**
 * Bitmap load listener. It only reports the outcome and ignores the loaded bitmap and the
 * exception.
 */
public final class ImageLoadListener implements LoadResultListener<Bitmap> {

    public final ImageLoadCallback callback;

    public ImageLoadListener(ImageLoadCallback callback) {
        this.callback = callback;
    }

    /**
     * This cast requires callback to also be an ImageCallbackTarget, or it throws
     * ClassCastException.
     */
    @Override
    public void onFailure(LoadException e) {
        ((ImageCallbackTarget) this.callback).onLoadFailure();
    }

    @Override
    public void onSuccess(Bitmap resource) {
        ((ImageCallbackTarget) this.callback).onLoadSuccess();
    }
}
