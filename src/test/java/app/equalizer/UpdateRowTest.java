/*
 * Runs the update path from the tone page's update row against a local update server. The check
 * sends the installed version code, and the prompt shows the offered version and notes. Confirming
 * downloads the package into the external cache, fills the progress bar and hands the file to the
 * installer.
 */
package app.equalizer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zj.ruokeplayer.update.UpdateHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.dialog.ConfirmDialog;
import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateRowTest {

    /**
     * The "check update" row, with the server offering a newer version: it is prompted with its
     * notes; "upgrade" downloads it with progress to the cache folder and the installer gets it.
     */
    @Test
    public void checkUpdateRowPromptsAndUpgradeInstalls() throws Exception {
        UpdateServer server = UpdateHarness.startServer(2, null);
        // Records each installer call; the test waits until it is non-empty and reads its first
        // entry.
        List<Boolean> installs = UpdateHarness.installs();
        EqualizerFragment page = TonePage.open(TonePage.plainConfig());

        page.updateLayout.performClick();
        ConfirmDialog dialog = UpdateHarness.awaitPrompt();
        assertEquals("是否从0.2.2升级到0.3.0版本？", dialog.builder.title);
        assertTrue(dialog.builder.content.toString().endsWith("1. 修复已知问题"));
        assertEquals("暂不升级", dialog.negativeButton.getText().toString());
        assertEquals("versionCode=1", server.lastQuery);

        // Toast count taken before upgrading, to show that the download path raises no toast.
        int toasts = ShadowToast.shownToastCount();
        dialog.positiveButton.performClick();
        UpdateHarness.waitFor(() -> !installs.isEmpty());
        assertEquals(true, installs.get(0));
        File apk = new File(TonePage.app().getExternalCacheDir(), "xupdate/ruokeplayer.apk");
        assertArrayEquals(server.apk, Files.readAllBytes(apk.toPath()));
        assertEquals(100, dialog.progressBar.getProgress());
        assertEquals("100/100", dialog.progressText.getText().toString());
        // After the download the dialog stays open, and its negative button now reads 取消升级.
        assertEquals("取消升级", dialog.negativeButton.getText().toString());
        assertTrue(dialog.isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());
        server.stop();
    }
}
