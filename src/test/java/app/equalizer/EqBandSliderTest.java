package app.equalizer;

import static app.equalizer.TonePage.dialog;
import static app.equalizer.TonePage.drag;
import static app.equalizer.TonePage.row;
import static app.equalizer.TonePage.saved;
import static app.equalizer.TonePage.type;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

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
public class EqBandSliderTest {

    /**
     * A row's gain slider, released at +12 dB, saves the gain and retunes that band in the live
     * processor. The row is a band just added below an existing one, so the list is re-sorted: the
     * processor's bands must follow the list's order.
     */
    @Test
    public void gainSliderSavesAndRetunesItsBand() {
        EqualizerFragment page = TonePage.open(
                "{\"enabledEq\":true,\"eqFilters\":[{\"freq\":1000,\"gain\":6,\"q\":1,\"type\":3}]}");
        page.addEqButton.performClick();
        ConfirmDialog dialog = dialog();
        // 100 Hz sorts below 1000 Hz, so the new band becomes row 0.
        type(dialog, R.id.eq_band_freq, "100");
        dialog.positiveButton.performClick();

        View row = row(page.eqList, 0);
        assertEquals("100 hz", ((TextView) row.findViewById(R.id.item_freq)).getText().toString());
        // Progress 420 is the position the row shows as 12.0 dB.
        drag((SeekBar) row.findViewById(R.id.item_gain_sb), 420);

        assertEquals("12.0", ((TextView) row.findViewById(R.id.text2)).getText().toString());
        JSONArray bands = saved().getJSONArray("eqFilters");
        assertEquals(12f, bands.getJSONObject(0).getFloatValue("gain"), 1e-4f);
        // The 1000 Hz band keeps its 6 dB, now at index 1.
        assertEquals(6f, bands.getJSONObject(1).getFloatValue("gain"), 1e-4f);
        BiquadFilter low = (BiquadFilter) ToneProcessor.getInstance().eqBands.get(0);
        BiquadFilter high = (BiquadFilter) ToneProcessor.getInstance().eqBands.get(1);
        assertEquals(12f, low.gainDb, 1e-4f);
        assertEquals(6f, high.gainDb, 1e-4f);
        // Each band is measured at its own frequency, so swapped indices would fail here.
        assertEquals(12.0, 20 * Math.log10(low.responseMagnitude(100)), 0.5);
        assertEquals(6.0, 20 * Math.log10(high.responseMagnitude(1000)), 0.5);
    }
}
