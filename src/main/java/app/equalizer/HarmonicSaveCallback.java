/*
 * Validates and applies the values typed into the harmonic edit dialog. Each field is parsed to a
 * float with a fallback, then checked in order: frequency, gain, structure, damping, brightness.
 * The first failure shows a toast and returns, leaving the dialog open and nothing written. When
 * all checks pass, the Harmonic at index receives all six values, the fragment list is refreshed,
 * ToneProcessor updates that harmonic, the config is saved and the dialog is dismissed.
 */
package app.equalizer;

import com.blankj.utilcode.util.ToastUtils;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;
import com.zj.jplayercore.model.Harmonic;
import com.zj.ruokeplayer.R;

import java.util.List;

import app.dialog.ConfirmDialog;
import app.dialog.ConfirmDialog.ConfirmCallback;
import app.tone.ToneProcessor;
import com.zj.ruokeplayer.AppHelpers;

public final class HarmonicSaveCallback implements ConfirmCallback {
    private final HarmonicAdapter owner;
    private final List<Harmonic> harmonics;
    private final int index;

    public HarmonicSaveCallback(HarmonicAdapter adapter, List<Harmonic> harmonics, int index) {
        this.owner = adapter;
        this.harmonics = harmonics;
        this.index = index;
    }

    @Override
    public void onClick(ConfirmDialog dialog) {
        MaterialSpinner materialSpinner = dialog.findViewById(R.id.harmonic_type);
        MaterialEditText freqEdit = dialog.findViewById(R.id.harmonic_freq);
        MaterialEditText gainEdit = dialog.findViewById(R.id.harmonic_gain);
        MaterialEditText hardEdit = dialog.findViewById(R.id.harmonic_hard);
        MaterialEditText dampEdit = dialog.findViewById(R.id.harmonic_divide);
        MaterialEditText brightEdit = dialog.findViewById(R.id.harmonic_bright_degree);
        // Unparsable input falls back to an out-of-range value so validation rejects it.
        float freq = AppHelpers.toFloat(freqEdit.getEditValue(), -30F);
        float gain = AppHelpers.toFloat(gainEdit.getEditValue(), -50F);
        float structure = AppHelpers.toFloat(hardEdit.getEditValue(), -50F);
        float damping = AppHelpers.toFloat(dampEdit.getEditValue(), -50F);
        float brightness = AppHelpers.toFloat(brightEdit.getEditValue(), -50F);
        int selectedIndex = materialSpinner.getSelectedIndex();

        // Bounds are inclusive, so 20 and 20000 pass and 19.9 fails. The fallback of -30 fails
        // this check.
        if (freq > 20000F || freq < 20F) {
            ToastUtils.showShort("您的频率已经超出合适的范围");
            return;
        }

        // Gain and the three values after it must lie within 0..1 inclusive, the same range the
        // row seek bars cover. The -50 fallback fails each of these checks.
        if (gain > 1 || gain < 0) {
            ToastUtils.showShort("您的增益已经超出合适的范围");
            return;
        }

        if (structure > 1 || structure < 0) {
            ToastUtils.showShort("您的硬度已经超出合适的范围");
            return;
        }

        if (damping > 1 || damping < 0) {
            ToastUtils.showShort("您的衰减度已经超出合适的范围");
            return;
        }

        if (brightness > 1 || brightness < 0) {
            ToastUtils.showShort("您的明亮度已经超出合适的范围");
            return;
        }

        // Writes happen only after every check has passed, so a rejected entry leaves the Harmonic
        // untouched.
        harmonics.get(index).setFreq(freq);
        harmonics.get(index).setGain(gain);
        harmonics.get(index).setStructure(structure);
        harmonics.get(index).setBrightness(brightness);
        harmonics.get(index).setDamping(damping);
        // The spinner index is stored as the type without a range check. HarmonicAdapter labels 0,
        // 1 and any other value differently.
        harmonics.get(index).setType(selectedIndex);

        owner.settingsFragment.refreshHarmonicsList();
        ToneProcessor.getInstance().updateHarmonic(index);
        owner.settingsFragment.saveConfig();
        dialog.dismiss();
    }
}
