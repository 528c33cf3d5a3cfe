package com.xuexiang.xupdate.service;

/**
 * 进度回调任务
 */
public final class b_2 implements Runnable {
    public final DownloadService.b_2 e;
    public final float b;
    /**
     * The total size is stored but this task never passes it on; only the progress value reaches
     * the listener.
     */
    public final long d;

    public b_2(DownloadService.b_2 dispatcher, float progress, long totalSize) {
        this.e = dispatcher;
        this.b = progress;
        this.d = totalSize;
    }

    @Override
    public final void run() {
        // With no listener set, the progress value is dropped and nothing is reported.
        if (e.b != null) {
            e.b.downloadProgress(b);
        }
    }
}
