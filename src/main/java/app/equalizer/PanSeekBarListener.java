/*
 * Maps a seek bar to the pan value, showing it while dragging and storing, saving and applying it
 * through updatePan when the drag ends.
 */
package app.equalizer;

import android.widget.SeekBar;

import com.zj.jplayercore.model.ToneConfig;

import app.tone.ToneProcessor;

public final class PanSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EqualizerFragment fragment;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // progress is offset by 10 and scaled to tenths
        float value = Float.parseFloat(Integer.toString(progress - 10)) / 10.0f;
        // Progress 0 shows -1.0 and progress 20 shows 1.0.
        this.fragment.panValueText.setText(com.zj.ruokeplayer.AppHelpers.toText(Float.valueOf(value), "0"));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Uses the same mapping as the label, so progress 15 stores 0.5 and progress 10 stores
        // 0.0.
        float value = Float.parseFloat(Integer.toString(seekBar.getProgress() - 10)) / 10.0f;
        ToneConfig.getToneConfig().setPanValue(value);
        this.fragment.saveConfig();
        ToneProcessor.getInstance().updatePan();
    }

    public PanSeekBarListener(EqualizerFragment fragment) {
        this.fragment = fragment;
    }
}
