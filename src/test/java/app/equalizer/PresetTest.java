/*
 * Opens the tone page on a config with every effect off and picks a preset from the preset
 * dialog's list. It then checks that the pager holds a new page built from that preset and that
 * the preset is stored as the saved config.
 */
package app.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.zj.jplayercore.model.ToneConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PresetTest {

    /** Choosing "低音混响" loads its config file: the page is rebuilt from it and it is saved. */
    @Test
    public void choosingAPresetLoadsItIntoThePageAndTheSavedConfig() {
        EqualizerFragment page = TonePage.open(TonePage.plainConfig());
        assertFalse(page.manfredSwitch.isChecked());
        page.presetLayout.performClick();
        Dialog presets = TonePage.latestDialog();
        ListView list = TonePage.list(presets.getWindow().getDecorView());
        // The list holds 21 presets, and the test depends on position 10 being this one, so
        // reordering the presets breaks it.
        assertEquals(21, list.getCount());
        assertEquals("低音混响", list.getItemAtPosition(10).toString());
        TonePage.choose(presets, 10);
        TonePage.confirm(presets);

        EqualizerFragment rebuilt = TonePage.page();
        // Loading a preset replaces the page in the pager, so the old reference shows stale values
        // and the checks read the rebuilt one.
        assertNotSame(page, rebuilt);
        assertTrue(rebuilt.manfredSwitch.isChecked());
        assertEquals("0.4", rebuilt.manfredDecayText.getText().toString());
        assertEquals("0.3", rebuilt.reverbMixText.getText().toString());
        assertTrue(rebuilt.lmhSwitch.isChecked());
        assertEquals("5.0", rebuilt.lowBandGainText.getText().toString());
        ToneConfig saved = TonePage.savedConfig();
        assertTrue(saved.isEnabledManfredReverb());
        assertEquals(0.4f, saved.getManfredReverbDecay(), 1e-6f);
        assertEquals(5f, saved.getLmhFilters().get(0).getGain(), 0f);
    }
}
