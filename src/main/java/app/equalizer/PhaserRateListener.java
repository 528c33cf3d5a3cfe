/*
 * Shows and applies the phaser rate from a seek bar in tenths. The label updates on every change.
 * Storing, saving and applying through ToneProcessor.updatePhaser happen only at the end of a
 * drag.
 */
package app.equalizer;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.zj.jplayercore.model.ToneConfig;

import app.tone.ToneProcessor;
import com.zj.ruokeplayer.AppHelpers;

public final class PhaserRateListener implements OnSeekBarChangeListener {
    private final EqualizerFragment settingsFragment;

    public PhaserRateListener(EqualizerFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 12 gives 1.2. fromUser is not checked, so the label also follows programmatic
        // setProgress calls.
        float rate = Float.parseFloat(Integer.toString(progress)) / 10.0F;
        settingsFragment.phaserRateText.setText(AppHelpers.toText(rate, "0"));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The final thumb position is read here, so a whole drag costs one config write and one
        // phaser update.
        float rate = Float.parseFloat(Integer.toString(seekBar.getProgress())) / 10.0F;
        ToneConfig.getToneConfig().setPhaserRate(rate);
        settingsFragment.saveConfig();
        ToneProcessor.getInstance().updatePhaser();
    }
}
