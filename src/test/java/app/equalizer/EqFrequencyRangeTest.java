package app.equalizer;

import static app.equalizer.TonePage.dialog;
import static app.equalizer.TonePage.toast;
import static app.equalizer.TonePage.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.zj.jplayercore.model.ToneConfig;
import com.zj.ruokeplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog.ConfirmDialog;

/** Creates a ToneProcessor: must end within 5 s of it (expiry check). */
@RunWith(RobolectricTestRunner.class)
public class EqFrequencyRangeTest {

    /** 5 Hz is below 20 Hz: refused with its message, the dialog stays open, nothing is added. */
    @Test
    public void aBandAt5HzIsRefused() {
        EqualizerFragment page = TonePage.open("{\"enabledEq\":true}");
        // This is the saved config before the attempt. A refused band must leave it exactly as it
        // was.
        String before = SPUtils.getInstance("data").getString("configData");

        page.addEqButton.performClick();
        ConfirmDialog dialog = dialog();
        type(dialog, R.id.eq_band_freq, "5");
        dialog.positiveButton.performClick();

        // A refusal shows a toast and keeps the dialog open so the value can be corrected.
        assertEquals("您的频率已经超出合适的范围", toast());
        assertTrue(dialog.isShowing());
        // Nothing may be added in any of three places: the config in memory, the list adapter, or
        // the stored preferences.
        assertEquals(0, ToneConfig.getToneConfig().getEqFilters().size());
        assertEquals(0, page.eqList.getAdapter().getCount());
        assertEquals(before, SPUtils.getInstance("data").getString("configData"));
    }
}
