/*
 * Maps a seek bar to the delay reverb feedback. The label follows every progress change, but the
 * config write, save and processor refresh happen once, when the drag ends.
 */
package app.equalizer;

import android.widget.SeekBar;

import com.zj.jplayercore.model.ToneConfig;

import app.tone.ToneProcessor;

public final class DelayReverbFeedbackListener implements SeekBar.OnSeekBarChangeListener {
    public final EqualizerFragment fragment;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is in tenths, so 35 becomes 3.5.
        float value = Float.parseFloat(Integer.toString(progress)) / 10.0f;
        this.fragment.delayFeedbackText.setText(com.zj.ruokeplayer.AppHelpers.toText(Float.valueOf(value), "0"));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Read from the bar again rather than taken from onProgressChanged, so the stored value
        // matches the bar's final position.
        float value = Float.parseFloat(Integer.toString(seekBar.getProgress())) / 10.0f;
        ToneConfig.getToneConfig().setDelayReverbFeedback(value);
        this.fragment.saveConfig();
        ToneProcessor.getInstance().updateDelayReverb();
    }

    public DelayReverbFeedbackListener(EqualizerFragment fragment) {
        this.fragment = fragment;
    }
}
