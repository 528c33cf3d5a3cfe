/*
 * Builds one list row per EQ filter in the shared ToneConfig, showing frequency, type label, gain
 * and Q, with a seek bar each for gain and Q. Each row is inflated once and cached in views, and
 * later getView calls return the cached row. Dragging a bar only changes the row's text. On
 * release the value is written to the EqBand, then the fragment list is refreshed, the
 * ToneProcessor band updated, the chart redrawn and the config saved, in that order. The edit
 * button opens a modify or delete menu through EqBandDialogListener.
 */
package app.equalizer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zj.ruokeplayer.AppHelpers;

import com.blankj.utilcode.util.NumberUtils;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.zj.jplayercore.model.EqBand;
import com.zj.jplayercore.model.ToneConfig;
import com.zj.ruokeplayer.R;

import app.math.SeekBarMath;

import app.tone.ToneProcessor;

import app.dialog.ConfirmDialog;

import java.util.List;

public final class EqBandAdapter extends BaseAdapter {

    public static final int INITIAL_VALUE = 0;
    /**
     * The same offset must be passed to both toProgress and fromProgress so that a value and its
     * progress stay in step.
     */
    private static final int GAIN_OFFSET = -300;
    private static final int Q_OFFSET = 0;
    public Context context;

    public EqualizerFragment fragment;

    /**
     * Row cache indexed by filter position; it is replaced in getCount.
     */
    public View[] views;

    public EqBandAdapter(Context context, EqualizerFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Each call replaces the cache with an empty array sized to the current filter count. As a
        // result, rows are rebuilt after the list is counted again, and a position from getView
        // stays within bounds.
        this.views = new View[ToneConfig.getToneConfig().getEqFilters().size()];
        return ToneConfig.getToneConfig().getEqFilters().size();
    }

    @Override
    public Object getItem(int position) {
        return ToneConfig.getToneConfig().getEqFilters().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (views[position] == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_eqband, parent, false);

            // This is the live list from ToneConfig, and the row's listeners share it. A delete
            // through EqFilterMenuListener removes from this same list.
            final List filters = ToneConfig.getToneConfig().getEqFilters();

            final TextView freqText = view.findViewById(R.id.item_freq);
            freqText.setText(NumberUtils.format(((EqBand) filters.get(position)).getFreq(), 0) + " hz");

            TextView typeText = view.findViewById(R.id.item_type);
            // The label is the type code followed by the row index, for example type 3 at position
            // 2 gives "PK-2".
            typeText.setText(getFilterTypeName(((EqBand) filters.get(position)).getType()) + "-" + position);

            final TextView gainText = view.findViewById(R.id.text2);
            gainText.setText(NumberUtils.format(((EqBand) filters.get(position)).getGain(), 1));

            final TextView qText = view.findViewById(R.id.item_q);
            qText.setText(NumberUtils.format(((EqBand) filters.get(position)).getQ(), 1));

            SeekBar gainSeekbar = view.findViewById(R.id.item_gain_sb);
            // The gain bar has 601 steps from 0 to 600; SeekBarMath maps them to gain using
            // GAIN_OFFSET.
            gainSeekbar.setMax(600);
            gainSeekbar.setProgress(SeekBarMath.toProgress(AppHelpers.toFloat(((EqBand) filters.get(position)).getGain(), 0.0f), GAIN_OFFSET));

            SeekBar qSeekbar = view.findViewById(R.id.item_q_sb);
            // The Q bar has 201 steps from 0 to 200, mapped through Q_OFFSET.
            qSeekbar.setMax(200);
            qSeekbar.setProgress(SeekBarMath.toProgress(AppHelpers.toFloat(((EqBand) filters.get(position)).getQ(), 0.0f), Q_OFFSET));

            // Types 6 and 5, labelled HS and LS, disable the Q bar, although the Q value is still
            // shown as text.
            if (((EqBand) filters.get(position)).getType() == 6) {
                qSeekbar.setEnabled(false);
            } else if (((EqBand) filters.get(position)).getType() == 5) {
                qSeekbar.setEnabled(false);
            }

            gainSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // While dragging, only the text changes; the band and the processor are
                    // untouched until release.
                    float gain = SeekBarMath.fromProgress(progress, GAIN_OFFSET);
                    gainText.setText(NumberUtils.format(gain, 1));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The value is read from the bar at release, not from the last progress
                    // callback.
                    float gain = SeekBarMath.fromProgress(seekBar.getProgress(), GAIN_OFFSET);
                    ((EqBand) filters.get(position)).setGain(gain);
                    fragment.refreshEqList();

                    // The processor is told which band changed by the row position captured when
                    // the row was built.
                    ToneProcessor.getInstance().updateEqBand(position);

                    fragment.refreshEqChart();

                    fragment.saveConfig();
                }
            });
            qSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    float q = SeekBarMath.fromProgress(progress, Q_OFFSET);
                    qText.setText(NumberUtils.format(q, 1));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    float q = SeekBarMath.fromProgress(seekBar.getProgress(), Q_OFFSET);
                    ((EqBand) filters.get(position)).setQ(q);
                    fragment.refreshEqList();

                    ToneProcessor.getInstance().updateEqBand(position);

                    fragment.refreshEqChart();

                    fragment.saveConfig();
                }
            });

            XUIAlphaImageButton editButton = view.findViewById(R.id.item_edit);
            // The edit listener gets the same list, the fixed row position and the frequency
            // label.
            editButton.setOnClickListener(new EqBandDialogListener(filters, position, freqText));
            // The row is cached by position and reused until getCount replaces the array.
            this.views[position] = view;
            return view;
        } else {
            return this.views[position];
        }
    }

    /**
     * Codes 0 to 6 map to two-letter labels, and any other code gets a fallback label.
     */
    public String getFilterTypeName(int type) {
        String name;
        switch (type) {
            case 0:
                name = "LP";
                break;
            case 1:
                name = "HP";
                break;
            case 2:
                name = "BP";
                break;
            case 3:
                name = "PK";
                break;
            case 4:
                name = "NO";
                break;
            case 5:
                name = "LS";
                break;
            case 6:
                name = "HS";
                break;
            default:
                name = "未知滤波器";
        }
        return name;
    }

    /**
     * 滤波器编辑按钮的点击监听，弹出选项列表
     */
    final class EqBandDialogListener implements View.OnClickListener {

        /**
         * The callbacks reach the adapter's context and fragment through this reference.
         */
        final EqBandAdapter adapter = EqBandAdapter.this;

        private final List filters;

        private final int position;

        private final TextView freqText;

        EqBandDialogListener(List filters, int position, TextView freqText) {
            this.filters = filters;
            this.position = position;
            this.freqText = freqText;
        }

        @Override
        public void onClick(View v) {
            ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(context);
            builder.title = "选项";
            // Item order matters, because EqFilterMenuListener treats index 0 as modify and index
            // 1 as delete.
            builder.items("修改", "删除");
            builder.itemsCallback = new EqFilterMenuListener(this, filters, position, freqText);
            builder.itemsLongCallback = null;
            builder.show();
        }
    }

}
