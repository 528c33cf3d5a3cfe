package com.zj.ruokeplayer.update;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInstaller;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.model.GlobalConstant;
import com.zj.ruokeplayer.service.PlaybackHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.dialog.ConfirmDialog;
import app.equalizer.EqualizerFragment;
import app.equalizer.TonePage;
import app.tone.ToneProcessor;
import updateserver.UpdateServer;
import utils.UpdateUtils;

/**
 * What the update tests share: the stand-in update server on loopback (the update server setting
 * points at it) and the tone page that MainActivity made. MainActivity is created (its init fills
 * the update config and the error messages) but not shown: showing it lays out the pages, and the
 * tone page's view starts the audio processor and with it the expiry check, whose 5 s the page's
 * layout alone overruns on a busy machine. The page is attached to MainActivity without its view;
 * its update check is what its "check update" row and its timer run.
 */
public final class UpdateHarness {

    private UpdateHarness() {
    }

    /** The server offering versionCode with a placeholder APK, announcing md5 (null: the APK's). */
    public static UpdateServer startServer(int versionCode, String md5) throws Exception {
        UpdateServer server = new UpdateServer(versionCode, "0.3.0", "1. 修复已知问题", UpdateServer.placeholderApk());
        if (md5 != null) {
            server.md5 = md5;
        }
        server.start(0);
        // Every call overwrites this setting, so the check goes to the server that was started
        // last.
        SPUtils.getInstance("data").put(UpdateUtils.SERVER_KEY, server.url());
        return server;
    }

    /** MainActivity created, and the tone page it made attached to it. */
    static EqualizerFragment tonePage() {
        // create() only: the activity is never started or resumed, so its pages are not laid out.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        // Index 2 must be the tone page; the cast fails if the pager's fragment order changes.
        EqualizerFragment page = (EqualizerFragment) MainActivity.pagerAdapter.fragments.get(2);
        // commitNow attaches the page synchronously, so it has its activity before checkForUpdate
        // is called.
        main.getSupportFragmentManager().beginTransaction().add(page, "tone").commitNow();
        // Confirms the premise: no ToneProcessor exists, so the expiry check is not running.
        assertNull(ToneProcessor.instance);
        return page;
    }

    /** What the "check update" row does when tapped. */
    static void tapCheckUpdate(EqualizerFragment page) {
        // The flag is static and carries over between tests, so every check sets it first. False
        // is the manual check, which the tapped row runs.
        GlobalConstant.isAutoCheckUpdate = false;
        page.checkForUpdate();
    }

    /** Records the platform installer's finished installs (success or not). */
    public static List<Boolean> installs() {
        List<Boolean> installs = new ArrayList<>();
        // Callbacks go to the main looper, which only runs while waitFor drives it.
        RuntimeEnvironment.getApplication().getPackageManager().getPackageInstaller().registerSessionCallback(
                new PackageInstaller.SessionCallback() {
                    // SessionCallback declares every method abstract, so the unused ones need
                    // empty bodies.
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

    public static ConfirmDialog awaitPrompt() throws InterruptedException {
        // Taken first, so a dialog left over from earlier does not count; only a new ConfirmDialog
        // ends the wait.
        Object before = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        return (ConfirmDialog) ShadowDialog.getLatestDialog();
    }

    /** Runs the main looper until the next toast shows; its text. */
    static String awaitToast() throws InterruptedException {
        // Counted first, so only a toast shown after this point ends the wait.
        int shown = ShadowToast.shownToastCount();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return TonePage.toast();
    }

    /** Runs the main looper until done holds (the network's callbacks post to it). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 5000 ms and fails with "timed out" if done never holds.
        assertTrue("timed out", PlaybackHost.runUntil(done, 5000));
    }
}
