/*
 * Toggles stereo reverb: checking shows its settings panel and enables it in the shared
 * ToneConfig, and unchecking hides the panel and disables it. Either way, the config is saved
 * through the fragment before the processor's stereo reverb update runs.
 */
package app.equalizer;

import android.view.View;
import android.widget.CompoundButton;

import com.zj.jplayercore.model.ToneConfig;

import app.tone.ToneProcessor;

public final class StereoReverbSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final EqualizerFragment effectFragment;

    public StereoReverbSwitchListener(EqualizerFragment fragment) {
        effectFragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            effectFragment.stereoReverbLayout.setVisibility(View.VISIBLE);
            ToneConfig.getToneConfig().setEnabledStereoReverb(true);
        } else {
            effectFragment.stereoReverbLayout.setVisibility(View.GONE);
            ToneConfig.getToneConfig().setEnabledStereoReverb(false);
        }
        effectFragment.saveConfig();
        ToneProcessor.getInstance().updateStereoReverb();
    }
}
