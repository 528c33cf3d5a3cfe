/*
 * Turns the resonator on or off. The check state sets the enabled flag in ToneConfig and shows or
 * hides the fragment's harmonics list, then the config is saved.
 */
package app.equalizer;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.zj.jplayercore.model.ToneConfig;

public class ResonatorEnableListener implements OnCheckedChangeListener {

    private final EqualizerFragment settingsFragment;

    public ResonatorEnableListener(EqualizerFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ToneConfig.getToneConfig().setEnabledResonator(true);
            settingsFragment.harmonicsList.setVisibility(View.VISIBLE);
        } else {
            ToneConfig.getToneConfig().setEnabledResonator(false);
            // No ToneProcessor call follows, so only the saved flag and the list visibility change
            // here.
            settingsFragment.harmonicsList.setVisibility(View.GONE);
        }
        settingsFragment.saveConfig();
    }

}
