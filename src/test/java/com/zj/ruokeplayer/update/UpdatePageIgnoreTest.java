package com.zj.ruokeplayer.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.blankj.utilcode.util.SPUtils;
import com.zj.ruokeplayer.model.GlobalConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog.ConfirmDialog;
import app.equalizer.EqualizerFragment;
import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdatePageIgnoreTest {

    /** The automatic check (what the page's timer runs) offers "ignore", which turns it off. */
    @Test
    public void ignoreTurnsTheAutomaticCheckOff() throws Exception {
        UpdateServer server = UpdateHarness.startServer(2, null);
        UpdateHarness.warmUp(server);
        EqualizerFragment page = UpdateHarness.openTonePage(true);

        page.checkForUpdate();
        ConfirmDialog dialog = UpdateHarness.awaitPrompt();
        assertEquals("忽略此版本", dialog.negativeButton.getText().toString());
        dialog.negativeButton.performClick();
        assertEquals("忽略此版本后可以手动更新", UpdateHarness.awaitToast());
        assertFalse(SPUtils.getInstance("data").getBoolean("isAutoUpdate", true));
        assertFalse(GlobalConstant.isAutoCheckUpdate);
        assertFalse(dialog.isShowing());
        server.stop();
    }
}
