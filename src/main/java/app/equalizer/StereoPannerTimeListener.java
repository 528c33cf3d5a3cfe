/*
 * Seek-bar listener for the stereo panner change time. The label follows the bar while dragging,
 * and the value is stored, saved and applied only on release.
 */
package app.equalizer;

import android.widget.SeekBar;

import com.zj.ruokeplayer.AppHelpers;

import com.zj.jplayercore.model.ToneConfig;

import app.tone.ToneProcessor;

public final class StereoPannerTimeListener implements SeekBar.OnSeekBarChangeListener {

    public final EqualizerFragment fragment;

    public StereoPannerTimeListener(EqualizerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.pannerChangeTimeText.setText(AppHelpers.toText(progress, "0"));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The change time is the raw progress with no scaling, unlike the phaser range, which is
        // divided by ten.
        int changeTime = seekBar.getProgress();
        ToneConfig.getToneConfig().setStereoPannerChangeTime(changeTime);
        fragment.saveConfig();
        ToneProcessor.getInstance().updateStereoPanner();
    }
}
