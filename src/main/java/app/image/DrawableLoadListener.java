/*
 * Glide listener for GIF loads that reports failure or success to the callback. The callback is
 * cast to ImageCallbackTarget, so it must be one.
 */
package app.image;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import app.preview.ImageCallbackTarget;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class DrawableLoadListener implements RequestListener<GifDrawable> {

    public final ImageLoadCallback callback;

    public DrawableLoadListener(ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        ((ImageCallbackTarget) this.callback).onLoadFailure();
        // Returning false lets Glide carry on with its normal handling of the target, here the
        // error path.
        return false;
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        ((ImageCallbackTarget) this.callback).onLoadSuccess();
        // Returning false leaves the target to receive and show the resource as usual.
        return false;
    }
}
