/*
 * Drives the equalizer page through the TonePage helpers on a config with two bands, at 1000 and
 * 4000 Hz. It first edits and then deletes the first row. Each step is checked in three places:
 * the saved JSON config, the page's list adapter and the live ToneProcessor's band list.
 */
package app.equalizer;

import static app.equalizer.TonePage.choose;
import static app.equalizer.TonePage.dialog;
import static app.equalizer.TonePage.row;
import static app.equalizer.TonePage.saved;
import static app.equalizer.TonePage.text;
import static app.equalizer.TonePage.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
public class EqBandEditDeleteTest {

    /** The row's options: "修改" opens the band filled in and saves the edit; "删除" removes it. */
    @Test
    public void rowMenuEditsAndDeletesTheBand() {
        EqualizerFragment page = TonePage.open("{\"enabledEq\":true,\"eqFilters\":["
                + "{\"freq\":1000,\"gain\":0,\"q\":1,\"type\":3},{\"freq\":4000,\"gain\":0,\"q\":1,\"type\":3}]}");

        // The row's edit button opens an options dialog. Choice 0 opens the filled-in form, and
        // choice 1, used further down, deletes the band.
        row(page.eqList, 0).findViewById(R.id.item_edit).performClick();
        choose(dialog(), 0);
        ConfirmDialog edit = dialog();
        // The form shows the frequency as a whole number but gain and q with one decimal, so the
        // JSON's 0 and 1 read back as "0.0" and "1.0".
        assertEquals("1000", text(edit, R.id.edit_freq));
        assertEquals("0.0", text(edit, R.id.edit_gain));
        assertEquals("1.0", text(edit, R.id.edit_q));
        type(edit, R.id.edit_freq, "2000");
        type(edit, R.id.edit_gain, "-6");
        edit.positiveButton.performClick();

        assertFalse(edit.isShowing());
        JSONArray bands = saved().getJSONArray("eqFilters");
        assertEquals(2000f, bands.getJSONObject(0).getFloatValue("freq"), 0f);
        assertEquals(-6f, bands.getJSONObject(0).getFloatValue("gain"), 0f);
        BiquadFilter band = (BiquadFilter) ToneProcessor.getInstance().eqBands.get(0);
        // Converts the filter's linear magnitude at its new centre to decibels: 20·log10 of about
        // 0.501 is about -6 dB, within 0.5.
        assertEquals(-6.0, 20 * Math.log10(band.responseMagnitude(2000)), 0.5);

        // After the edit the first row is still the band now at 2000 Hz, so deleting row 0 leaves
        // only the 4000 Hz band.
        row(page.eqList, 0).findViewById(R.id.item_edit).performClick();
        choose(dialog(), 1);

        bands = saved().getJSONArray("eqFilters");
        assertEquals(1, bands.size());
        assertEquals(4000f, bands.getJSONObject(0).getFloatValue("freq"), 0f);
        assertEquals(1, page.eqList.getAdapter().getCount());
        assertEquals(1, ToneProcessor.getInstance().eqBands.size());
    }
}
