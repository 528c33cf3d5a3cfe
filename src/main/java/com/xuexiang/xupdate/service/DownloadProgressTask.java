/*
 * Runnable that reports one stored download progress value to the dispatcher's listener when run.
 */
package com.xuexiang.xupdate.service;

/**
 * 进度回调任务
 */
public final class DownloadProgressTask implements Runnable {
    public final DownloadService.DownloadDispatcher dispatcher;
    public final float progress;
    public final long totalSize;

    public DownloadProgressTask(DownloadService.DownloadDispatcher dispatcher, float progress, long totalSize) {
        this.dispatcher = dispatcher;
        this.progress = progress;
        this.totalSize = totalSize;
    }

    @Override
    public final void run() {
        // The listener is read when the task runs, not when it is made. Without one, nothing
        // happens.
        if (dispatcher.listener != null) {
            dispatcher.listener.downloadProgress(progress);
        }
    }
}
