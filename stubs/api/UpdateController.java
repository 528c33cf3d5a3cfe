package api;

import com.xuexiang.xupdate.entity.UpdateEntity;

import listener.DownloadStateListener;

/**
 * Stand-in for the update library's controller handed to the prompter (XUpdate is refused by the
 * registry): start the download of the update, or drop it.
 */
public interface UpdateController {
    void startDownload(UpdateEntity updateEntity, DownloadStateListener listener);

    void cancelUpdate();
}
