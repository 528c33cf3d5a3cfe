/*
 * Shows the flanger wet amount on a label while the slider moves, and commits it when the drag
 * ends. Progress is divided by 10, so progress 7 reads 0.7. Only onStopTrackingTouch stores the
 * value in ToneConfig, saves through the owning fragment and asks ToneProcessor to rebuild the
 * flanger.
 */
package app.equalizer;

import android.widget.SeekBar;

import com.zj.ruokeplayer.AppHelpers;

import com.zj.jplayercore.model.ToneConfig;

import app.tone.ToneProcessor;

public final class FlangerWetSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EqualizerFragment owner;

    public FlangerWetSeekListener(EqualizerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Float wet = Float.parseFloat(Integer.toString(progress)) / 10;//转换为float
        owner.flangerWetText.setText(AppHelpers.toText(wet,"0"));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        float wet = Float.parseFloat(Integer.toString(progress)) / 10;//转换为float
        ToneConfig.getToneConfig().setFlangerWet(wet);
        owner.saveConfig();
        ToneProcessor.getInstance().updateFlanger();
    }
}
