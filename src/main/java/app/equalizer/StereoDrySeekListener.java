/*
 * Seek-bar listener for the stereo reverb dry level: while dragging, the label shows progress
 * divided by 100. When the touch ends, the value is stored in ToneConfig, saved through the
 * fragment, and then applied to the stereo reverb.
 */
package app.equalizer;

import android.widget.SeekBar;

import com.blankj.utilcode.util.NumberUtils;
import com.zj.jplayercore.model.ToneConfig;

import app.tone.ToneProcessor;

public final class StereoDrySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EqualizerFragment effectFragment;

    public StereoDrySeekListener(EqualizerFragment fragment) {
        effectFragment = fragment;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Hundredths: progress 80 gives 0.80, matching the label.
        float dry = Float.parseFloat(Integer.toString(seekBar.getProgress())) / 100;
        ToneConfig.getToneConfig().setStereoReverbDry(dry);
        effectFragment.saveConfig();
        ToneProcessor.getInstance().updateStereoReverb();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 读取干音量
        float dry = Float.parseFloat(Integer.toString(progress)) / 100;
        // Two decimals fit the hundredth steps, e.g. progress 5 shows 0.05.
        effectFragment.stereoDryText.setText(NumberUtils.format(dry, 2));
    }
}
