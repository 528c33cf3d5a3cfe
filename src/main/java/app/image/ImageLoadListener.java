/*
 * Glide listener for bitmap loads that reports failure or success to the callback. The callback is
 * cast to ImageCallbackTarget, so it must be one.
 */
package app.image;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import app.preview.ImageCallbackTarget;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements RequestListener<Bitmap> {

    public final ImageLoadCallback callback;

    public ImageLoadListener(ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        ((ImageCallbackTarget) this.callback).onLoadFailure();
        // Returning false lets Glide carry on with its normal error handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        ((ImageCallbackTarget) this.callback).onLoadSuccess();
        // Returning false leaves the target to receive and show the bitmap as usual.
        return false;
    }
}
