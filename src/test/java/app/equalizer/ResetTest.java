/*
 * Starts the tone page from a config with the phaser on, depth 0.9 and pre-gain 1.2, and runs
 * reset through its confirm dialog. It then checks the rebuilt page, the saved config and the
 * in-memory ToneConfig against the defaults parsed from the same asset.
 */
package app.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.zj.jplayercore.model.ToneConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResetTest {

    /** Reset loads the default config (assets/0.txt): saved, applied and shown on a new page. */
    @Test
    public void resetRestoresTheDefaults() {
        ToneConfig changed = new ToneConfig();
        changed.setEnabledPhaser(true);
        changed.setPhaserDepth(0.9f);
        changed.setPreGain(1.2f);
        EqualizerFragment page = TonePage.open(JSON.toJSONString(changed));
        assertTrue(page.phaserSwitch.isChecked());

        page.resetConfigLayout.performClick();
        TonePage.confirm(TonePage.latestDialog());

        // Reading the asset here, rather than fixed numbers, ties the saved-config checks to
        // whatever defaults that file holds. The page checks still expect phaser off, depth 0.3
        // and EQ on.
        ToneConfig defaults = JSON.parseObject(ResourceUtils.readAssets2String("0.txt"), ToneConfig.class);
        EqualizerFragment rebuilt = TonePage.page();
        assertFalse(rebuilt.phaserSwitch.isChecked());
        assertEquals("0.3", rebuilt.phaserDepthText.getText().toString());
        assertTrue(rebuilt.eqSwitch.isChecked());
        ToneConfig saved = TonePage.savedConfig();
        assertFalse(saved.isEnabledPhaser());
        assertEquals(defaults.getPhaserDepth(), saved.getPhaserDepth(), 0f);
        assertEquals(defaults.getPreGain(), saved.getPreGain(), 0f);
        assertEquals(defaults.getEqFilters().size(), saved.getEqFilters().size());
        assertEquals(defaults.getPreGain(), ToneConfig.getToneConfig().getPreGain(), 0f);
    }
}
