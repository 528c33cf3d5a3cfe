package manager;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.service.DownloadService;

import java.util.Map;
import java.util.TreeMap;

import api.ParamsProcessor;
import api.UpdateController;
import api.UpdatePrompter;
import app.listener.UpdateListener;
import app.update.ApkInstaller;
import http.HttpUpdateService;
import listener.DownloadStateListener;
import parser.UpdateParser;
import updater.ApkUtils;
import updater.UpdateConfig;
import utils.UpdateUtils;

/**
 * Stand-in for XUpdate's update manager (XUpdate is refused by the registry): one update check as
 * its Builder sets it up. update() asks the server (the update server setting may replace its
 * host), parses the answer and hands a newer version to the prompter, which answers through
 * startDownload or cancelUpdate. Errors go to the global update listener by code (2000-5000).
 */
public class UpdateManager implements UpdateController {

    /** One check's settings; the constructor takes them from the global UpdateConfig. */
    public static class Builder {
        public Context context;
        public String url;
        public Map<String, Object> params;
        public HttpUpdateService httpService;
        public UpdateParser updateParser;
        public boolean isGet;
        public boolean isWifiOnly;
        public boolean isAutoMode;
        public UpdateListener updateListener;
        public PromptEntity promptEntity = new PromptEntity();
        public UpdatePrompter prompter;
        public String apkCacheDir;

        public Builder(Context context) {
            UpdateConfig config = UpdateConfig.get();
            this.context = context;
            this.params = config.params == null ? new TreeMap<String, Object>() : new TreeMap<>(config.params);
            this.httpService = config.httpService;
            this.updateParser = config.updateParser;
            this.isGet = config.isGet;
            this.isWifiOnly = config.isWifiOnly;
            this.isAutoMode = config.isAutoMode;
        }
    }

    private final Builder builder;
    private DownloadService downloadService;

    public UpdateManager(Builder builder) {
        this.builder = builder;
    }

    public void update() {
        if (builder.isWifiOnly && !NetworkUtils.isWifiConnected()) {
            ApkUtils.log(2001, null);
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ApkUtils.log(2002, null);
            return;
        }
        if (builder.updateListener != null) {
            builder.updateListener.onStart();
        }
        ParamsProcessor.ResultCallback callback = new ParamsProcessor.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                checked();
                onAnswer(result);
            }

            @Override
            public void onError(Exception e) {
                checked();
                ApkUtils.log(2000, e.getMessage());
            }
        };
        String url = UpdateUtils.serverUrl(builder.url);
        if (builder.isGet) {
            builder.httpService.asyncGet(url, builder.params, callback);
        } else {
            builder.httpService.asyncPost(url, builder.params, callback);
        }
    }

    private void checked() {
        if (builder.updateListener != null) {
            builder.updateListener.onFinish();
        }
    }

    private void onAnswer(String json) {
        if (TextUtils.isEmpty(json)) {
            ApkUtils.log(2005, null);
            return;
        }
        UpdateEntity entity;
        try {
            entity = builder.updateParser.parseJson(json);
        } catch (Exception e) {
            ApkUtils.log(2006, e.getMessage());
            return;
        }
        if (entity == null || !entity.hasUpdate) {
            ApkUtils.log(2004, null);
            return;
        }
        if (TextUtils.isEmpty(builder.apkCacheDir)) {
            ApkUtils.log(2008, null);
            return;
        }
        entity.downloadEntity.cacheDir = builder.apkCacheDir;
        if (builder.isAutoMode) {
            startDownload(entity, null);
        } else {
            builder.prompter.prompt(entity, this, builder.promptEntity);
        }
    }

    @Override
    public void startDownload(UpdateEntity updateEntity, DownloadStateListener listener) {
        downloadService = new DownloadService(builder.context, builder.httpService, new ApkInstaller());
        downloadService.start(updateEntity.downloadEntity, listener);
    }

    @Override
    public void cancelUpdate() {
        if (downloadService != null) {
            downloadService.stop();
        }
    }
}
