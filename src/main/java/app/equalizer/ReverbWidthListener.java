/*
 * Shows and applies the stereo reverb width from a seek bar in tenths. The label tracks every
 * progress change. ToneConfig, the saved config and ToneProcessor.updateStereoReverb are updated
 * once, when a drag ends.
 */
package app.equalizer;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.zj.jplayercore.model.ToneConfig;

import app.tone.ToneProcessor;
import com.zj.ruokeplayer.AppHelpers;

public class ReverbWidthListener implements OnSeekBarChangeListener {

    private final EqualizerFragment settingsFragment;

    public ReverbWidthListener(EqualizerFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 15 gives 1.5. fromUser is ignored, so a programmatic setProgress also relabels.
        float width = Float.parseFloat(Integer.toString(progress)) / 10.0F;
        settingsFragment.stereoReverbWidthText.setText(AppHelpers.toText(width, "0"));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only touch releases store a width, so moving the bar from code leaves the config
        // unchanged.
        float width = Float.parseFloat(Integer.toString(seekBar.getProgress())) / 10.0F;
        ToneConfig.getToneConfig().setStereoReverbWidth(width);
        settingsFragment.saveConfig();
        ToneProcessor.getInstance().updateStereoReverb();
    }
}
