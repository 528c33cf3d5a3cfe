/*
 * Adds resonators through the page's resonator dialog. An accepted one must appear as a new list
 * row, in the saved config and in the processor's harmonics list, while an out-of-range frequency
 * is refused with a toast and changes nothing.
 */
package app.equalizer;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zj.jplayercore.model.Harmonic;
import com.zj.ruokeplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.tone.ToneProcessor;

@RunWith(RobolectricTestRunner.class)
public class ResonatorAddTest {

    /**
     * Opens the add dialog, fills every field except the frequency with fixed values, selects
     * position 2 of the type spinner and confirms. The dialog's own checks decide whether the
     * resonator is kept.
     */
    private static void add(EqualizerFragment page, String freq) {
        page.resonatorButton.performClick();
        Dialog dialog = TonePage.latestDialog();
        ((EditText) dialog.findViewById(R.id.freq)).setText(freq);
        ((EditText) dialog.findViewById(R.id.gain)).setText("0.8");
        ((EditText) dialog.findViewById(R.id.brightness)).setText("0.6");
        ((EditText) dialog.findViewById(R.id.damping)).setText("0.3");
        ((EditText) dialog.findViewById(R.id.structure)).setText("0.4");
        ((Spinner) dialog.findViewById(R.id.type)).setSelection(2);
        TonePage.confirm(dialog);
    }

    /** A 440 Hz resonator gets its row, is saved and joins the chain; 5 Hz is refused. */
    @Test
    public void addsA440HzResonatorAndRefuses5Hz() {
        EqualizerFragment page = TonePage.open(TonePage.plainConfig());
        page.resonatorSwitch.setChecked(true);
        // Counts are compared against this starting size, so the test holds whatever number of
        // resonators the plain config starts with.
        int before = page.harmonicsAdapter.getCount();

        add(page, "440");
        assertEquals(before + 1, page.harmonicsAdapter.getCount());
        TextView title = page.harmonicsAdapter.getView(before, null, page.harmonicsList).findViewById(R.id.resonator_frequency_text);
        // Type 2, as chosen in add, shows as 带通 in the row title.
        assertEquals("共振频率: 440 hz  滤波模式: 带通", title.getText().toString());
        List<Harmonic> saved = TonePage.savedConfig().getHarmonicsFilters();
        assertEquals(before + 1, saved.size());
        assertEquals(440f, saved.get(before).getFreq(), 0f);
        assertEquals(0.8f, saved.get(before).getGain(), 1e-6f);
        assertEquals(2, saved.get(before).getType());
        assertEquals(before + 1, ToneProcessor.getInstance().harmonics.size());

        add(page, "5");
        assertEquals("您的频率已经超出合适的范围", TonePage.toast());
        assertEquals(before + 1, page.harmonicsAdapter.getCount());
        assertEquals(before + 1, TonePage.savedConfig().getHarmonicsFilters().size());
    }
}
