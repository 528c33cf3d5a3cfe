/*
 * Shows and applies the phaser depth from a seek bar counting tenths. The label follows each
 * progress change. On release, the value is stored in ToneConfig, saved through the fragment and
 * applied with ToneProcessor.updatePhaser.
 */
package app.equalizer;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.zj.jplayercore.model.ToneConfig;

import app.tone.ToneProcessor;
import com.zj.ruokeplayer.AppHelpers;

public final class PhaserDepthListener implements OnSeekBarChangeListener {
    private final EqualizerFragment settingsFragment;

    public PhaserDepthListener(EqualizerFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Equivalent to dividing the progress as a float, so progress 35 gives 3.5. fromUser is
        // ignored, so programmatic changes also relabel.
        float depth = Float.parseFloat(Integer.toString(progress)) / 10.0F;
        settingsFragment.phaserDepthText.setText(AppHelpers.toText(depth, "0"));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        float depth = Float.parseFloat(Integer.toString(seekBar.getProgress())) / 10.0F;
        ToneConfig.getToneConfig().setPhaserDepth(depth);
        settingsFragment.saveConfig();
        ToneProcessor.getInstance().updatePhaser();
    }
}
