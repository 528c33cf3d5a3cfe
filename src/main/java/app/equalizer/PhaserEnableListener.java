/*
 * Toggles the phaser. The check state decides whether the fragment's phaser controls are shown and
 * sets the enabled flag in ToneConfig. In both cases the config is saved and
 * ToneProcessor.updatePhaser is called.
 */
package app.equalizer;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.zj.jplayercore.model.ToneConfig;

import app.tone.ToneProcessor;

public final class PhaserEnableListener implements OnCheckedChangeListener {
    private final EqualizerFragment settingsFragment;

    public PhaserEnableListener(EqualizerFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            settingsFragment.phaserLayout.setVisibility(View.VISIBLE);
            ToneConfig.getToneConfig().setEnabledPhaser(true);
        } else {
            settingsFragment.phaserLayout.setVisibility(View.GONE);
            ToneConfig.getToneConfig().setEnabledPhaser(false);
        }
        // Saving and the processor update run for both states, so switching off is applied the
        // same way as switching on.
        settingsFragment.saveConfig();
        ToneProcessor.getInstance().updatePhaser();
    }
}
