package app.equalizer;

import android.view.View;
import android.widget.CompoundButton;

import com.zj.jplayercore.model.ToneConfig;

import app.tone.ToneProcessor;

/**
 * Shows or hides the delay reverb controls, stores the enabled flag and applies it to the processor.
 */
public final class DelayReverbSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final EqualizerFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // GONE rather than INVISIBLE, so hidden controls take no layout space.
            this.fragment.delayReverbLayout.setVisibility(View.VISIBLE);
            ToneConfig.getToneConfig().setEnabledDelayReverb(true);
        } else {
            this.fragment.delayReverbLayout.setVisibility(View.GONE);
            ToneConfig.getToneConfig().setEnabledDelayReverb(false);
        }
        this.fragment.saveConfig();
        ToneProcessor.getInstance().updateDelayReverb();
    }

    public DelayReverbSwitchListener(EqualizerFragment fragment) {
        this.fragment = fragment;
    }
}
