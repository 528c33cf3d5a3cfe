package com.zj.ruokeplayer.update;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.zj.jplayercore.model.ToneConfig;
import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.R;
import com.zj.ruokeplayer.model.CurrentPlay;

import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.dialog.ConfirmDialog;
import app.equalizer.EqualizerFragment;
import app.equalizer.FileBrowserFragment;
import app.equalizer.MusicListFragment;
import client.HttpClient;
import okhttp3.Request;
import okhttp3.Response;
import updater.ApkUtils;
import updateserver.UpdateServer;
import utils.UpdateUtils;

/**
 * What the update tests share: the stand-in update server on loopback (the update server setting
 * points at it), the tone page as MainActivity opens it, the host creating and binding the playback
 * service it asks for. The service's player creates the expiry check (5 s): the slow first uses of
 * layouts and framework classes come before, in warmUp.
 */
final class UpdateHarness {

    private UpdateHarness() {
    }

    /** The server offering versionCode with the placeholder APK; md5 (null: the APK's) announced. */
    static UpdateServer startServer(int versionCode, String md5) throws Exception {
        UpdateServer server = new UpdateServer(versionCode, "0.3.0", "1. 修复已知问题", UpdateServer.placeholderApk());
        if (md5 != null) {
            server.md5 = md5;
        }
        server.start(0);
        SPUtils.getInstance("data").put(UpdateUtils.SERVER_KEY, server.url());
        return server;
    }

    static void warmUp(UpdateServer server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout pages = new LinearLayout(host);
        pages.setOrientation(LinearLayout.VERTICAL);
        for (int layout : new int[]{R.layout.activity_main, R.layout.fragment_local_audio,
                R.layout.fragment_file_list, R.layout.fragment_setting, R.layout.fragment_placeholder}) {
            pages.addView(LayoutInflater.from(host).inflate(layout, pages, false));
        }
        ScrollView scroll = new ScrollView(host);
        scroll.addView(pages);
        host.setContentView(scroll);
        LitePal.initialize(app);
        for (Fragment page : new Fragment[]{new MusicListFragment(), new FileBrowserFragment()}) {
            host.getSupportFragmentManager().beginTransaction().add(page, null).commitNow();
        }
        ToneConfig.loadToneConfig(JSON.toJSONString(new CurrentPlay()));
        app.getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel("warm-up", "warm-up", NotificationManager.IMPORTANCE_NONE));
        new NotificationCompat.Builder(app, "warm-up").setStyle(new MediaStyle())
                .addAction(new NotificationCompat.Action(0, "", PendingIntent.getBroadcast(app, 0,
                        new Intent("warm-up"), PendingIntent.FLAG_IMMUTABLE))).build();
        new MediaSessionCompat(app, "warm-up").release();
        new AudioTrack.Builder().build().release();
        // the update flow's own first uses: okhttp, the dialog, the MD5, the installer
        try (Response answer = HttpClient.getInstance().client.newCall(
                new Request.Builder().url(server.url() + UpdateServer.JSON_PATH).build()).execute()) {
            answer.body().string();
        }
        ConfirmDialog.ConfirmDialogBuilder dialog = new ConfirmDialog.ConfirmDialogBuilder(host);
        dialog.progress = -1;
        dialog.show().dismiss();
        File file = File.createTempFile("warm-up", ".apk");
        ApkUtils.verify("0", file);
        app.getPackageManager().getPackageInstaller().getAllSessions();
        idle();
    }

    /** MainActivity opened as the launcher's next screen does; its third page is the tone page. */
    static EqualizerFragment openTonePage(boolean autoUpdate) {
        SPUtils.getInstance("data").put("isAutoUpdate", autoUpdate);
        System.setProperty("robolectric.bindRealServices", "true");
        final Thread main = Thread.currentThread();
        final long t0 = System.nanoTime();
        Thread spy = new Thread(() -> {
            try {
                while (app.tone.ToneProcessor.instance == null) Thread.sleep(5);
                long tp = System.nanoTime();
                toneAt = tp;
                System.out.println("T tone " + (tp - t0) / 1000000 + " at " + tp / 1000000);
                for (int k = 0; k < 25; k++) {
                    Thread.sleep(900);
                    StringBuilder sb = new StringBuilder("STACK +" + (System.nanoTime() - tp) / 1000000 + "\n");
                    for (StackTraceElement e : main.getStackTrace()) { String x = e.toString(); if (!x.contains("robolectric") && !x.contains("junit") && !x.contains("reflect") && !x.contains("java.base") && !x.contains("robo$")) sb.append("  ").append(x).append("\n"); }
                    System.out.println(sb.length() > 1500 ? sb.substring(0, 1500) : sb);
                }
            } catch (InterruptedException e) { }
        });
        spy.setDaemon(true);
        spy.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        mark("setup");
        idle();
        mark("idle");
        return (EqualizerFragment) MainActivity.pagerAdapter.fragments.get(2);
    }

    /** Records the platform installer's finished installs (success or not). */
    static List<Boolean> installs() {
        List<Boolean> installs = new ArrayList<>();
        RuntimeEnvironment.getApplication().getPackageManager().getPackageInstaller().registerSessionCallback(
                new PackageInstaller.SessionCallback() {
                    public void onCreated(int id) { }
                    public void onBadgingChanged(int id) { }
                    public void onActiveChanged(int id, boolean active) { }
                    public void onProgressChanged(int id, float progress) { }
                    public void onFinished(int id, boolean success) {
                        installs.add(success);
                    }
                }, new Handler(Looper.getMainLooper()));
        return installs;
    }

    static ConfirmDialog awaitPrompt() throws InterruptedException {
        Object before = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        return (ConfirmDialog) ShadowDialog.getLatestDialog();
    }

    /** Runs the main looper until the next toast shows; its text (ToastUtils's own view). */
    static String awaitToast() throws InterruptedException {
        int shown = ShadowToast.shownToastCount();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static volatile long toneAt;
    static void mark(String what) {
        System.out.println("MARK " + what + " +" + (System.nanoTime() - toneAt) / 1000000);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
