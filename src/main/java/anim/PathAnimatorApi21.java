/*
 * Builds an ObjectAnimator that moves two float properties of an object along a Path, using the
 * API 21 overload.
 */
package anim;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.Path;

@TargetApi(21)
public final class PathAnimatorApi21 {

    public static ObjectAnimator animatePathApi21(Object obj, String propX, String propY, Path path) {
        return ObjectAnimator.ofFloat(obj, propX, propY, path);
    }
}
