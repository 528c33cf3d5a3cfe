/*
 * Seek-bar listener for the reverb mix: the label follows the bar while dragging, and only when
 * the touch ends is the value stored in the shared ToneConfig, saved through the fragment, and
 * then applied to the processor.
 */
package app.equalizer;

import android.widget.SeekBar;

import com.zj.ruokeplayer.AppHelpers;

import com.zj.jplayercore.model.ToneConfig;

import app.tone.ToneProcessor;

public final class ReverbMixSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EqualizerFragment effectFragment;

    public ReverbMixSeekListener(EqualizerFragment fragment) {
        effectFragment = fragment;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Ten steps per unit: progress 25 gives 2.5, the same formula the label uses below.
        float mix = Float.parseFloat(Integer.toString(seekBar.getProgress())) / 10;
        ToneConfig.getToneConfig().setManfredReverbMix(mix);
        effectFragment.saveConfig();
        ToneProcessor.getInstance().updateManfredReverb();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 读取混响量
        float mix = Float.parseFloat(Integer.toString(progress)) / 10;
        // Called on every move, including programmatic ones, but it only updates the text.
        effectFragment.reverbMixText.setText(AppHelpers.toText(mix, "0"));
    }
}
