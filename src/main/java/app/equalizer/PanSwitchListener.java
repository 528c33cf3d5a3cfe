/*
 * Switch listener for pan. It shows or hides the fragment's pan layout and stores the enabled flag
 * in ToneConfig.
 */
package app.equalizer;

import android.view.View;
import android.widget.CompoundButton;

import com.zj.jplayercore.model.ToneConfig;

import app.tone.ToneProcessor;

public final class PanSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final EqualizerFragment fragment;

    public PanSwitchListener(EqualizerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        if (isChecked) {
            //开启状态
            fragment.panLayout.setVisibility(View.VISIBLE);
            ToneConfig.getToneConfig().setEnabledPan(true);
        } else {
            //关闭状态
            fragment.panLayout.setVisibility(View.GONE);
            ToneConfig.getToneConfig().setEnabledPan(false);
        }
        // For either state, the config is saved before ToneProcessor is told to update pan.
        fragment.saveConfig();
        ToneProcessor.getInstance().updatePan();
    }
}
