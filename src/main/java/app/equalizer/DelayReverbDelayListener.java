/*
 * Maps a seek bar to the delay reverb delay time. Dragging only updates the label; releasing
 * writes the value to the tone config, saves it and refreshes the processor's delay reverb.
 */
package app.equalizer;

import android.widget.SeekBar;

import com.zj.jplayercore.model.ToneConfig;

import app.tone.ToneProcessor;

public final class DelayReverbDelayListener implements SeekBar.OnSeekBarChangeListener {
    public final EqualizerFragment fragment;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is in thousandths, so 250 becomes 0.25.
        float value = Float.parseFloat(Integer.toString(progress)) / 1000.0f;
        this.fragment.delayTimeText.setText(com.zj.ruokeplayer.AppHelpers.toText(Float.valueOf(value), "0"));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        float value = Float.parseFloat(Integer.toString(seekBar.getProgress())) / 1000.0f;
        // Set before the save and the processor update run.
        ToneConfig.getToneConfig().setDelayReverbDelay(value);
        this.fragment.saveConfig();
        ToneProcessor.getInstance().updateDelayReverb();
    }

    public DelayReverbDelayListener(EqualizerFragment fragment) {
        this.fragment = fragment;
    }
}
