package com.xuexiang.xupdate.service;

import java.io.File;

/**
 * 下载完成回调任务
 */
public final class c_2 implements Runnable {
    public final DownloadService.b_2 d;
    public final File b;

    public c_2(DownloadService.b_2 dispatcher, File apkFile) {
        this.d = dispatcher;
        this.b = apkFile;
    }

    @Override
    public final void run() {
        // Unlike the other tasks, this one does no null check here and hands the file straight to
        // the dispatcher.
        d.a(b);
    }
}
