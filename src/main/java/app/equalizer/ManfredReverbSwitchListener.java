/*
 * Toggles the manfred reverb. Checking shows its settings layout and sets the enabled flag;
 * unchecking hides the layout with GONE and clears the flag. Either way, the config is saved and
 * the processor refreshed.
 */
package app.equalizer;

import android.view.View;
import android.widget.CompoundButton;

import com.zj.jplayercore.model.ToneConfig;

import app.tone.ToneProcessor;

public final class ManfredReverbSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final EqualizerFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.fragment.manfredLayout.setVisibility(View.VISIBLE);
            ToneConfig.getToneConfig().setEnabledManfredReverb(true);
        } else {
            this.fragment.manfredLayout.setVisibility(View.GONE);
            ToneConfig.getToneConfig().setEnabledManfredReverb(false);
        }
        // Runs in both branches, after the flag is set.
        this.fragment.saveConfig();
        ToneProcessor.getInstance().updateManfredReverb();
    }

    public ManfredReverbSwitchListener(EqualizerFragment fragment) {
        this.fragment = fragment;
    }
}
