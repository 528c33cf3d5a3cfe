/*
 * Adds one equalizer band through the tone page's dialog and checks that the change reaches the
 * list, the saved config and ToneProcessor. The page opens with only the EQ enabled and no bands,
 * so the empty text shows first. After entering 1000 and confirming, the list shows one row and
 * the empty text is gone.
 */
package app.equalizer;

import static app.equalizer.TonePage.dialog;
import static app.equalizer.TonePage.idle;
import static app.equalizer.TonePage.row;
import static app.equalizer.TonePage.saved;
import static app.equalizer.TonePage.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zj.ruokeplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog.ConfirmDialog;
import app.tone.ToneProcessor;

/** Creates a ToneProcessor: must end within 5 s of it (expiry check). */
@RunWith(RobolectricTestRunner.class)
public class EqAddBandTest {

    /** "Add band" at 1000 Hz: a new row, the band in configData and in the processor. */
    @Test
    public void addingABandAt1000HzShowsItsRowAndSavesIt() {
        // There is no eqFilters key, so the page starts with zero bands.
        EqualizerFragment page = TonePage.open("{\"enabledEq\":true}");
        assertEquals(View.VISIBLE, page.eqEmptyText.getVisibility());

        page.addEqButton.performClick();
        ConfirmDialog dialog = dialog();
        type(dialog, R.id.eq_band_freq, "1000");
        dialog.positiveButton.performClick();
        // Runs pending UI work, so the dialog closes and the list refreshes before the checks.
        idle();

        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, page.eqList.getVisibility());
        assertEquals(View.GONE, page.eqEmptyText.getVisibility());
        assertEquals(1, page.eqList.getAdapter().getCount());
        View row = row(page.eqList, 0);
        assertEquals("1000 hz", ((TextView) row.findViewById(R.id.item_freq)).getText().toString());
        // Only the frequency is typed, so these checks pin the default type: the row shows PK-0
        // and the saved band has type 3.
        assertEquals("PK-0", ((TextView) row.findViewById(R.id.item_type)).getText().toString());
        JSONObject band = saved().getJSONArray("eqFilters").getJSONObject(0);
        assertEquals(1000f, band.getFloatValue("freq"), 0f);
        assertEquals(3, band.getIntValue("type"));
        // The band also reaches the processor's own list, not only the saved JSON.
        assertEquals(1, ToneProcessor.getInstance().eqBands.size());
    }
}
