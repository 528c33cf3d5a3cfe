package app.update;

import android.content.Context;

import com.xuexiang.xupdate.entity.DownloadEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;

import java.io.File;
import java.io.IOException;

import installer.PackageInstaller;
import listener.InstallListener;
import updater.ApkUtils;

import app.util.StringBuilders;

/**
 * 自定义APK安装器
 */
public class ApkInstaller implements InstallListener, UpdateInstaller {

    /**
     * 校验APK文件后进行安装
     *
     * @param context      上下文
     * @param file         更新文件
     * @param updateEntity 下载数据
     * @return 安装结果
     */
    @Override
    public final boolean install(Context context, File file, DownloadEntity updateEntity) {
        // A null entity or a failed check against updateEntity.md5 stops here, so the installer is
        // never reached with an unchecked file.
        if (updateEntity == null || !ApkUtils.verify(updateEntity.md5, file)) {
            ApkUtils.log(5000, "Apk file verify failed, please check whether the MD5 value you set is correct！");
            return false;
        }
        boolean flag = false;
        try {
            // An IOException is logged and reported as false; the caller sees the same result as a
            // failed install.
            flag = PackageInstaller.install(context, file);
        } catch (IOException e) {
            ApkUtils.log(5000, StringBuilders.start("An error occurred while install apk:").append(e.getMessage()).toString());
        }
        return flag;
    }

    /**
     * Calling this always throws a NullPointerException, so no listener path may route progress
     * here.
     */
    public void onProgress(UpdateEntity updateData, float progress, float total) {
        throw null;
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final void onFinish() {
    }
}
