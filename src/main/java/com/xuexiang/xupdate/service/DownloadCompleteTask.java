/*
 * Runnable that, when run, hands the downloaded file to the dispatcher's onDownloaded.
 */
package com.xuexiang.xupdate.service;

import java.io.File;

/**
 * 下载完成回调任务
 */
public final class DownloadCompleteTask implements Runnable {
    public final DownloadService.DownloadDispatcher dispatcher;
    /**
     * The downloaded file, fixed at construction and passed on unchanged.
     */
    public final File apkFile;

    public DownloadCompleteTask(DownloadService.DownloadDispatcher dispatcher, File apkFile) {
        this.dispatcher = dispatcher;
        this.apkFile = apkFile;
    }

    @Override
    public final void run() {
        dispatcher.onDownloaded(apkFile);
    }
}
