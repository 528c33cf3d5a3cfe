/*
 * Shows and applies the flanger delay from a seek bar whose progress counts thousandths. The label
 * follows every progress change. The shared ToneConfig is written, saved through the fragment and
 * pushed to ToneProcessor only when a drag ends.
 */
package app.equalizer;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.zj.jplayercore.model.ToneConfig;

import app.tone.ToneProcessor;
import com.zj.ruokeplayer.AppHelpers;

public final class FlangerDelayListener implements OnSeekBarChangeListener {
    private final EqualizerFragment settingsFragment;

    public FlangerDelayListener(EqualizerFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Parsing the decimal string gives the same float as a cast, so progress 250 becomes 0.25.
        // fromUser is ignored, so a programmatic setProgress also updates the label.
        float delay = Float.parseFloat(Integer.toString(progress)) / 1000.0F;
        settingsFragment.flangerDelayText.setText(AppHelpers.toText(delay, "0"));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reads the final thumb position instead of tracking intermediate values, so one drag
        // produces one config write and one flanger update.
        float delay = Float.parseFloat(Integer.toString((seekBar.getProgress()))) / 1000.0F;
        ToneConfig.getToneConfig().setFlangerDelay(delay);
        settingsFragment.saveConfig();
        ToneProcessor.getInstance().updateFlanger();
    }
}
