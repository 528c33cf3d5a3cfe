package util.canvas;

import android.graphics.Canvas;
import android.os.Build;

/**
 * 画布兼容器
 */
public final class CanvasCompat {
    /**
     * @param top    the top edge of the rectangular region the layer will contain
     * @param alpha  The 8-bit value for the alpha channel of the layer. 0 means the layer is
     *               invisible, 0xFF means the layer is opaque.
     * @return value to pass to restoreToCount() to balance this save()
     */
    public static int saveLayer(Canvas canvas, float left, float top, float right, float bottom, int alpha) {
        // Only newer releases take the five-argument overload. Up to and including LOLLIPOP,
        // ALL_SAVE_FLAG is passed explicitly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
        else
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha, Canvas.ALL_SAVE_FLAG);
    }
}
