/*
 * Opens the tone page with only the low/mid/high section turned on. It changes the first band by
 * its slider and the second by its edit dialog. Each change is checked in the saved "lmhFilters"
 * array, the page's text and the live ToneProcessor's lmhBands, where index 0 is low and 1 is mid.
 */
package app.equalizer;

import static app.equalizer.TonePage.dialog;
import static app.equalizer.TonePage.drag;
import static app.equalizer.TonePage.saved;
import static app.equalizer.TonePage.text;
import static app.equalizer.TonePage.toast;
import static app.equalizer.TonePage.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.zj.ruokeplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog.ConfirmDialog;
import app.tone.BiquadFilter;
import app.tone.ToneProcessor;

/** Creates a ToneProcessor: must end within 5 s of it (expiry check). */
@RunWith(RobolectricTestRunner.class)
public class LowMidHighTest {

    /**
     * The low band's slider and the mid band's dialog (500-2000 Hz) change the saved bands and the
     * processor's.
     */
    @Test
    public void slidersAndDialogsRetuneTheBands() {
        EqualizerFragment page = TonePage.open("{\"enabledLmh\":true}");
        assertEquals(View.VISIBLE, page.lmhLayout.getVisibility());

        // This slider position gives +12 dB, which the text shows as "12.0" and which both the
        // saved band and the processor's filter must carry.
        drag(page.lowBandGainSeek, 420);
        assertEquals("12.0", page.lowBandGainText.getText().toString());
        assertEquals(12f, saved().getJSONArray("lmhFilters").getJSONObject(0).getFloatValue("gain"), 1e-4f);
        assertEquals(12f, ((BiquadFilter) ToneProcessor.getInstance().lmhBands.get(0)).gainDb, 1e-4f);

        page.editMidButton.performClick();
        ConfirmDialog dialog = dialog();
        assertEquals("900", text(dialog, R.id.lmh_mid_freq_edit));
        type(dialog, R.id.lmh_mid_freq_edit, "3000");
        dialog.positiveButton.performClick();
        // 3000 Hz lies outside the mid band's 500–2000 Hz range, so it is refused with the range
        // toast and the dialog stays open; the same dialog is then reused for the valid entry.
        assertEquals("您的频率已经超出合适的范围", toast());
        assertTrue(dialog.isShowing());

        type(dialog, R.id.lmh_mid_freq_edit, "1500");
        type(dialog, R.id.lmh_mid_gain_edit, "-6");
        dialog.positiveButton.performClick();

        assertFalse(dialog.isShowing());
        JSONArray bands = saved().getJSONArray("lmhFilters");
        assertEquals(1500f, bands.getJSONObject(1).getFloatValue("freq"), 0f);
        assertEquals(-6f, bands.getJSONObject(1).getFloatValue("gain"), 0f);
        assertEquals("-6.0", page.midBandGainText.getText().toString());
        BiquadFilter mid = (BiquadFilter) ToneProcessor.getInstance().lmhBands.get(1);
        // 20·log10 of the filter's magnitude at its 1500 Hz centre must come out near -6 dB,
        // within 0.5.
        assertEquals(-6.0, 20 * Math.log10(mid.responseMagnitude(1500)), 0.5);
    }
}
