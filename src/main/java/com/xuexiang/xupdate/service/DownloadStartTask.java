/*
 * Runnable that tells the dispatcher's listener a download has started, when a listener is set at
 * run time.
 */
package com.xuexiang.xupdate.service;

/**
 * 通知下载监听器的回调任务
 */
public final class DownloadStartTask implements Runnable {
    public final DownloadService.DownloadDispatcher dispatcher;

    public DownloadStartTask(DownloadService.DownloadDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
    @Override
    public final void run() {
        if (dispatcher.listener != null) {
            dispatcher.listener.downloadStart();
        }
    }
}
