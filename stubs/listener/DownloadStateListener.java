package listener;

import java.io.File;

/**
 * Stand-in for the update library's download listener (XUpdate is refused by the registry), called
 * on the main thread. downloadComplete returns whether the file goes on to the installer.
 */
public interface DownloadStateListener {
    void downloadStart();

    void downloadProgress(float progress);

    boolean downloadComplete(File destFile);

    void downloadError(Throwable error);
}
