/*
 * Shows and applies phaser feedback from a seek bar in tenths. The label tracks the thumb
 * continuously. ToneConfig, the saved config and ToneProcessor.updatePhaser are touched only when
 * the user lets go.
 */
package app.equalizer;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.zj.jplayercore.model.ToneConfig;

import app.tone.ToneProcessor;
import com.zj.ruokeplayer.AppHelpers;

public final class PhaserFeedbackListener implements OnSeekBarChangeListener {
    private final EqualizerFragment settingsFragment;

    public PhaserFeedbackListener(EqualizerFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 7 gives 0.7. Parsing the decimal string yields the same float as a plain cast.
        float feedback = Float.parseFloat(Integer.toString(progress)) / 10.0F;
        settingsFragment.phaserFeedbackText.setText(AppHelpers.toText(feedback, "0"));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only touch releases reach this method, so a setProgress call elsewhere changes the label
        // but not the stored feedback.
        float feedback = Float.parseFloat(Integer.toString(seekBar.getProgress())) / 10.0F;
        ToneConfig.getToneConfig().setPhaserFeedback(feedback);
        settingsFragment.saveConfig();
        ToneProcessor.getInstance().updatePhaser();
    }
}
