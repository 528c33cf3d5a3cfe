package app.image;

import android.content.Context;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

/**
 * A {@link Transformation} that performs no work and returns the resource it is given.
 *
 * @param <T> The type of {@link Resource} that wraps the resource.
 */
public final class NoTransformation<T> implements Transformation<T> {
    public static final NoTransformation INSTANCE = new NoTransformation();

    /**
     * The digest is left untouched, so cache keys match those of untransformed resources.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public Resource<T> transform(
            Context context, Resource<T> resource, int outWidth, int outHeight) {
        // The same object comes back and the output size is ignored.
        return resource;
    }
}
