/*
 * Shows and applies the stereo reverb room size from a seek bar in hundredths. The label updates
 * on each change. On release, the value goes to ToneConfig, the config is saved and
 * ToneProcessor.updateStereoReverb runs.
 */
package app.equalizer;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.blankj.utilcode.util.NumberUtils;
import com.zj.jplayercore.model.ToneConfig;

import app.tone.ToneProcessor;

public final class ReverbRoomSizeListener implements OnSeekBarChangeListener {
    private final EqualizerFragment settingsFragment;

    public ReverbRoomSizeListener(EqualizerFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 75 gives 0.75, shown with two decimals by NumberUtils.format, whereas the
        // tenths-based listeners use AppHelpers.toText.
        float value = Float.parseFloat(Integer.toString(progress)) / 100F;
        settingsFragment.roomSizeText.setText(NumberUtils.format(value, 2));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Recomputed from the final position, so intermediate drag values are never stored.
        float value = Float.parseFloat(Integer.toString(seekBar.getProgress())) / 100F;
        ToneConfig.getToneConfig().setStereoReverbRoomSize(value);
        settingsFragment.saveConfig();
        ToneProcessor.getInstance().updateStereoReverb();
    }
}
