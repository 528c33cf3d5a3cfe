/*
 * Covers the prompt that the automatic update check shows: version 2 is on the loopback server and
 * automatic checking is on, so the tone page's check opens a ConfirmDialog whose negative button
 * is the ignore choice.
 */
package com.zj.ruokeplayer.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.zj.ruokeplayer.model.GlobalConstant;

import org.junit.After;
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
import app.equalizer.TonePage;
import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    private UpdateServer server;

    /**
     * Runs after every test, so every test must set server first; a test that fails before
     * startServer also gets a NullPointerException here.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /** The automatic check (what the page's 3 s timer runs) offers "ignore", which turns it off. */
    @Test
    public void ignoreTurnsTheAutomaticCheckOff() throws Exception {
        server = UpdateHarness.startServer(2, null);
        // Sets both the stored setting and the in-memory flag to true, because the ignore click
        // must turn each of them off.
        SPUtils.getInstance("data").put("isAutoUpdate", true);
        GlobalConstant.isAutoCheckUpdate = true;
        EqualizerFragment page = UpdateHarness.tonePage();

        page.checkForUpdate();
        ConfirmDialog dialog = UpdateHarness.awaitPrompt();
        assertEquals("忽略此版本", dialog.negativeButton.getText().toString());
        dialog.negativeButton.performClick();
        // Idles the main looper so that whatever the click posted to it has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("忽略此版本后可以手动更新", TonePage.toast());
        assertFalse(SPUtils.getInstance("data").getBoolean("isAutoUpdate", true));
        assertFalse(GlobalConstant.isAutoCheckUpdate);
        assertFalse(dialog.isShowing());
    }
}
