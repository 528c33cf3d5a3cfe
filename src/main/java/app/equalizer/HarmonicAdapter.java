/*
 * Builds one row for each Harmonic in ToneConfig's harmonics list. Each row has four seek bars for
 * gain, brightness, damping and structure, a frequency and filter-type summary, and a menu button.
 * Rows are inflated once per position and cached in itemViews, which getCount replaces with an
 * empty array sized to the list. On release, a seek bar writes its value into the Harmonic,
 * refreshes the fragment's list, calls ToneProcessor.updateHarmonic for that position and saves
 * the config. The menu button hands the chosen item to HarmonicMenuListener.
 */
package app.equalizer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.blankj.utilcode.util.NumberUtils;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.zj.jplayercore.model.Harmonic;
import com.zj.jplayercore.model.ToneConfig;
import com.zj.ruokeplayer.R;

import java.util.List;

import app.dialog.ConfirmDialog.ConfirmDialogBuilder;
import app.tone.ToneProcessor;

public final class HarmonicAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and to build the options dialog.
     */
    public Context context;

    /**
     * Row cache indexed by position. It is valid only until the next getCount call allocates a
     * fresh all-null array.
     */
    public View[] itemViews;

    /**
     * Its refreshHarmonicsList and saveConfig are called after every change made from a row.
     */
    public EqualizerFragment settingsFragment;

    public HarmonicAdapter(Context context, EqualizerFragment settingsFragment) {
        this.context = context;
        this.settingsFragment = settingsFragment;
    }

    @Override
    public int getCount() {
        // The view cache is rebuilt whenever the item count is queried.
        this.itemViews = new View[ToneConfig.getToneConfig().getHarmonicsFilters().size()];
        return ToneConfig.getToneConfig().getHarmonicsFilters().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the live Harmonic from the config list. The position is not range-checked here,
        // so an index past the end throws.
        return ToneConfig.getToneConfig().getHarmonicsFilters().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so the ids of later rows shift when an earlier harmonic
        // is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored. A row is reused only from itemViews, so each position is
        // inflated once per cache generation.
        if (itemViews[position] == null) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.harmonic_item, parent, false);
            // This list reference and the position are captured by the listeners below, which act
            // on the list as returned when the row was inflated.
            final List<Harmonic> harmonics = ToneConfig.getToneConfig().getHarmonicsFilters();
            final TextView gainText = itemView.findViewById(R.id.resonator_gain_text);
            final TextView brightnessText = itemView.findViewById(R.id.resonator_brightness_text);
            final TextView dampingText = itemView.findViewById(R.id.resonator_damping_text);
            final TextView structureText = itemView.findViewById(R.id.resonator_structure_text);
            final TextView freqText = itemView.findViewById(R.id.resonator_frequency_text);
            final SeekBar gainSeek = itemView.findViewById(R.id.resonator_gain_seek);
            final SeekBar brightnessSeek = itemView.findViewById(R.id.resonator_brightness_seek);
            final SeekBar dampingSeek = itemView.findViewById(R.id.resonator_damping_seek);
            final SeekBar structureSeek = itemView.findViewById(R.id.resonator_structure_seek);

            // Two decimals here match the two-decimal labels the seek bars write while dragging.
            gainText.setText(NumberUtils.format(harmonics.get(position).getGain(), 2));
            brightnessText.setText(NumberUtils.format(harmonics.get(position).getBrightness(), 2));
            dampingText.setText(NumberUtils.format(harmonics.get(position).getDamping(), 2));
            structureText.setText(NumberUtils.format(harmonics.get(position).getStructure(), 2));
            String type;
            // Type 0 gets the low-pass label and 1 the high-pass label. Any other value, including
            // one out of range, gets the band-pass label.
            if (harmonics.get(position).getType() == 0) {
                type = "低通";
            } else if (harmonics.get(position).getType() == 1) {
                type = "高通";
            } else {
                type = "带通";
            }
            freqText.setText("共振频率: " + NumberUtils.format(harmonics.get(position).getFreq(), 0) + " hz  滤波模式: " + type);

            // Each bar spans 0..100, so one step is 0.01 of a parameter whose valid range is 0..1.
            gainSeek.setMax(100);
            brightnessSeek.setMax(100);
            structureSeek.setMax(100);
            dampingSeek.setMax(100);

            float gain1 = harmonics.get(position).getGain();
            float brightness1 = harmonics.get(position).getBrightness();
            float damping1 = harmonics.get(position).getDamping();
            float structure1 = harmonics.get(position).getStructure();

            // Values are scaled to progress by rounding, so gain 0.456 gives 46. A value above 1
            // would be clamped by the max of 100.
            gainSeek.setProgress(Math.round(gain1 * 100));
            brightnessSeek.setProgress(Math.round(brightness1 * 100));
            dampingSeek.setProgress(Math.round(damping1 * 100));
            structureSeek.setProgress(Math.round(structure1 * 100));

            // Listeners are attached only after setProgress, so the initial positioning does not
            // reach onProgressChanged and relabel the row.
            gainSeek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The label follows the thumb on every change; progress 46 shows 0.46.
                    gainText.setText(NumberUtils.format(progress / 100F, 2));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Writes the rounded value back, so a stored 0.456 becomes 0.46 once this bar
                    // is released, even if the thumb did not move.
                    float gain = seekBar.getProgress() / 100F;
                    harmonics.get(position).setGain(gain);
                    settingsFragment.refreshHarmonicsList();
                    ToneProcessor.getInstance().updateHarmonic(position);
                    settingsFragment.saveConfig();
                }
            });

            // Brightness, structure and damping follow the same pattern as gain: a live label on
            // change, then write-back, list refresh, processor update and save on release.
            brightnessSeek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    brightnessText.setText(NumberUtils.format(progress / 100F, 2));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    float brightness = seekBar.getProgress() / 100F;
                    harmonics.get(position).setBrightness(brightness);
                    settingsFragment.refreshHarmonicsList();
                    ToneProcessor.getInstance().updateHarmonic(position);
                    settingsFragment.saveConfig();
                }
            });

            structureSeek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    structureText.setText(NumberUtils.format(progress / 100F, 2));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    float structure = seekBar.getProgress() / 100F;
                    harmonics.get(position).setStructure(structure);
                    settingsFragment.refreshHarmonicsList();
                    ToneProcessor.getInstance().updateHarmonic(position);
                    settingsFragment.saveConfig();
                }
            });

            dampingSeek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    dampingText.setText(NumberUtils.format(progress / 100F, 2));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    float damping = seekBar.getProgress() / 100F;
                    harmonics.get(position).setDamping(damping);
                    settingsFragment.refreshHarmonicsList();
                    ToneProcessor.getInstance().updateHarmonic(position);
                    settingsFragment.saveConfig();
                }
            });

            // This button opens a two-item options dialog rather than deleting directly. The items
            // are edit and delete, in that order, and HarmonicMenuListener branches on index 0 and
            // 1.
            XUIAlphaImageButton more = itemView.findViewById(R.id.delete_harmonic);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context);
                    builder.title = "选项";
                    builder.items("修改", "删除");
                    builder.itemsCallback = new HarmonicMenuListener(HarmonicAdapter.this, harmonics, position);
                    builder.negativeCallback = null;
                    builder.show();
                }
            });

            // Later getView calls for this position return this same view without re-reading the
            // model. New values appear only after the cache has been rebuilt.
            this.itemViews[position] = itemView;
            return itemView;
        } else {
            return itemViews[position];
        }
    }
}
