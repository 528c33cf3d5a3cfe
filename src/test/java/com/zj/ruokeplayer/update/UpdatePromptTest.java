package com.zj.ruokeplayer.update;

import static com.zj.ruokeplayer.update.UpdateHarness.toastText;
import static com.zj.ruokeplayer.update.UpdateHarness.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageInstaller;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.zj.ruokeplayer.model.GlobalConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.dialog.ConfirmDialog;
import app.update3.UpdateHttpService;
import app.util.PathUtils;
import manager.UpdateManager;
import parser.UpdateParser;
import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    private UpdateServer server;
    private Activity activity;
    private final List<Boolean> installs = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateHarness.initAsMainActivity(activity.getApplication());
        activity.getPackageManager().getPackageInstaller().registerSessionCallback(new PackageInstaller.SessionCallback() {
            public void onCreated(int id) { }
            public void onBadgingChanged(int id) { }
            public void onActiveChanged(int id, boolean active) { }
            public void onProgressChanged(int id, float progress) { }
            public void onFinished(int id, boolean success) {
                installs.add(success);
            }
        }, new Handler(Looper.getMainLooper()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A check as the tone page starts it, with the server offering version 2. */
    private ConfirmDialog prompt(String md5) throws Exception {
        server = UpdateHarness.startServer(2);
        if (md5 != null) {
            server.md5 = md5;
        }
        UpdateManager.Builder builder = new UpdateManager.Builder(activity);
        builder.url = "https://updates.example/app/update_api.json";
        builder.updateParser = new UpdateParser();
        builder.prompter = new UpdateHttpService(activity);
        builder.apkCacheDir = PathUtils.getDefaultDir();
        new UpdateManager(builder).update();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        return (ConfirmDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newVersionIsPromptedWithItsNotes() throws Exception {
        ConfirmDialog dialog = prompt(null);
        assertTrue(dialog.isShowing());
        assertEquals("是否从0.2.2升级到0.3.0版本？", dialog.builder.title);
        assertTrue(dialog.builder.content.toString().endsWith("1. 修复已知问题"));
        assertEquals("升级", dialog.positiveButton.getText().toString());
    }

    @Test
    public void upgradeDownloadsWithProgressAndInstalls() throws Exception {
        ConfirmDialog dialog = prompt(null);
        dialog.positiveButton.performClick();
        waitFor(() -> !installs.isEmpty());
        File apk = new File(PathUtils.getDefaultDir(), "ruokeplayer.apk");
        assertArrayEquals(server.apk, Files.readAllBytes(apk.toPath()));
        assertTrue(apk.getPath().startsWith(activity.getExternalCacheDir().getPath()));
        assertEquals(100, dialog.progressBar.getProgress());
        assertEquals("100/100", dialog.progressText.getText().toString());
        assertEquals("取消升级", dialog.negativeButton.getText().toString());
        assertEquals(true, installs.get(0));
        assertNull(toastText());
    }

    @Test
    public void wrongMd5IsReportedAndNotInstalled() throws Exception {
        ConfirmDialog dialog = prompt("00000000000000000000000000000000");
        dialog.positiveButton.performClick();
        waitFor(() -> toastText() != null);
        assertEquals("新版本安装失败(Apk file verify failed, please check whether the MD5 value you set is correct！)",
                toastText());
        assertTrue(installs.isEmpty());
    }

    @Test
    public void ignoreTurnsAutoCheckOff() throws Exception {
        GlobalConstant.isAutoCheckUpdate = true;
        SPUtils.getInstance("data").put("isAutoUpdate", true);
        ConfirmDialog dialog = prompt(null);
        assertEquals("忽略此版本", dialog.negativeButton.getText().toString());
        dialog.negativeButton.performClick();
        assertFalse(SPUtils.getInstance("data").getBoolean("isAutoUpdate", true));
        assertFalse(GlobalConstant.isAutoCheckUpdate);
        assertFalse(dialog.isShowing());
    }
}
