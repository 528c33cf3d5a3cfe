package com.zj.ruokeplayer.update;

import static com.zj.ruokeplayer.update.UpdateHarness.toastText;
import static com.zj.ruokeplayer.update.UpdateHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.PathUtils;
import manager.UpdateManager;
import parser.UpdateParser;
import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private UpdateServer server;

    @Before
    public void setUp() {
        UpdateHarness.initAsMainActivity(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private void check() {
        UpdateManager.Builder builder = new UpdateManager.Builder(RuntimeEnvironment.getApplication());
        builder.url = "https://updates.example/app/update_api.json";
        builder.updateParser = new UpdateParser();
        builder.apkCacheDir = PathUtils.getDefaultDir();
        new UpdateManager(builder).update();
    }

    /** The server offers the installed version: the check says so, having sent versionCode. */
    @Test
    public void sameVersionSaysNoNewVersion() throws Exception {
        server = UpdateHarness.startServer(1);
        check();
        waitFor(() -> toastText() != null);
        assertEquals("已经是最新版本了", toastText());
        assertEquals("versionCode=1", server.lastQuery);
    }

    @Test
    public void serverStoppedShowsNetworkError() throws Exception {
        UpdateHarness.startServer(2).stop();
        check();
        waitFor(() -> toastText() != null);
        assertTrue(toastText(), toastText().startsWith("查询更新失败(Failed to connect"));
    }
}
