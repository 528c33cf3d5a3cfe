/*
 * Switch listener for the stereo panner. It shows or hides the fragment's stereo panner layout and
 * stores the enabled flag in ToneConfig.
 */
package app.equalizer;

import android.view.View;
import android.widget.CompoundButton;

import com.zj.jplayercore.model.ToneConfig;

import app.tone.ToneProcessor;

public final class StereoPannerSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final EqualizerFragment fragment;

    public StereoPannerSwitchListener(EqualizerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        if (isChecked) {
            //开启状态
            fragment.stereoPannerLayout.setVisibility(View.VISIBLE);
            ToneConfig.getToneConfig().setEnabledStereoPanner(true);
        } else {
            //关闭状态
            fragment.stereoPannerLayout.setVisibility(View.GONE);
            ToneConfig.getToneConfig().setEnabledStereoPanner(false);
        }
        // For either state, the config is saved before ToneProcessor is told to update the stereo
        // panner.
        fragment.saveConfig();
        ToneProcessor.getInstance().updateStereoPanner();
    }
}
