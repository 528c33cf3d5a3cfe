package com.zj.ruokeplayer.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.dialog.ConfirmDialog;
import app.equalizer.EqualizerFragment;
import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdatePageTest {

    /**
     * The tone page's "check update" row: the newer version is prompted with its notes; "upgrade"
     * downloads it with progress to the cache folder and the installer gets it after the MD5 check.
     */
    @Test
    public void checkUpdateRowPromptsAndUpgradeInstalls() throws Exception {
        UpdateServer server = UpdateHarness.startServer(2, null);
        UpdateHarness.warmUp(server);
        List<Boolean> installs = UpdateHarness.installs();
        EqualizerFragment page = UpdateHarness.openTonePage(false);
        int toasts = ShadowToast.shownToastCount();

        page.updateLayout.performClick();
        ConfirmDialog dialog = UpdateHarness.awaitPrompt();
        UpdateHarness.mark("prompt");
        assertEquals("是否从0.2.2升级到0.3.0版本？", dialog.builder.title);
        assertTrue(dialog.builder.content.toString().endsWith("1. 修复已知问题"));
        assertEquals("暂不升级", dialog.negativeButton.getText().toString());

        dialog.positiveButton.performClick();
        UpdateHarness.waitFor(() -> !installs.isEmpty());
        UpdateHarness.mark("installed");
        assertEquals(true, installs.get(0));
        File apk = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "xupdate/ruokeplayer.apk");
        assertArrayEquals(server.apk, Files.readAllBytes(apk.toPath()));
        assertEquals(100, dialog.progressBar.getProgress());
        assertEquals("100/100", dialog.progressText.getText().toString());
        assertEquals("取消升级", dialog.negativeButton.getText().toString());
        assertEquals(toasts, ShadowToast.shownToastCount());
        server.stop();
        System.out.println("T done " + System.nanoTime() / 1000000);
    }
}
