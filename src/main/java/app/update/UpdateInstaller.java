/*
 * Contract for installing a downloaded update file described by a DownloadEntity, returning a
 * boolean, and for cancelling.
 */
package app.update;

import android.content.Context;

import com.xuexiang.xupdate.entity.DownloadEntity;

import java.io.File;

public interface UpdateInstaller {
    boolean install(Context context, File file, DownloadEntity entity);

    void cancel();
}
