/*
 * Seek-bar listener for stereo reverb damping: while dragging, the label shows progress divided by
 * 100 with two decimals. When the touch ends, the value is stored in ToneConfig, saved through the
 * fragment, and then applied to the stereo reverb.
 */
package app.equalizer;

import android.widget.SeekBar;

import com.blankj.utilcode.util.NumberUtils;
import com.zj.jplayercore.model.ToneConfig;

import app.tone.ToneProcessor;

public final class StereoDampSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EqualizerFragment effectFragment;

    public StereoDampSeekListener(EqualizerFragment fragment) {
        effectFragment = fragment;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Hundredths: progress 35 gives 0.35, matching the label.
        float damp = Float.parseFloat(Integer.toString(seekBar.getProgress())) / 100;
        ToneConfig.getToneConfig().setStereoReverbDamp(damp);
        effectFragment.saveConfig();
        ToneProcessor.getInstance().updateStereoReverb();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 读取阻尼量
        float damp = Float.parseFloat(Integer.toString(progress)) / 100;
        // Two decimals fit the hundredth steps, e.g. progress 7 shows 0.07.
        effectFragment.stereoDampText.setText(NumberUtils.format(damp, 2));
    }
}
