/*
 * Maps a seek bar to the delay reverb mix, showing the live value in the fragment's label and
 * committing it to the tone config only on release.
 */
package app.equalizer;

import android.widget.SeekBar;

import com.zj.jplayercore.model.ToneConfig;

import app.tone.ToneProcessor;

public final class DelayReverbMixListener implements SeekBar.OnSeekBarChangeListener {
    public final EqualizerFragment fragment;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Uses the same tenths scale as the feedback bar, so progress 7 shows 0.7.
        float value = Float.parseFloat(Integer.toString(progress)) / 10.0f;
        this.fragment.delayMixText.setText(com.zj.ruokeplayer.AppHelpers.toText(Float.valueOf(value), "0"));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The config is updated, then saved, then the processor's delay reverb is refreshed.
        float value = Float.parseFloat(Integer.toString(seekBar.getProgress())) / 10.0f;
        ToneConfig.getToneConfig().setDelayReverbMix(value);
        this.fragment.saveConfig();
        ToneProcessor.getInstance().updateDelayReverb();
    }

    public DelayReverbMixListener(EqualizerFragment fragment) {
        this.fragment = fragment;
    }
}
