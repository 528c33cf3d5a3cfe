/*
 * Opens the tone page with resonators at 440 and 1000 Hz, edits the first through its row menu and
 * deletes the second. After each step it checks the row titles and the saved config, and at the
 * end the processor's harmonics list.
 */
package app.equalizer;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zj.jplayercore.model.Harmonic;
import com.zj.ruokeplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.tone.ToneProcessor;

@RunWith(RobolectricTestRunner.class)
public class ResonatorEditDeleteTest {

    /** Opens row `position`'s menu and picks `item` (0 edit, 1 delete). */
    private static void menu(EqualizerFragment page, int position, int item) {
        page.harmonicsAdapter.getCount();
        View row = page.harmonicsAdapter.getView(position, null, page.harmonicsList);
        row.findViewById(R.id.delete_harmonic).performClick();
        TonePage.choose(TonePage.latestDialog(), item);
    }

    /** The row menu edits a resonator in a dialog filled with its values, and deletes another. */
    @Test
    public void editsAndDeletesResonators() {
        // Resonator JSON with only the frequency left open, so the two entries differ only in
        // freq; type 0 is what the row title later shows as 低通.
        String resonator = "{\"brightness\":0.5,\"damping\":0.3,\"freq\":%d,\"gain\":1,\"structure\":0.3,\"type\":0}";
        EqualizerFragment page = TonePage.open("{\"enabledResonator\":true,\"harmonicsFilters\":["
                + String.format(resonator, 440) + "," + String.format(resonator, 1000) + "]}");

        menu(page, 0, 0);
        Dialog edit = TonePage.latestDialog();
        EditText freq = edit.findViewById(R.id.harmonic_freq);
        assertEquals("440", freq.getText().toString());
        // The edit dialog shows the stored gain of 1 with two decimals.
        assertEquals("1.00", ((EditText) edit.findViewById(R.id.harmonic_gain)).getText().toString());
        freq.setText("880");
        TonePage.confirm(edit);
        assertEquals(880f, TonePage.savedConfig().getHarmonicsFilters().get(0).getFreq(), 0f);
        page.harmonicsAdapter.getCount();
        TextView title = page.harmonicsAdapter.getView(0, null, page.harmonicsList).findViewById(R.id.resonator_frequency_text);
        assertEquals("共振频率: 880 hz  滤波模式: 低通", title.getText().toString());

        // Row 1 is the 1000 Hz resonator, so after deleting it only the edited 880 Hz one remains
        // in the list, the saved config and the processor.
        menu(page, 1, 1);
        assertEquals(1, page.harmonicsAdapter.getCount());
        List<Harmonic> saved = TonePage.savedConfig().getHarmonicsFilters();
        assertEquals(1, saved.size());
        assertEquals(880f, saved.get(0).getFreq(), 0f);
        assertEquals(1, ToneProcessor.getInstance().harmonics.size());
    }
}
