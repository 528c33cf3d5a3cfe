/*
 * Seek-bar listener for the stereo panner phaser range. The label follows the bar while dragging,
 * and the value is stored, saved and applied only on release.
 */
package app.equalizer;

import android.widget.SeekBar;

import com.zj.ruokeplayer.AppHelpers;

import com.zj.jplayercore.model.ToneConfig;

import app.tone.ToneProcessor;

public final class StereoPannerPhaserListener implements SeekBar.OnSeekBarChangeListener {

    public final EqualizerFragment fragment;

    public StereoPannerPhaserListener(EqualizerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The range is progress divided by ten, so one step is 0.1; for example, progress 25 gives
        // 2.5.
        float range = Float.parseFloat(Integer.toString(progress)) / 10.0f;
        fragment.pannerPhaserRangeText.setText(AppHelpers.toText(range, "0"));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The same scaling as the label, applied to the final progress.
        float range = Float.parseFloat(Integer.toString(seekBar.getProgress())) / 10.0f;
        ToneConfig.getToneConfig().setStereoPannerPhaserRange(range);
        fragment.saveConfig();
        ToneProcessor.getInstance().updateStereoPanner();
    }
}
