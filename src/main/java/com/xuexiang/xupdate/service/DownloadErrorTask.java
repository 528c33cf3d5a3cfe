/*
 * Runnable that reports a stored download error to the dispatcher's listener when run.
 */
package com.xuexiang.xupdate.service;

/**
 * 错误回调任务
 */
public final class DownloadErrorTask implements Runnable {
    public final DownloadService.DownloadDispatcher dispatcher;
    public final Throwable error;

    public DownloadErrorTask(DownloadService.DownloadDispatcher dispatcher, Throwable error) {
        this.dispatcher = dispatcher;
        this.error = error;
    }

    @Override
    public final void run() {
        // The listener is looked up at run time. With none set, the error is dropped.
        if (dispatcher.listener != null) {
            dispatcher.listener.downloadError(error);
        }
    }
}
