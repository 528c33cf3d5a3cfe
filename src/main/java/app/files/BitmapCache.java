/*
 * LRU cache for bitmaps whose capacity is counted in bytes, because each entry weighs its bitmap's
 * byte count.
 */
package app.files;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import android.util.LruCache;

public final class BitmapCache extends LruCache {
    public BitmapCache(int size) {
        super(size);
    }

    @SuppressLint("NewApi")
    @Override
    public final int sizeOf(Object key, Object value) {
        // Every value put in must be a Bitmap, or this cast fails.
        Bitmap bitmap = (Bitmap) value;
        return bitmap.getByteCount();
    }
}
