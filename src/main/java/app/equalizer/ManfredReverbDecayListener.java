/*
 * Maps a seek bar to the manfred reverb decay. Progress in tenths is shown live, so 12 shows as
 * 1.2, and on release it is stored in the tone config, saved and applied through
 * updateManfredReverb.
 */
package app.equalizer;

import android.widget.SeekBar;

import com.zj.jplayercore.model.ToneConfig;

import app.tone.ToneProcessor;

public final class ManfredReverbDecayListener implements SeekBar.OnSeekBarChangeListener {
    public final EqualizerFragment fragment;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float value = Float.parseFloat(Integer.toString(progress)) / 10.0f;
        this.fragment.manfredDecayText.setText(com.zj.ruokeplayer.AppHelpers.toText(Float.valueOf(value), "0"));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        float value = Float.parseFloat(Integer.toString(seekBar.getProgress())) / 10.0f;
        ToneConfig.getToneConfig().setManfredReverbDecay(value);
        // Saved after the config is set; the processor refresh runs last.
        this.fragment.saveConfig();
        ToneProcessor.getInstance().updateManfredReverb();
    }

    public ManfredReverbDecayListener(EqualizerFragment fragment) {
        this.fragment = fragment;
    }
}
