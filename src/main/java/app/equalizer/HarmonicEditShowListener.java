/*
 * Fills the harmonic edit dialog with the stored values of one Harmonic when the dialog appears.
 * The views belong to the custom layout that HarmonicMenuListener sets on the builder, and they
 * are looked up through the dialog once it shows. HarmonicSaveCallback later reads the same view
 * ids back.
 */
package app.equalizer;

import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;

import com.blankj.utilcode.util.NumberUtils;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;
import com.zj.jplayercore.model.Harmonic;
import com.zj.ruokeplayer.R;

import java.util.List;

import app.dialog.ConfirmDialog;

public final class HarmonicEditShowListener implements OnShowListener {
    private final ConfirmDialog dialog;
    private final List<Harmonic> harmonics;
    private final int index;

    public HarmonicEditShowListener(ConfirmDialog dialog, List<Harmonic> harmonics, int index) {
        this.dialog = dialog;
        this.harmonics = harmonics;
        this.index = index;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        MaterialEditText freq = this.dialog.findViewById(R.id.harmonic_freq);
        MaterialEditText gain = this.dialog.findViewById(R.id.harmonic_gain);
        MaterialEditText hard = this.dialog.findViewById(R.id.harmonic_hard);
        // The damping field has the id harmonic_divide, and the hard field carries structure.
        // HarmonicSaveCallback uses the same pairing when saving.
        MaterialEditText damp = this.dialog.findViewById(R.id.harmonic_divide);
        MaterialEditText bright = this.dialog.findViewById(R.id.harmonic_bright_degree);
        MaterialSpinner spinner = this.dialog.findViewById(R.id.harmonic_type);

        // Frequency is shown without decimals and the four 0..1 values with two.
        freq.setText(NumberUtils.format(this.harmonics.get(this.index).getFreq(), 0));
        gain.setText(NumberUtils.format(this.harmonics.get(this.index).getGain(), 2));
        hard.setText(NumberUtils.format(this.harmonics.get(this.index).getStructure(), 2));
        damp.setText(NumberUtils.format(this.harmonics.get(this.index).getDamping(), 2));
        bright.setText(NumberUtils.format(this.harmonics.get(this.index).getBrightness(), 2));
        // The stored type is used directly as the spinner index, so types must line up with the
        // spinner's item order. HarmonicSaveCallback writes the selected index back as the type.
        spinner.setSelectedIndex(this.harmonics.get(this.index).getType());
    }
}
