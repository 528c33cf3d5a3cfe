/*
 * Toggles the flanger. The check state sets both the visibility of the fragment's flanger controls
 * and the enabled flag in ToneConfig. Then the config is saved and ToneProcessor is told to update
 * the flanger.
 */
package app.equalizer;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.zj.jplayercore.model.ToneConfig;

import app.tone.ToneProcessor;

public final class FlangerEnableListener implements OnCheckedChangeListener {
    private final EqualizerFragment settingsFragment;

    public FlangerEnableListener(EqualizerFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            settingsFragment.flangerLayout.setVisibility(View.VISIBLE);
            ToneConfig.getToneConfig().setEnabledFlanger(true);
        } else {
            // GONE rather than INVISIBLE, so the hidden flanger controls also give up their layout
            // space.
            settingsFragment.flangerLayout.setVisibility(View.GONE);
            ToneConfig.getToneConfig().setEnabledFlanger(false);
        }
        settingsFragment.saveConfig();
        ToneProcessor.getInstance().updateFlanger();
    }
}
