package com.zj.ruokeplayer.update;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.xuexiang.xupdate.R;

import org.robolectric.shadows.ShadowToast;

import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import http.HttpUpdateService;
import parser.UpdateParser;
import updateerror.ErrorMessages;
import updater.UpdateConfig;
import updateserver.UpdateServer;
import utils.UpdateUtils;

/** Shared steps of the update tests: the app's update set-up, the stand-in server, waiting. */
final class UpdateHarness {

    private UpdateHarness() {
    }

    /** The global update config as MainActivity's init fills it. */
    static void initAsMainActivity(Application app) {
        UpdateConfig config = UpdateConfig.get();
        config.isWifiOnly = false;
        config.isGet = true;
        config.isAutoMode = false;
        config.params = new TreeMap<>();
        config.params.put("versionCode", 1);
        config.updateParser = new UpdateParser();
        config.updateListener = new androidx.appcompat.widget.g_2();
        config.httpService = new HttpUpdateService();
        config.application = app;
        SparseArray<String> messages = ErrorMessages.messages;
        messages.clear();
        messages.append(2000, app.getString(R.string.xupdate_error_check_net_request));
        messages.append(2004, app.getString(R.string.xupdate_error_check_no_new_version));
        messages.append(4000, app.getString(R.string.xupdate_error_download_failed));
        messages.append(5000, app.getString(R.string.xupdate_error_install_failed));
    }

    /** Starts the stand-in server on loopback and points the update server setting at it. */
    static UpdateServer startServer(int versionCode) throws Exception {
        UpdateServer server = new UpdateServer(versionCode, "0.3.0", "1. 修复已知问题", UpdateServer.placeholderApk()).start(0);
        SPUtils.getInstance("data").put(UpdateUtils.SERVER_KEY, server.url());
        return server;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The text of the latest toast (ToastUtils shows it in a view of its own), or null. */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView());
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = text(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
