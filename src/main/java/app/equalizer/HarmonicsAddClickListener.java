/*
 * Opens a dialog for adding one harmonic resonator and, on confirm, turns its five text fields and
 * a type spinner into a Harmonic. Each field is parsed to a float and checked against its range.
 * The first value out of range shows a toast and returns before anything is added or the dialog is
 * dismissed. A valid Harmonic is appended to the list held by ToneConfig, then the processor, the
 * fragment's list and the saved config are updated in that order.
 */
package app.equalizer;

import android.view.View;

import com.zj.ruokeplayer.AppHelpers;

import com.blankj.utilcode.util.ToastUtils;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;
import com.zj.jplayercore.model.Harmonic;
import com.zj.jplayercore.model.ToneConfig;
import com.zj.ruokeplayer.R;

import app.dialog.ConfirmDialog;
import app.tone.ToneProcessor;

public final class HarmonicsAddClickListener implements View.OnClickListener {
    public final EqualizerFragment owner;

    public HarmonicsAddClickListener(EqualizerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(owner.getContext());
        builder.customView(R.layout.harmonics_add);
        builder.title = "添加共振器";
        builder.positiveText = "确定";
        builder.negativeText = "取消";
        // Both flags are false, so neither the back key nor a touch outside closes the dialog; it
        // ends only through its buttons.
        builder.cancelable = false;
        builder.canceledOnTouchOutside = false;
        builder.fullWidth = false;
        builder.negativeCallback = new CancelCallback();
        builder.positiveCallback = new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public final void onClick(ConfirmDialog dialog) {
                        // The views are looked up from the dialog at click time because they come
                        // from the harmonics_add layout set as its custom view.
                        MaterialSpinner type = dialog.findViewById(R.id.type);
                        MaterialEditText freq = dialog.findViewById(R.id.freq);
                        MaterialEditText brightness = dialog.findViewById(R.id.brightness);
                        MaterialEditText damping = dialog.findViewById(R.id.damping);
                        MaterialEditText structure = dialog.findViewById(R.id.structure);
                        MaterialEditText gain = dialog.findViewById(R.id.gain);
                        String freqStr = freq.getEditValue();
                        String brightnessStr = brightness.getEditValue();
                        String dampingStr = damping.getEditValue();
                        String structureStr = structure.getEditValue();
                        String gainStr = gain.getEditValue();
                        // Each string goes through AppHelpers.toFloat with its own second
                        // argument: 440 for frequency, 1 for gain and 0.5 for the other three.
                        float freqFloat = AppHelpers.toFloat(freqStr, 440.0F);
                        float brightnessFloat = AppHelpers.toFloat(brightnessStr, 0.5F);
                        float dampingFloat = AppHelpers.toFloat(dampingStr, 0.5F);
                        float structureFloat = AppHelpers.toFloat(structureStr, 0.5F);
                        float gainFloat = AppHelpers.toFloat(gainStr, 1.0F);
                        // Frequency must lie between 20 and 20000 inclusive; 19.9 or 20001 shows a
                        // toast and returns with the config untouched.
                        if (freqFloat > 20000 || freqFloat < 20) {
                            ToastUtils.showShort("您的频率已经超出合适的范围");
                            return;
                        }
                        if (brightnessFloat > 1 || brightnessFloat < 0) {
                            ToastUtils.showShort("您的明亮度已经超出合适的范围");
                            return;
                        }
                        if (brightnessFloat > 1 || brightnessFloat < 0) {
                            ToastUtils.showShort("您的明亮度已经超出合适的范围");
                            return;
                        }
                        // Brightness, damping, structure and gain must each lie between 0 and 1
                        // inclusive, so a gain of 1.5 is rejected while exactly 0 or 1 passes.
                        if (dampingFloat > 1 || dampingFloat < 0) {
                            ToastUtils.showShort("您的衰减已经超出合适的范围");
                            return;
                        }
                        if (structureFloat > 1 || structureFloat < 0) {
                            ToastUtils.showShort("您的明亮度已经超出合适的范围");
                            return;
                        }
                        if (gainFloat > 1 || gainFloat < 0) {
                            ToastUtils.showShort("您的增益已经超出合适的范围");
                            return;
                        }
                        Harmonic harmonic = new Harmonic();
                        harmonic.setFreq(freqFloat);
                        harmonic.setGain(gainFloat);
                        harmonic.setBrightness(brightnessFloat);
                        harmonic.setDamping(dampingFloat);
                        // The type is stored as the spinner's selected index, not its label text.
                        harmonic.setType(type.getSelectedIndex());
                        harmonic.setStructure(structureFloat);
                        // The harmonic is in the shared list before updateHarmonicForced runs, so
                        // that call already sees the new entry.
                        ToneConfig.getToneConfig().getHarmonicsFilters().add(harmonic);
                        ToneProcessor.getInstance().updateHarmonicForced(0, true);
                        owner.refreshHarmonicsList();
                        owner.saveConfig();
                        dialog.dismiss();
                    }
                };
        builder.show();
    }


}
