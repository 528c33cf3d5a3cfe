package app.image;

import app.cache.LoadException;

import app.drawable.AnimatedDrawable;

import app.preview.ImageCallbackTarget;

import app.request.LoadResultListener;

/**
 * Animated drawable load listener. It only reports the outcome and ignores the loaded drawable and
 * the exception.
 */
public final class DrawableLoadListener implements LoadResultListener<AnimatedDrawable> {

    public final ImageLoadCallback callback;

    public DrawableLoadListener(ImageLoadCallback callback) {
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
    public void onSuccess(AnimatedDrawable resource) {
        ((ImageCallbackTarget) this.callback).onLoadSuccess();
    }
}
