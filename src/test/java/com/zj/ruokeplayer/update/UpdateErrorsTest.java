/*
 * Checks the message each failed update check shows: every test points the update server setting
 * at a new loopback UpdateServer, runs the tone page's check as the "check update" row would, and
 * reads the next toast.
 */
package com.zj.ruokeplayer.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.equalizer.EqualizerFragment;
import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateErrorsTest {

    @Test
    public void sameVersionSaysThereIsNoNewVersion() throws Exception {
        // Offers version code 1, which this test's name treats as the installed version.
        UpdateServer server = UpdateHarness.startServer(1, null);
        UpdateHarness.tapCheckUpdate(UpdateHarness.tonePage());
        assertEquals("已经是最新版本了", UpdateHarness.awaitToast());
        server.stop();
    }

    /** A download whose MD5 is not the announced one is reported and not installed. */
    @Test
    public void wrongMd5IsReportedWithItsMessage() throws Exception {
        UpdateServer server = UpdateHarness.startServer(2, "00000000000000000000000000000000");
        List<Boolean> installs = UpdateHarness.installs();
        UpdateHarness.tapCheckUpdate(UpdateHarness.tonePage());
        // The prompt's positive button starts the download; installs() was registered before it,
        // so any finished install session would appear in the list.
        UpdateHarness.awaitPrompt().positiveButton.performClick();
        assertEquals("新版本安装失败(Apk file verify failed, please check whether the MD5 value you set is correct！)",
                UpdateHarness.awaitToast());
        assertTrue(installs.isEmpty());
        server.stop();
    }

    @Test
    public void serverStoppedShowsTheNetworkError() throws Exception {
        // Stopping the server at once leaves the setting pointing at a port with no server, so the
        // check cannot connect; only the start of the message is compared.
        UpdateHarness.startServer(2, null).stop();
        UpdateHarness.tapCheckUpdate(UpdateHarness.tonePage());
        String message = UpdateHarness.awaitToast();
        assertTrue(message, message.startsWith("查询更新失败(Failed to connect to localhost"));
    }
}
