/*
 * Seek-bar listener for the stereo reverb wet level: while dragging, the label shows progress
 * divided by 100. When the touch ends, the value is stored in ToneConfig, saved through the
 * fragment, and then applied to the stereo reverb.
 */
package app.equalizer;

import android.widget.SeekBar;

import com.blankj.utilcode.util.NumberUtils;
import com.zj.jplayercore.model.ToneConfig;

import app.tone.ToneProcessor;

public final class StereoWetSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EqualizerFragment effectFragment;

    public StereoWetSeekListener(EqualizerFragment fragment) {
        effectFragment = fragment;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Hundredths: progress 60 gives 0.60, matching the label.
        float wet = Float.parseFloat(Integer.toString(seekBar.getProgress())) / 100;
        ToneConfig.getToneConfig().setStereoReverbWet(wet);
        effectFragment.saveConfig();
        ToneProcessor.getInstance().updateStereoReverb();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 读取湿音量
        float wet = Float.parseFloat(Integer.toString(progress)) / 100;
        // Two decimals fit the hundredth steps, e.g. progress 3 shows 0.03.
        effectFragment.stereoWetText.setText(NumberUtils.format(wet, 2));
    }
}
