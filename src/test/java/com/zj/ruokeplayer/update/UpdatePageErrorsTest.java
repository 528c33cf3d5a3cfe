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
public class UpdatePageErrorsTest {

    /** Checks from the "check update" row that end in the messages MainActivity put in the error table. */
    @Test
    public void noNewVersionWrongMd5AndServerDownAreShown() throws Exception {
        UpdateServer sameVersion = UpdateHarness.startServer(1, null);
        UpdateHarness.warmUp(sameVersion);
        List<Boolean> installs = UpdateHarness.installs();
        EqualizerFragment page = UpdateHarness.openTonePage(false);

        page.updateLayout.performClick();
        assertEquals("已经是最新版本了", UpdateHarness.awaitToast());
        assertEquals("versionCode=1", sameVersion.lastQuery);
        sameVersion.stop();

        UpdateServer wrongMd5 = UpdateHarness.startServer(2, "00000000000000000000000000000000");
        page.updateLayout.performClick();
        UpdateHarness.awaitPrompt().positiveButton.performClick();
        assertEquals("新版本安装失败(Apk file verify failed, please check whether the MD5 value you set is correct！)",
                UpdateHarness.awaitToast());
        assertTrue(installs.isEmpty());
        wrongMd5.stop();

        page.updateLayout.performClick();
        String message = UpdateHarness.awaitToast();
        assertTrue(message, message.startsWith("查询更新失败(Failed to connect to localhost"));
    }
}
