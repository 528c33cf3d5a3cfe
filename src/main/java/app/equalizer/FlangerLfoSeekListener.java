/*
 * Shows the flanger LFO rate on a label while the slider moves, and commits it when the drag ends.
 * Progress is divided by 10, so progress 25 reads 2.5. Only onStopTrackingTouch writes ToneConfig,
 * saves through the owning fragment and has ToneProcessor reapply the flanger, so dragging itself
 * only redraws the label.
 */
package app.equalizer;

import android.widget.SeekBar;

import com.zj.ruokeplayer.AppHelpers;

import com.zj.jplayercore.model.ToneConfig;

import app.tone.ToneProcessor;

public final class FlangerLfoSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EqualizerFragment owner;

    public FlangerLfoSeekListener(EqualizerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Float lfoFreq = Float.parseFloat(Integer.toString(progress)) / 10;//转换为float
        owner.flangerLfoText.setText(AppHelpers.toText(lfoFreq,"0"));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        float lfoFreq = Float.parseFloat(Integer.toString(progress)) / 10;//转换为float
        ToneConfig.getToneConfig().setFlangerLfoFreq(lfoFreq);
        owner.saveConfig();
        ToneProcessor.getInstance().updateFlanger();
    }
}
