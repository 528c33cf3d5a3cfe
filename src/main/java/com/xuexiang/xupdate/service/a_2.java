package com.xuexiang.xupdate.service;

/**
 * 通知下载监听器的回调任务
 */
public final class a_2 implements Runnable {
    public final DownloadService.b_2 b;

    public a_2(DownloadService.b_2 dispatcher) {
        this.b = dispatcher;
    }
    @Override
    public final void run() {
        // The listener may be unset, so the call is skipped instead of failing with a null
        // pointer.
        if (b.b != null) {
            b.b.downloadStart();
        }
    }
}
