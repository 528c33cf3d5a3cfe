package com.xuexiang.xupdate.service;

/**
 * 错误回调任务
 */
public final class d_2 implements Runnable {
    public final DownloadService.b_2 d;
    public final Throwable b;

    public d_2(DownloadService.b_2 dispatcher, Throwable error) {
        this.d = dispatcher;
        this.b = error;
    }

    @Override
    public final void run() {
        // Without a listener the error is dropped silently rather than rethrown.
        if (d.b != null) {
            d.b.downloadError(b);
        }
    }
}
