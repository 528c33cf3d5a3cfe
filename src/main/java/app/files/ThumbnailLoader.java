/*
 * Loads embedded cover art from music files as 120x120 thumbnails and shows it in list rows found
 * by a tag equal to the file path. loadImages serves cached bitmaps at once and starts a
 * background LoadTask for each miss. Each task decodes and scales the art off the main thread,
 * stores it in the shared byte-sized LRU cache, then sets it on the row if that row is still
 * shown. runningTasks tracks tasks from start until their post-execute step.
 */
package app.files;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ListView;

import com.zj.ruokeplayer.model.Music;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class ThumbnailLoader {
    public ListView listView;
    public List<Music> musics;
    public HashSet<LoadTask> runningTasks;
    public BitmapCache cache;

    public ThumbnailLoader(ListView listView, Context context, List<Music> musics) {
        // new Handler() binds to the calling thread's Looper, so the constructor must run on a
        // thread that has one, such as the main thread.
        new Handler() {
            @Override
            public final void handleMessage(Message message) {
                super.handleMessage(message);
                Objects.requireNonNull(ThumbnailLoader.this);
                throw null;
            }
        };
        this.listView = listView;
        this.musics = musics;
        runningTasks = new HashSet();
        // The cache gets a fifth of the heap limit in bytes: a 256 MB limit (268435456) gives
        // 53687091 bytes.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int cacheSize = maxMemory / 5;
        cache = new BitmapCache(cacheSize);
    }

    /**
     * start is inclusive and end exclusive, both indices into musics.
     */
    public final void loadImages(int start, int end) {
        for (int i = start; i < end; i++) {
            String path = musics.get(i).getMusicPath();
            if (getBitmap(path) != null)
                ((ImageView) listView.findViewWithTag(path)).setImageBitmap((Bitmap) cache.get(path));
            else {
                LoadTask task = new LoadTask(path);
                runningTasks.add(task);
                // AsyncTask requires execute to be called on the main thread.
                task.execute(new String[]{path});
            }
        }
    }

    public final Bitmap getBitmap(String path) {
        return (Bitmap) cache.get(path);
    }

    public final class LoadTask extends AsyncTask {
        public String path;

        public LoadTask(String path) {
            this.path = path;
        }

        @Override
        public final Object doInBackground(Object[] objects) {
            // The path arrives as the task's single parameter, the same value held in the path
            // field.
            String path = ((String[]) objects)[0];
            Objects.requireNonNull(ThumbnailLoader.this);
            Bitmap result = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                byte[] art = retriever.getEmbeddedPicture();
                if (art != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(art, 0, art.length);
                    if (bitmap != null) {
                        int bitmapWidth = bitmap.getWidth();
                        int bitmapHeight = bitmap.getHeight();
                        // Both sides are scaled to 120 independently, ignoring aspect ratio:
                        // 600x300 art gets scale 0.2 by 0.4.
                        int newWidth = 120;
                        int newHeight = 120;
                        float scaleWidth = ((float) newWidth) / ((float) bitmapWidth);
                        float scaleHeight = ((float) newHeight) / ((float) bitmapHeight);
                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleWidth, scaleHeight);
                        result = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
                    }
                }
            } catch (Exception exception) {
                // Any failure, such as an unreadable path rejected by setDataSource, yields null,
                // and nothing is cached.
                result = null;
            }
            // Released whether the load worked or not, as the retriever holds native resources.
            try {
                retriever.release();
            } catch (Exception ignored) { }
            // An existing entry is kept, so a slower duplicate task does not replace it.
            if (result != null && getBitmap(path) == null)
                cache.put(path, result);
            return result;
        }

        @Override
        public final void onPostExecute(Object result) {
            super.onPostExecute((Bitmap) result);
            // The row is looked up again at completion. If it is no longer shown, it is null and
            // the bitmap stays only in the cache.
            ImageView imageView = (ImageView) listView.findViewWithTag(path);
            if (((Bitmap) result) != null && imageView != null)
                imageView.setImageBitmap((Bitmap) result);
            // Runs on the main thread, like loadImages, so runningTasks is changed from one thread
            // only.
            runningTasks.remove(this);
        }
    }
}
