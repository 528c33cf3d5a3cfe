/*
 * Animates two float properties along a Path, passing to the platform overload from API 21 on and
 * otherwise sampling the path into value arrays for the two properties.
 */
package anim;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Build;

public final class PathAnimatorCompat {
    public static ObjectAnimator animatePath(Object obj, String propX, String propY, Path path) {
        if (Build.VERSION.SDK_INT >= 21) {
            return PathAnimatorApi21.animatePathApi21(obj, propX, propY, path);
        } else {
            // Sample 201 evenly spaced points along the path.
            float[] xVal = new float[201];
            float[] yVal = new float[201];

            PathMeasure pathMeasure = new PathMeasure(path, false);
            float length = pathMeasure.getLength();
            float[] point = new float[2];

            for (int i = 0; i < 201; ++i) {
                // Splits the length into 200 equal steps, so i=0 is the start and i=200 the end;
                // for a length of 100, i=50 lands at distance 25.
                float distance = (i * length) / 200.0F;
                pathMeasure.getPosTan(distance, point, null);
                xVal[i] = point[0];
                yVal[i] = point[1];
            }

            // Each array becomes evenly spaced keyframes, so equal fractions of the animation time
            // cover equal distances along the path.
            return ObjectAnimator.ofPropertyValuesHolder(obj,
                    PropertyValuesHolder.ofFloat(propX, xVal),
                    PropertyValuesHolder.ofFloat(propY, yVal));
        }
    }
}
