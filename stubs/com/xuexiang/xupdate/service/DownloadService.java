package com.xuexiang.xupdate.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.entity.DownloadEntity;

import java.io.File;

import api.ParamsProcessor;
import http.HttpUpdateService;
import listener.DownloadStateListener;
import listener.InstallListener;
import updater.ApkUtils;

/**
 * Stand-in for XUpdate's download service (XUpdate is refused by the registry): downloads the APK
 * of an update through the HTTP service into its cache dir, tells the listener on the main thread
 * (the Download*Task classes) and hands the file to the installer.
 */
public class DownloadService {
    private final Context context;
    private final HttpUpdateService httpService;
    private final InstallListener installer;
    private String url;

    public DownloadService(Context context, HttpUpdateService httpService, InstallListener installer) {
        this.context = context;
        this.httpService = httpService;
        this.installer = installer;
    }

    public void start(DownloadEntity entity, DownloadStateListener listener) {
        url = entity.downloadUrl;
        httpService.download(url, entity.cacheDir, new DownloadDispatcher(entity, listener));
    }

    public void stop() {
        if (url != null) {
            httpService.cancelDownload(url);
        }
        installer.cancel();
    }

    /** The download's callback: listener is the listener, onDownloaded(File) takes the finished file. */
    public final class DownloadDispatcher implements ParamsProcessor.DownloadCallback {
        public final DownloadStateListener listener;
        private final DownloadEntity entity;
        private final Handler handler = new Handler(Looper.getMainLooper());

        DownloadDispatcher(DownloadEntity entity, DownloadStateListener listener) {
            this.entity = entity;
            this.listener = listener;
        }

        @Override
        public void onStart() {
            handler.post(new DownloadStartTask(this));
        }

        @Override
        public void onProgress(float progress, long total) {
            handler.post(new DownloadProgressTask(this, progress, total));
        }

        @Override
        public void onSuccess(File file) {
            handler.post(new DownloadCompleteTask(this, file));
        }

        @Override
        public void onError(Exception e) {
            ApkUtils.log(4000, e.getMessage());
            handler.post(new DownloadErrorTask(this, e));
        }

        /** The listener may keep the file (downloadComplete false); else it goes to the installer. */
        public void onDownloaded(File file) {
            if ((listener == null || listener.downloadComplete(file)) && installer.install(context, file, entity)) {
                installer.onFinish();
            }
        }
    }
}
