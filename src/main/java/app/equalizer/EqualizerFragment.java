/*
 * Builds and drives the tone-settings screen. onCreateView inflates the layout, binds every
 * switch, slider and button to the shared ToneConfig singleton, and shows each stored value before
 * the control's listener is attached. A user change then takes one path: the control writes
 * ToneConfig, a refresh method redraws its widgets and calls saveConfig, which serializes the
 * whole ToneConfig to JSON under one key, and some paths also push the value into the
 * ToneProcessor singleton. The filter-response chart, the EQ and harmonics lists, the help popup
 * and the update check sit beside this flow and read the same shared state. A one-shot timer may
 * start the update check, and onDestroyView cancels that timer.
 */
package app.equalizer;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;
import com.zj.jplayercore.model.EqBand;
import com.zj.jplayercore.model.ToneConfig;
import com.zj.ruokeplayer.R;
import com.zj.ruokeplayer.model.GlobalConstant;
import com.zj.ruokeplayer.ui.re.MyLinearLayout;

import app.math.SeekBarMath;
import app.core.EqBandComparator;
import app.core.SettingsStore;
import app.dialog.ConfirmDialog;
import json.JsonSettings;
import app.listener.UpdateListener;
import app.tone.BiquadFilter;
import app.tone.ToneProcessor;
import app.update.UpdateDialogPrompter;
import manager.UpdateManager;
import parser.UpdateParser;
import app.util.PathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every widget reference is a public field that onCreateView fills once, and the listener classes
 * built with EqualizerFragment.this receive this fragment itself. The fields stay null until
 * onCreateView has run, so none of the refresh methods below may be called before then; each of
 * them dereferences these fields.
 */
public class EqualizerFragment extends Fragment {
    /**
     * Adapter for the user EQ band list. It is built in onCreateView and notified by refreshEqList
     * and by every scroll-state change of that list.
     */
    public EqBandAdapter eqAdapter;
    /**
     * Adapter for the harmonics list, created alongside the EQ adapter and notified by
     * refreshHarmonicsList.
     */
    public HarmonicAdapter harmonicsAdapter;
    /**
     * Set once the timed task has posted checkForUpdate to the UI thread, so this fragment
     * instance's timer task starts at most one check.
     */
    public boolean updateShown = false;
    /**
     * Created only when automatic update checking is on and left null otherwise, which is why
     * onDestroyView tests it before cancelling.
     */
    public Timer updateTimer;

    public Switch eqSwitch;
    public Switch diffSurroundSwitch;
    public CheckBox diffSurroundDirectionBox;
    public Switch lmhSwitch;
    public ListView eqList;
    public TextView eqEmptyText;
    public Switch resonatorSwitch;
    public ListView harmonicsList;
    public TextView harmonicsEmptyText;
    public RoundButton resonatorButton;

    public LinearLayout diffSurroundLayout;

    public RoundButton addEqButton;
    public LineChart eqChart;
    public Switch stereoWidthSwitch;
    public LinearLayout stereoWidthLayout;
    public MyLinearLayout eqChartLayout;

    public CheckBox chartToggleBox;
    public XUIAlphaImageButton editLowButton;
    public XUIAlphaImageButton editMidButton;
    public XUIAlphaImageButton editHighButton;

    public TextView lowBandFreqText;
    public TextView midBandFreqText;
    public TextView highBandFreqText;
    public TextView lowBandGainText;
    public TextView midBandGainText;
    public TextView highBandGainText;
    public SeekBar lowBandGainSeek;
    public SeekBar midBandGainSeek;
    public SeekBar highBandGainSeek;
    public LinearLayout lmhLayout;
    public TextView diffSurroundDelayText;
    public SeekBar diffSurroundDelaySeek;
    public TextView stereoWidthText;
    public SeekBar stereoWidthSeek;
    public TextView preGainText;
    public SeekBar preGainSeek;
    public XUIAlphaImageButton helpButton;

    /**
     * These rows are looked up by ids whose names differ from the field names: presetLayout is
     * R.id.module_reverb, exportLayout is R.id.module_phaser, importLayout is R.id.module_flanger,
     * sampleRateLayout is R.id.module_pan, resetConfigLayout is R.id.module_stereo_panner,
     * timerLayout is R.id.module_control_panel and rescanLayout is R.id.btn_reset. What each row
     * does comes from the click listener attached at the end of onCreateView, not from the id.
     */
    public LinearLayout presetLayout;
    public LinearLayout exportLayout;
    public LinearLayout importLayout;
    public LinearLayout sampleRateLayout;
    public LinearLayout resetConfigLayout;
    public LinearLayout timerLayout;
    public LinearLayout rescanLayout;

    public Switch delayReverbSwitch;
    public LinearLayout delayReverbLayout;
    public TextView delayFeedbackText;
    public SeekBar delayFeedbackSeek;
    public TextView delayMixText;
    public SeekBar delayMixSeek;
    public TextView delayTimeText;
    public SeekBar delayTimeSeek;

    public Switch manfredSwitch;
    public LinearLayout manfredLayout;
    public TextView manfredDecayText;
    public SeekBar manfredDecaySeek;

    public TextView reverbMixText;
    public SeekBar reverbMixSeek;

    public Switch stereoReverbSwitch;

    public LinearLayout stereoReverbLayout;

    public TextView stereoDampText;
    public SeekBar stereoDampSeek;

    public TextView stereoDryText;
    public SeekBar stereoDrySeek;

    public TextView stereoWetText;
    public SeekBar stereoWetSeek;

    public TextView roomSizeText;
    public SeekBar roomSizeSeek;

    public TextView stereoReverbWidthText;
    public SeekBar stereoReverbWidthSeek;

    public Switch phaserSwitch;

    public LinearLayout phaserLayout;

    public TextView phaserDepthText;
    public SeekBar phaserDepthSeek;

    public TextView phaserFeedbackText;
    public SeekBar phaserFeedbackSeek;

    public TextView phaserRateText;
    public SeekBar phaserRateSeek;

    public Switch flangerSwitch;

    public LinearLayout flangerLayout;

    public TextView flangerDelayText;
    public SeekBar flangerDelaySeek;

    public TextView flangerWetText;
    public SeekBar flangerWetSeek;

    public TextView flangerLfoText;
    public SeekBar flangerLfoSeek;

    public Switch panSwitch;

    public LinearLayout panLayout;

    public TextView panValueText;
    public SeekBar panSeek;

    public Switch stereoPannerSwitch;

    public LinearLayout stereoPannerLayout;

    public TextView pannerPhaserRangeText;
    public SeekBar pannerPhaserRangeSeek;

    public TextView pannerChangeTimeText;
    public SeekBar pannerChangeTimeSeek;

    public LinearLayout aboutLayout;

    public LinearLayout updateLayout;

    /**
     * Configures and starts one update run. The builder gets the fixed endpoint, empty start and
     * finish hooks, the parser and a dialog prompter, and the prompt takes the app's purple_500
     * color. The two requireNonNull calls fail fast with a NullPointerException when the builder
     * holds no context or no HTTP service. No context occurs, for example, when getActivity()
     * returned null because the fragment is not attached. Both the timer task and the manual
     * update row reach this method.
     */
    public final void checkForUpdate() {
        FragmentActivity activity = getActivity();
        UpdateManager.Builder builder = new UpdateManager.Builder(activity);
        builder.url = "https://updates.example/app/update_api.json";
        builder.updateListener = new UpdateListener() {
            @Override
            public final void onStart() {

            }

            @Override
            public final void onFinish() {

            }
        };
        builder.updateParser = new UpdateParser();
        builder.prompter = new UpdateDialogPrompter(getActivity());
        int color = com.xuexiang.xui.utils.ResUtils.getResources().getColor(R.color.purple_500);
        builder.promptEntity.themeColor = color;
        Objects.requireNonNull(builder.context, "[UpdateManager.Builder] : context == null");
        Objects.requireNonNull(builder.httpService, "[UpdateManager.Builder] : updateHttpService == null");
        // TextUtils.isEmpty is true for null as well as for "". Either way the cache directory
        // falls back to PathUtils' default before the manager is built from the builder.
        if (TextUtils.isEmpty(builder.apkCacheDir)) {
            builder.apkCacheDir = PathUtils.getDefaultDir();
        }
        new UpdateManager(builder).update();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment framework adds the
        // returned view to the container itself.
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        eqSwitch = view.findViewById(R.id.eq_switch);
        diffSurroundSwitch = view.findViewById(R.id.diff_surround);
        diffSurroundDirectionBox = view.findViewById(R.id.diff_surround_mode);
        lmhSwitch = view.findViewById(R.id.lmh_switch);
        eqList = view.findViewById(R.id.eq_list);
        eqEmptyText = view.findViewById(R.id.eq_empty_tips);
        resonatorSwitch = view.findViewById(R.id.harmonics_switch);
        harmonicsList = view.findViewById(R.id.harmonics_list);
        harmonicsEmptyText = view.findViewById(R.id.harmonics_empty_tips);
        resonatorButton = view.findViewById(R.id.btn_harmonics_add);
        diffSurroundLayout = view.findViewById(R.id.diff_surround_layout);
        addEqButton = view.findViewById(R.id.btn_add_eq);
        eqChart = view.findViewById(R.id.eq_chart);
        stereoWidthSwitch = view.findViewById(R.id.stereo_width_switch);
        stereoWidthLayout = view.findViewById(R.id.stereo_width_layout);
        eqChartLayout = view.findViewById(R.id.eq_chart_layout);
        chartToggleBox = view.findViewById(R.id.chart_chk);
        editLowButton = view.findViewById(R.id.lmh_low_edit_btn);
        editMidButton = view.findViewById(R.id.lmh_mid_edit_btn);
        editHighButton = view.findViewById(R.id.lmh_high_edit_btn);
        aboutLayout = view.findViewById(R.id.module_about);
        updateLayout = view.findViewById(R.id.module_check_update);
        lowBandFreqText = view.findViewById(R.id.lmh_lo_freq);
        midBandFreqText = view.findViewById(R.id.lmh_mid_freq);
        highBandFreqText = view.findViewById(R.id.lmh_hi_freq);
        lowBandGainText = view.findViewById(R.id.lmh_low_drag_desc);
        midBandGainText = view.findViewById(R.id.lmh_mid_drag_desc);
        highBandGainText = view.findViewById(R.id.lmh_hi_drag_desc);
        lowBandGainSeek = view.findViewById(R.id.lmh_lo_drag);
        midBandGainSeek = view.findViewById(R.id.lmh_mid_drag);
        highBandGainSeek = view.findViewById(R.id.lmh_hi_drag);
        lmhLayout = view.findViewById(R.id.lmh_layout);
        diffSurroundDelayText = view.findViewById(R.id.diff_surround_delay_desc);
        diffSurroundDelaySeek = view.findViewById(R.id.diff_surround_delay_slider);
        stereoWidthText = view.findViewById(R.id.stereo_width_desc);
        stereoWidthSeek = view.findViewById(R.id.stereo_widen_drag);
        preGainText = view.findViewById(R.id.prevolume_desc);
        preGainSeek = view.findViewById(R.id.prevolume_drag);
        helpButton = view.findViewById(R.id.help);
        presetLayout = view.findViewById(R.id.module_reverb);
        exportLayout = view.findViewById(R.id.module_phaser);
        importLayout = view.findViewById(R.id.module_flanger);
        sampleRateLayout = view.findViewById(R.id.module_pan);
        resetConfigLayout = view.findViewById(R.id.module_stereo_panner);
        timerLayout = view.findViewById(R.id.module_control_panel);
        rescanLayout = view.findViewById(R.id.btn_reset);

        delayReverbSwitch = view.findViewById(R.id.delay_reverb_switch);
        delayReverbLayout = view.findViewById(R.id.delay_reverb_layout);
        delayFeedbackText = view.findViewById(R.id.delay_feedback);
        delayFeedbackSeek = view.findViewById(R.id.drag_delay_feedback);
        delayMixText = view.findViewById(R.id.delay_mix);
        delayMixSeek = view.findViewById(R.id.drag_delay_mix);
        delayTimeText = view.findViewById(R.id.delay_time);
        delayTimeSeek = view.findViewById(R.id.drag_delay_time);

        manfredSwitch = view.findViewById(R.id.manfred_reverb_switch);
        manfredLayout = view.findViewById(R.id.manfred_reverb_layout);
        manfredDecayText = view.findViewById(R.id.manfred_reverb_decay_desc);
        manfredDecaySeek = view.findViewById(R.id.drag_manfred_reverb_decay);
        reverbMixText = view.findViewById(R.id.reverb_mix);
        reverbMixSeek = view.findViewById(R.id.drag_reverb_mix);

        stereoReverbSwitch = view.findViewById(R.id.stereo_reverb_switch);
        stereoReverbLayout = view.findViewById(R.id.stereo_reverb_layout);
        stereoDampText = view.findViewById(R.id.stereo_reverb_damp_desc);
        stereoDampSeek = view.findViewById(R.id.drag_stereo_reverb_damp);
        stereoDryText = view.findViewById(R.id.stereo_reverb_dry_desc);
        stereoDrySeek = view.findViewById(R.id.drag_stereo_reverb_dry);
        stereoWetText = view.findViewById(R.id.stereo_reverb_wet_desc);
        stereoWetSeek = view.findViewById(R.id.drag_stereo_reverb_wet);
        roomSizeText = view.findViewById(R.id.stereo_reverb_room_size_desc);
        roomSizeSeek = view.findViewById(R.id.drag_stereo_reverb_room_size);
        stereoReverbWidthText = view.findViewById(R.id.stereo_reverb_width_desc);
        stereoReverbWidthSeek = view.findViewById(R.id.drag_stereo_reverb_width);

        phaserSwitch = view.findViewById(R.id.phaser_switch);
        phaserLayout = view.findViewById(R.id.phaser_layout);
        phaserDepthText = view.findViewById(R.id.phaser_depth_desc);
        phaserDepthSeek= view.findViewById(R.id.drag_phaser_depth);
        phaserFeedbackText= view.findViewById(R.id.phaser_feedback_desc);
        phaserFeedbackSeek= view.findViewById(R.id.drag_phaser_feedback);
        phaserRateText= view.findViewById(R.id.phaser_rate_desc);
        phaserRateSeek= view.findViewById(R.id.drag_phaser_rate);

        flangerSwitch = view.findViewById(R.id.flanger_switch);
        flangerLayout = view.findViewById(R.id.flanger_layout);
        flangerDelayText = view.findViewById(R.id.flanger_delay_desc);
        flangerDelaySeek = view.findViewById(R.id.drag_flanger_delay);
        flangerWetText = view.findViewById(R.id.flanger_wet_desc);
        flangerWetSeek = view.findViewById(R.id.drag_flanger_wet);
        flangerLfoText = view.findViewById(R.id.flanger_lfo_desc);
        flangerLfoSeek = view.findViewById(R.id.drag_flanger_lfo);

        panSwitch = view.findViewById(R.id.pan_switch);
        panLayout = view.findViewById(R.id.pan_layout);
        panValueText = view.findViewById(R.id.pan_value);
        panSeek = view.findViewById(R.id.drag_pan_value);

        stereoPannerSwitch = view.findViewById(R.id.stereo_panner_switch);
        stereoPannerLayout = view.findViewById(R.id.stereo_panner_layout);
        pannerPhaserRangeText = view.findViewById(R.id.panner_phaser_range_desc);
        pannerPhaserRangeSeek = view.findViewById(R.id.drag_panner_phaser_range);
        pannerChangeTimeText = view.findViewById(R.id.panner_change_time_desc);
        pannerChangeTimeSeek = view.findViewById(R.id.drag_panner_change_time);

        // This looks up eq_list again into a local variable; it is the same view as the eqList
        // field, and it receives the adapter and the scroll listener.
        final ListView eqListView = view.findViewById(R.id.eq_list);
        eqAdapter = new EqBandAdapter(getActivity(), EqualizerFragment.this);
        eqListView.setAdapter(eqAdapter);

        final ListView harmonicsList = view.findViewById(R.id.harmonics_list);
        harmonicsAdapter = new HarmonicAdapter(getActivity(), EqualizerFragment.this);
        harmonicsList.setAdapter(harmonicsAdapter);

        // The auto-check preference is read from the "data" preferences under isAutoUpdate and
        // defaults to true when it was never written. It is copied into the global flag before the
        // timer decision.
        GlobalConstant.isAutoCheckUpdate = SPUtils.getInstance("data").getBoolean("isAutoUpdate", true);
        if(GlobalConstant.isAutoCheckUpdate) {
            // One-shot timer, three seconds after the view is created, cancelled with the view. If
            // the device is offline at that moment the check is skipped and not retried, because
            // the task runs only once.
            updateTimer = new Timer();
            TimerTask task = new TimerTask() {
                public void run() {
                    if (!NetworkUtils.isConnected()) {
                        return;
                    }
                    // The task runs on the Timer's own background thread, so checkForUpdate, which
                    // builds dialogs, is posted to the UI thread. The flag is set right after
                    // posting, not after the check has finished.
                    if (!updateShown) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkForUpdate();
                            }
                        });

                        updateShown = true;
                    }
                }
            };
            updateTimer.schedule(task, 3 * 1000);
        }

        // The stored pre-gain is shown before the slider listener exists, so setting the progress
        // here does not fire that listener. Like every refresh method, this call also saves the
        // configuration.
        refreshPreGainUi();

        // Each time the list starts or stops scrolling or begins a fling, the adapter is told its
        // data changed, so the visible rows rebind from the current filter list. The per-frame
        // onScroll callbacks are ignored.
        eqListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                eqAdapter.notifyDataSetChanged();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Opens the add-filter dialog. autoDismiss is false so that a rejected frequency leaves
        // the dialog open for correction, which is why both callbacks dismiss the dialog
        // themselves. Back presses and outside taps cannot cancel it.
        addEqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(getContext());
                builder.customView(R.layout.fragment_setting_eq_add);
                builder.title = "添加滤波器";
                builder.positiveText = "确定";
                builder.negativeText = "取消";
                builder.cancelable = false;
                builder.canceledOnTouchOutside = false;
                builder.autoDismiss = false;
                builder.negativeCallback = new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                };
                builder.positiveCallback = new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        MaterialSpinner spinner = dialog.findViewById(R.id.eq_band_type);
                        ToastUtils.showShort(String.valueOf(spinner.getSelectedIndex()));
                        MaterialEditText editText = dialog.findViewById(R.id.eq_band_freq);
                        String txt = editText.getEditValue();
                        ToastUtils.showShort(txt);
                        // Text that does not parse falls back to 0 and is then rejected by the
                        // range check. Accepted frequencies run from 20 to 20000 inclusive: "1000"
                        // passes, while "15" or "abc" shows the range toast and keeps the dialog
                        // open.
                        float freq = com.zj.ruokeplayer.AppHelpers.toFloat(txt, 0f);
                        if (freq > 20000 || freq < 20f) {
                            ToastUtils.showShort("您的频率已经超出合适的范围");
                            return;
                        }
                        // A new band starts flat, with gain 0 and Q 0.7 at the chosen frequency.
                        EqBand eqBand = new EqBand();
                        eqBand.setFreq(freq);
                        eqBand.setGain(0f);
                        eqBand.setQ(0.7f);
                        // The spinner position is translated into the type code that EqBand
                        // stores. Positions and codes are not in the same order (position 0 stores
                        // 3, position 3 stores 0), so any change to the spinner's entries must be
                        // mirrored here. A position outside 0..6 leaves setType uncalled.
                        switch (spinner.getSelectedIndex()) {
                            case 0:
                                eqBand.setType(3);
                                break;
                            case 1:
                                eqBand.setType(5);
                                break;
                            case 2:
                                eqBand.setType(6);
                                break;
                            case 3:
                                eqBand.setType(0);
                                break;
                            case 4:
                                eqBand.setType(1);
                                break;
                            case 5:
                                eqBand.setType(2);
                                break;
                            case 6:
                                eqBand.setType(4);
                                break;
                        }

                        // The band is appended and the list sorted before the processor rebuilds its
                        // bands from it, so the processor, the adapter and the saved JSON all see the
                        // list in EqBandComparator order.
                        ToneConfig.getToneConfig().getEqFilters().add(eqBand);
                        Collections.sort(ToneConfig.getToneConfig().getEqFilters(), new EqBandComparator());
                        ToneProcessor.getInstance().updateEqBandForced(0, true);

                        // refreshEqList switches between the list and the empty-state text and
                        // notifies the adapter; saveConfig then persists the list with the new
                        // band.
                        refreshEqList();
                        saveConfig();
                        dialog.dismiss();
                    }
                };
                builder.show();
            }
        });

        // The switch is set from the stored flag before its listener is attached, so restoring the
        // state does not trigger a refresh or a save.
        eqSwitch.setChecked(ToneConfig.getToneConfig().isEnabledEq());
        refreshEqList();

        //初始化增益曲线图表
        ArrayList<Entry> chartValues = new ArrayList<Entry>();
        // The chart opens zoomed tenfold on X around the origin with an empty data set.
        // refreshEqChart later replaces the data and changes the X maximum and the Y range, so the
        // limits set here (-500 to 1000 on X, ±12 on Y) only hold until the first redraw.
        eqChart.zoom(10f, 1, 0, 0);
        eqChart.setBackgroundColor(Color.WHITE);
        Description description = eqChart.getDescription();
        description.setText("线性增益曲线");
        description.setEnabled(true);
// enable touch gestures
        eqChart.setTouchEnabled(true);

        eqChart.setDrawGridBackground(false);

// enable scaling and dragging
        eqChart.setDragEnabled(true);
        eqChart.setScaleEnabled(true);
        eqChart.setScaleXEnabled(true);
        eqChart.setScaleYEnabled(false);

// no legend
        Legend legend = eqChart.getLegend();
        legend.setEnabled(false);
        eqChart.setDoubleTapToZoomEnabled(false);

        eqChart.animateXY(2000, 2000);

        eqChart.setPinchZoom(true);
        XAxis xAxis = eqChart.getXAxis();
        xAxis.setAxisMinimum(-500);
        xAxis.setAxisMaximum(1000);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new FrequencyFormatter());

        YAxis leftAxis = eqChart.getAxisLeft();
        YAxis rightAxis = eqChart.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.setAxisMaximum(12);
        leftAxis.setAxisMinimum(-12);
        // A Y granularity of 0.1 keeps axis labels from stepping finer than one decimal when the
        // chart is zoomed.
        leftAxis.setGranularity((float) 0.1);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setXOffset(10f);

        LineDataSet set1;
        set1 = new LineDataSet(chartValues, "带宽增益");
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setCircleColor(Color.BLUE);
        set1.setColor(Color.BLUE);
        set1.setDrawValues(true);
        set1.setDrawCircleHole(false);
        set1.setVisible(true);
        set1.setDrawHighlightIndicators(true);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        // Value labels are enabled and formatted by DecibelFormatter for this first, empty data
        // set only; refreshEqChart builds a new LineData that hides values.
        LineData data = new LineData(dataSets);
        data.setDrawValues(true);
        data.setValueTextSize(10f);
        data.setValueFormatter(new DecibelFormatter());

        // A dashed red limit line at 0 marks the flat baseline. It belongs to the left axis rather
        // than the data, so it survives refreshEqChart swapping the data, because that method only
        // changes the axis ranges.
        LimitLine limitLine = new LimitLine(0f);
        limitLine.setLineWidth(1f);
        limitLine.setLineColor(Color.RED);
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        limitLine.setLabel("基线");
        limitLine.enableDashedLine(10f, 10f, 0f);
        leftAxis.addLimitLine(limitLine);
        eqChart.setData(data);

        eqChart.setNoDataText("暂无滤波器");
        // refreshEqList reads the switch's checked state, not ToneConfig, so it is correct even
        // though it runs before the config flag is updated. The flag is then written and the whole
        // configuration saved.
        eqSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshEqList();
                if (isChecked) {
                    ToneConfig.getToneConfig().setEnabledEq(true);
                } else {
                    ToneConfig.getToneConfig().setEnabledEq(false);
                }
                saveConfig();
            }
        });

        // Every toggle recomputes the whole curve, even when the chart is being hidden.
        chartToggleBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshEqChart();
            }
        });

        // Visibility of the settings block is restored from the stored flag before the listener is
        // attached, the same way for the LMH and stereo-width blocks below.
        diffSurroundSwitch.setChecked(ToneConfig.getToneConfig().isEnabledDiffSurround());
        if (ToneConfig.getToneConfig().isEnabledDiffSurround()) {
            diffSurroundLayout.setVisibility(View.VISIBLE);
        } else {
            diffSurroundLayout.setVisibility(View.GONE);
        }
        // Switches of this shape show or hide their settings block, write the flag and save. The
        // processor is not called here, so it gets the change only by reading ToneConfig itself.
        diffSurroundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    diffSurroundLayout.setVisibility(View.VISIBLE);
                    ToneConfig.getToneConfig().setEnabledDiffSurround(true);
                } else {
                    diffSurroundLayout.setVisibility(View.GONE);
                    ToneConfig.getToneConfig().setEnabledDiffSurround(false);
                }
                saveConfig();
            }
        });

        //获取立体延时方向模式、
        diffSurroundDirectionBox.setChecked(ToneConfig.getToneConfig().isDiffSurroundDirection());
        //设置立体延时方向模式
        diffSurroundDirectionBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ToneConfig.getToneConfig().setDiffSurroundDirection(isChecked);
                saveConfig();
            }
        });


        //前置增益
        preGainSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, only the label changes. Progress is in hundredths, and the
                // maximum of 140 is set in refreshPreGainUi, so progress 85 shows 0.85 and the top
                // of the slider is 1.40. The int-to-string-to-float conversion gives the same
                // result as progress / 100f.
                String str = Integer.toString(progress);
                float preAmp = Float.parseFloat(str) / 100;
                preGainText.setText(com.zj.ruokeplayer.AppHelpers.toText(preAmp, "0"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value reaches ToneConfig only when the finger lifts. refreshPreGainUi then
                // re-reads it, resets the slider from it and saves.
                String str = Integer.toString(seekBar.getProgress());
                float preAmp = Float.parseFloat(str) / 100;
                ToneConfig.getToneConfig().setPreGain(preAmp);
                refreshPreGainUi();
            }
        });

        lmhSwitch.setChecked(ToneConfig.getToneConfig().isEnabledLmh());
        if (ToneConfig.getToneConfig().isEnabledLmh()) {
            lmhLayout.setVisibility(View.VISIBLE);
        } else {
            lmhLayout.setVisibility(View.GONE);
        }

        // Same show/hide, write and save pattern as the diff-surround switch. The three LMH bands
        // themselves are edited through the buttons and sliders below.
        lmhSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    lmhLayout.setVisibility(View.VISIBLE);
                    ToneConfig.getToneConfig().setEnabledLmh(true);
                } else {
                    lmhLayout.setVisibility(View.GONE);
                    ToneConfig.getToneConfig().setEnabledLmh(false);
                }
                saveConfig();
            }
        });

        stereoWidthSwitch.setChecked(ToneConfig.getToneConfig().isEnabledStereoWidth());
        if (ToneConfig.getToneConfig().isEnabledStereoWidth()) {
            stereoWidthLayout.setVisibility(View.VISIBLE);
        } else {
            stereoWidthLayout.setVisibility(View.GONE);
        }
        stereoWidthSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    stereoWidthLayout.setVisibility(View.VISIBLE);
                    ToneConfig.getToneConfig().setEnabledStereoWidth(true);
                } else {
                    stereoWidthLayout.setVisibility(View.GONE);
                    ToneConfig.getToneConfig().setEnabledStereoWidth(false);
                }
                saveConfig();
            }
        });

        //编辑低音滤波器
        editLowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dialog pattern as the add dialog, editing band 0 of the fixed low/mid/high
                // filter list. getLmhFilters() must hold at least three entries, because indexes
                // 0, 1 and 2 are read directly throughout this file.
                ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(getContext());
                builder.customView(R.layout.fragment_setting_eq_edit_low);
                builder.title = "修改低音滤波";
                builder.positiveText = "确定";
                builder.negativeText = "取消";
                builder.cancelable = false;
                builder.canceledOnTouchOutside = false;
                builder.autoDismiss = false;
                builder.negativeCallback = new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                };
                builder.positiveCallback = new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        MaterialEditText freqEdit = dialog.findViewById(R.id.lmh_low_freq_edit);
                        MaterialEditText gainEdit = dialog.findViewById(R.id.lmh_low_gain_edit);
                        String freqStr = freqEdit.getEditValue();
                        String gainStr =gainEdit.getEditValue();

                        // Both fields are read as whole numbers through toInt. The low band
                        // accepts a frequency from 20 to 120 and a gain from -30 to 30, inclusive:
                        // 80 and -6 are stored, while a frequency of 150 shows a toast and keeps
                        // the dialog open.
                        int freq = com.zj.ruokeplayer.AppHelpers.toInt(freqStr);
                        int gain = com.zj.ruokeplayer.AppHelpers.toInt(gainStr);

                        if (freq > 120 || freq < 20) {
                            ToastUtils.showShort("您的频率已经超出合适的范围");
                            return;
                        }
                        if (gain > 30 || gain < -30) {
                            ToastUtils.showShort("您的增益已经超出合适的范围");
                            return;
                        }

                        ToneConfig.getToneConfig().getLmhFilters().get(0).setFreq(freq);
                        ToneConfig.getToneConfig().getLmhFilters().get(0).setGain(gain);
                        // No separate save or apply call is needed after the edit, because
                        // refreshLowBandUi redraws the low row, saves the configuration and has
                        // the processor rebuild band 0.
                        refreshLowBandUi();
                        dialog.dismiss();
                    }
                };

                // The dialog is built with new ConfirmDialog rather than builder.show() so that a
                // show listener can be attached before it appears. That listener fills the fields
                // from the current band, with the frequency rounded to a whole number (99.6 shows
                // as 100) and the gain as stored.
                ConfirmDialog dialog = new ConfirmDialog(builder);
                dialog.showListener = new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        MaterialEditText freqEdit = dialog.findViewById(R.id.lmh_low_freq_edit);
                        MaterialEditText gainEdit = dialog.findViewById(R.id.lmh_low_gain_edit);
                        float freq = ToneConfig.getToneConfig().getLmhFilters().get(0).getFreq();
                        float gain = ToneConfig.getToneConfig().getLmhFilters().get(0).getGain();
                        freqEdit.setText(com.zj.ruokeplayer.AppHelpers.toText(Math.round(freq), ""));
                        gainEdit.setText(com.zj.ruokeplayer.AppHelpers.toText(gain, ""));
                    }
                };
                dialog.show();
            }
        });

        //编辑中音滤波器
        editMidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(getContext());
                builder.customView(R.layout.fragment_setting_eq_edit_mid);
                builder.title = "修改中音滤波";
                builder.positiveText = "确定";
                builder.negativeText = "取消";
                builder.cancelable = false;
                builder.canceledOnTouchOutside = false;
                builder.autoDismiss = false;
                builder.negativeCallback = new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                };
                builder.positiveCallback = new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        MaterialEditText freqEdit = dialog.findViewById(R.id.lmh_mid_freq_edit);
                        MaterialEditText gainEdit = dialog.findViewById(R.id.lmh_mid_gain_edit);
                        String freqStr = freqEdit.getEditValue();
                        String gainStr =gainEdit.getEditValue();

                        // The mid band accepts a frequency from 500 to 2000 and the same gain
                        // range of -30 to 30. A valid edit is written to index 1 and applied
                        // through refreshMidBandUi.
                        int freq = com.zj.ruokeplayer.AppHelpers.toInt(freqStr);
                        int gain = com.zj.ruokeplayer.AppHelpers.toInt(gainStr);

                        if (freq > 2000 || freq < 500) {
                            ToastUtils.showShort("您的频率已经超出合适的范围");
                            return;
                        }
                        if (gain > 30 || gain < -30) {
                            ToastUtils.showShort("您的增益已经超出合适的范围");
                            return;
                        }

                        ToneConfig.getToneConfig().getLmhFilters().get(1).setFreq(freq);
                        ToneConfig.getToneConfig().getLmhFilters().get(1).setGain(gain);
                        refreshMidBandUi();
                        dialog.dismiss();
                    }
                };

                ConfirmDialog dialog = new ConfirmDialog(builder);
                dialog.showListener = new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        // The mid band (index 1) pre-fills the fields the same way when its dialog
                        // appears.
                        MaterialEditText freqEdit = dialog.findViewById(R.id.lmh_mid_freq_edit);
                        MaterialEditText gainEdit = dialog.findViewById(R.id.lmh_mid_gain_edit);
                        float freq = ToneConfig.getToneConfig().getLmhFilters().get(1).getFreq();
                        float gain = ToneConfig.getToneConfig().getLmhFilters().get(1).getGain();
                        freqEdit.setText(com.zj.ruokeplayer.AppHelpers.toText(Math.round(freq), ""));
                        gainEdit.setText(com.zj.ruokeplayer.AppHelpers.toText(gain, ""));
                    }
                };
                dialog.show();
            }
        });

        //编辑高音滤波器
        editHighButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(getContext());
                builder.customView(R.layout.fragment_setting_eq_edit_high);
                builder.title = "修改高音滤波";
                builder.positiveText = "确定";
                builder.negativeText = "取消";
                builder.cancelable = false;
                builder.canceledOnTouchOutside = false;
                builder.autoDismiss = false;
                builder.negativeCallback = new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                };
                builder.positiveCallback = new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        MaterialEditText freqEdit = dialog.findViewById(R.id.lmh_high_freq_edit);
                        MaterialEditText gainEdit = dialog.findViewById(R.id.lmh_high_gain_edit);
                        String freqStr = freqEdit.getEditValue();
                        String gainStr =gainEdit.getEditValue();

                        // The high band accepts a frequency from 3000 to 8000 with gain from -30
                        // to 30. A valid edit goes to index 2 and is applied through
                        // refreshHighBandUi.
                        int freq = com.zj.ruokeplayer.AppHelpers.toInt(freqStr);
                        int gain = com.zj.ruokeplayer.AppHelpers.toInt(gainStr);

                        if (freq > 8000 || freq < 3000) {
                            ToastUtils.showShort("您的频率已经超出合适的范围");
                            return;
                        }
                        if (gain > 30 || gain < -30) {
                            ToastUtils.showShort("您的增益已经超出合适的范围");
                            return;
                        }

                        ToneConfig.getToneConfig().getLmhFilters().get(2).setFreq(freq);
                        ToneConfig.getToneConfig().getLmhFilters().get(2).setGain(gain);
                        refreshHighBandUi();
                        dialog.dismiss();
                    }
                };

                ConfirmDialog dialog = new ConfirmDialog(builder);
                dialog.showListener = new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        MaterialEditText freqEdit = dialog.findViewById(R.id.lmh_high_freq_edit);
                        MaterialEditText gainEdit = dialog.findViewById(R.id.lmh_high_gain_edit);
                        float freq = ToneConfig.getToneConfig().getLmhFilters().get(2).getFreq();
                        float gain = ToneConfig.getToneConfig().getLmhFilters().get(2).getGain();
                        freqEdit.setText(com.zj.ruokeplayer.AppHelpers.toText(Math.round(freq), ""));
                        gainEdit.setText(com.zj.ruokeplayer.AppHelpers.toText(gain, ""));
                    }
                };
                dialog.show();
            }
        });

        // The refresh runs before the listener is attached, so its setProgress does not fire the
        // listener; it still saves and rebuilds band 0 in the processor.
        refreshLowBandUi();
        lowBandGainSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The gain slider's progress runs from 0 to 600 (the maximum is set in
                // refreshLowBandUi) and SeekBarMath converts it with offset -300. The refresh
                // methods pass the same offset to toProgress, so both directions must keep the
                // same offset for a value to round-trip.
                float gain = SeekBarMath.fromProgress(progress, -300);
                lowBandGainText.setText(NumberUtils.format(gain, 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the gain goes into band 0, and refreshLowBandUi saves it and applies
                // it to the processor.
                float gain = SeekBarMath.fromProgress(seekBar.getProgress(), -300);
                ToneConfig.getToneConfig().getLmhFilters().get(0).setGain(gain);
                refreshLowBandUi();
            }
        });

        refreshMidBandUi();
        midBandGainSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same conversion for the mid band; on release the value goes into index 1 and is
                // applied through refreshMidBandUi.
                float gain = SeekBarMath.fromProgress(progress, -300);
                midBandGainText.setText(NumberUtils.format(gain, 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                float gain = SeekBarMath.fromProgress(seekBar.getProgress(), -300);
                ToneConfig.getToneConfig().getLmhFilters().get(1).setGain(gain);
                refreshMidBandUi();
            }
        });

        refreshHighBandUi();
        highBandGainSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same conversion for the high band; on release the value goes into index 2 and is
                // applied through refreshHighBandUi.
                float gain = SeekBarMath.fromProgress(progress, -300);
                highBandGainText.setText(NumberUtils.format(gain, 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                float gain = SeekBarMath.fromProgress(seekBar.getProgress(), -300);
                ToneConfig.getToneConfig().getLmhFilters().get(2).setGain(gain);
                refreshHighBandUi();
            }
        });

        diffSurroundDelaySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, the label shows the raw integer progress; the integer itself is
                // the stored delay, with no scaling.
                String val = com.zj.ruokeplayer.AppHelpers.toText(progress, "");
                diffSurroundDelayText.setText(val);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The order is: store the delay, refresh (which saves), then ask the processor to
                // update its diff-surround stage from the stored configuration.
                int delay = seekBar.getProgress();
                ToneConfig.getToneConfig().setDiffSurroundDelay(delay);
                updateDiffSurroundDelayUi();
                ToneProcessor.getInstance().updateDiffSurround();
            }
        });

        stereoWidthSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in hundredths with a maximum of 400 (set in refreshStereoWidthUi),
                // so the width spans 0.00 to 4.00; progress 150 shows "1.50".
                float stereoWidth = progress / 100.0f;
                String val = NumberUtils.format(stereoWidth, 2);
                stereoWidthText.setText(val);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                float width = seekBar.getProgress() / 100.0f;
                ToneConfig.getToneConfig().setStereoWidth(width);
                refreshStereoWidthUi();

                // The widener receives the value read back from ToneConfig after the save, so the
                // running processor and the saved configuration hold the same width.
                ToneProcessor.getInstance().stereoWidener.width = ToneConfig.getToneConfig().getStereoWidth();
            }
        });

        helpButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Builds an XUI bubble popup by hand around a fixed help text. It assembles the
                // bubble layout, measures it, places it above or below the tapped help button,
                // picks the arrow and the animation, and then shows it.
                com.xuexiang.xui.widget.popupwindow.popup.XUIPopup popup = new com.xuexiang.xui.widget.popupwindow.popup.XUIPopup(getContext());
                TextView textView = new TextView(getContext());
                // The text is 250dp wide. Line spacing and padding convert 4dp and 20dp to pixels
                // with +0.5 rounding: at density 2.75, 4*2.75+0.5 = 11.5 gives 11 px of extra
                // spacing and 20*2.75+0.5 = 55.5 gives 55 px of padding.
                int textWidth = com.xuexiang.xui.utils.DensityUtils.dp2px(getContext(), 250f);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(textWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(params);
                textView.setLineSpacing((int) (4 * com.xuexiang.xui.utils.ResUtils.getResources().getDisplayMetrics().density + 0.5f), 1);
                int padding = (int) (20 * com.xuexiang.xui.utils.ResUtils.getResources().getDisplayMetrics().density + 0.5f);
                textView.setPadding(padding, padding, padding, padding);
                textView.setText("注意此项，失真破音可以适当调小此项，当某个滤波器比如低音增益高了出现了破音，由于增益导致动态范围不够用，换句话说没有存放低音的空间了才导致的破音，调小后整体音量变小，此时只能根据您设备功率或者外接功放来增大音量");

                // 构建带箭头的气泡布局
                LayoutInflater popupInflater = LayoutInflater.from(popup.context);
                View arrowView = null;
                // The library's bubble layout holds both arrows and a box that receives the text
                // view. The root view wraps it and becomes the window's content.
                View popupView = (FrameLayout) popupInflater.inflate(com.xuexiang.xui.R.layout.xui_layout_popup, null, false);
                popup.arrowDown = popupView.findViewById(com.xuexiang.xui.R.id.arrow_down);
                popup.arrowUp = popupView.findViewById(com.xuexiang.xui.R.id.arrow_up);
                ((FrameLayout) popupView.findViewById(com.xuexiang.xui.R.id.box)).addView(textView);
                popup.rootView = popup.new RootView(popup.context);
                popup.rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                popup.contentView = popupView;
                popup.rootView.addView(popupView);
                popup.window.setContentView(popup.rootView);
                popup.window.setOnDismissListener(new com.xuexiang.xui.widget.popupwindow.popup.DismissListenerRelay(popup));
                final com.xuexiang.xui.widget.popupwindow.popup.AnchorDetachListener anchorWatcher = new com.xuexiang.xui.widget.popupwindow.popup.AnchorDetachListener(popup);
                // A dismissed popup stops watching the help button, so taps do not pile watchers up.
                popup.dismissListener = new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        v.removeOnAttachStateChangeListener(anchorWatcher);
                    }
                };
                // Animation style 3 and preferred direction 0 (above the anchor) feed the
                // placement and animation branches below.
                popup.animationStyle = 3;
                popup.preferredDirection = 0;
                if (popup.rootView == null) {
                    throw new IllegalStateException("setContentView was not called with a view to display.");
                }
                // A transparent background together with touchable, focusable and
                // outside-touchable lets the window take focus and close on a tap outside it. -2
                // is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
                popup.window.setBackgroundDrawable(new ColorDrawable(0));
                popup.window.setWidth(-2);
                popup.window.setHeight(-2);
                popup.window.setTouchable(true);
                popup.window.setFocusable(true);
                popup.window.setOutsideTouchable(true);
                popup.window.setContentView(popup.rootView);
                popup.windowManager.getDefaultDisplay().getSize(popup.screenSize);
                // The content is measured unless a fixed size was already recorded, and the
                // measured width and height drive all of the positioning below.
                if (popup.windowWidth == 0 || popup.windowHeight == 0 || !popup.sizeFixed) {
                    popup.contentView.measure(-2, -2);
                    popup.windowWidth = popup.contentView.getMeasuredWidth();
                    popup.windowHeight = popup.contentView.getMeasuredHeight();
                }

                // 计算气泡位置与箭头方向
                if (v != null) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    // The bubble is centred on the button's centre and kept on screen. In the left
                    // half x is clamped at 0; in the right half it moves left if it would pass the
                    // edge. With a 1080 px screen and a 400 px bubble, a button centred at 100
                    // gives max(-100, 0) = 0, and one centred at 1000 gives 1000+200 ≥ 1080, so x
                    // = 680.
                    int centerX = v.getWidth() / 2 + location[0];
                    popup.arrowCenter = centerX;
                    int screenWidth = popup.screenSize.x;
                    if (centerX < screenWidth / 2) {
                        popup.x = Math.max(centerX - popup.windowWidth / 2, 0);
                    } else {
                        int halfWidth = popup.windowWidth / 2;
                        if (halfWidth + centerX < screenWidth) {
                            popup.x = centerX - halfWidth;
                        } else {
                            popup.x = screenWidth - popup.windowWidth;
                        }
                    }
                    // Vertically, the preferred side is tried first and flipped if it leaves the
                    // screen. Direction 0 puts the bubble's bottom at the button's top; if that y
                    // is negative the bubble goes under the button and the direction becomes 1.
                    // Direction 2 aligns with the button's top. Without an anchor the bubble is
                    // centred on screen with direction 2.
                    int direction = popup.preferredDirection;
                    popup.direction = direction;
                    if (direction == 0) {
                        popup.y = location[1] - popup.windowHeight;
                        if (popup.y < 0) {
                            popup.y = v.getHeight() + location[1];
                            popup.direction = 1;
                        }
                    } else if (direction == 1) {
                        popup.y = v.getHeight() + location[1];
                        if (popup.y > popup.screenSize.y) {
                            popup.y = location[1] - popup.windowHeight;
                            popup.direction = 0;
                        }
                    } else if (direction == 2) {
                        popup.y = location[1];
                    }
                } else {
                    Point screenSize = popup.screenSize;
                    popup.x = (screenSize.x - popup.windowWidth) / 2;
                    popup.y = (screenSize.y - popup.windowHeight) / 2;
                    popup.direction = 2;
                }
                // The final direction decides the arrow: the down arrow for a bubble above, the up
                // arrow for a bubble below, and none when centred.
                int finalDirection = popup.direction;
                if (finalDirection == 0) {
                    popup.showArrow(popup.arrowDown, true);
                    popup.showArrow(popup.arrowUp, false);
                    arrowView = popup.arrowDown;
                } else if (finalDirection == 1) {
                    popup.showArrow(popup.arrowUp, true);
                    popup.showArrow(popup.arrowDown, false);
                    arrowView = popup.arrowUp;
                } else if (finalDirection == 2) {
                    popup.showArrow(popup.arrowDown, false);
                    popup.showArrow(popup.arrowUp, false);
                }
                // The visible arrow is shifted so that its middle sits under the button centre,
                // measured from the bubble's left edge. With arrowCenter 1000, x 680 and a 40 px
                // arrow, leftMargin is 1000-680-20 = 300. The width comes from the up arrow
                // whichever arrow is shown.
                if (arrowView != null) {
                    int arrowWidth = popup.arrowUp.getMeasuredWidth();
                    ((ViewGroup.MarginLayoutParams) arrowView.getLayoutParams()).leftMargin = popup.arrowCenter - popup.x
                            - arrowWidth / 2;
                }

                // 根据箭头位置选择弹出动画
                int screenWidth = popup.screenSize.x;
                // With style 3 set above, the centre animation is used, rising or dropping
                // depending on whether the bubble sits above the button. Style 4 would instead
                // split the screen into quarters by the arrow's x.
                int arrowX = popup.arrowCenter;
                View arrowUp = popup.arrowUp;
                if (arrowUp != null) {
                    arrowX -= arrowUp.getMeasuredWidth() / 2;
                }
                boolean showAbove = popup.direction == 0;
                int animStyle = popup.animationStyle;
                if (animStyle == 1) {
                    popup.window.setAnimationStyle(showAbove ? com.xuexiang.xui.R.style.XUI_Animation_PopUpMenu_Left
                            : com.xuexiang.xui.R.style.XUI_Animation_PopDownMenu_Left);
                } else if (animStyle == 2) {
                    popup.window.setAnimationStyle(showAbove ? com.xuexiang.xui.R.style.XUI_Animation_PopUpMenu_Right
                            : com.xuexiang.xui.R.style.XUI_Animation_PopDownMenu_Right);
                } else if (animStyle == 3) {
                    popup.window.setAnimationStyle(showAbove ? com.xuexiang.xui.R.style.XUI_Animation_PopUpMenu_Center
                            : com.xuexiang.xui.R.style.XUI_Animation_PopDownMenu_Center);
                } else if (animStyle == 4) {
                    int quarter = screenWidth / 4;
                    if (arrowX <= quarter) {
                        popup.window.setAnimationStyle(showAbove ? com.xuexiang.xui.R.style.XUI_Animation_PopUpMenu_Left
                                : com.xuexiang.xui.R.style.XUI_Animation_PopDownMenu_Left);
                    } else if (arrowX > quarter && arrowX < quarter * 3) {
                        popup.window.setAnimationStyle(showAbove ? com.xuexiang.xui.R.style.XUI_Animation_PopUpMenu_Center
                                : com.xuexiang.xui.R.style.XUI_Animation_PopDownMenu_Center);
                    } else {
                        popup.window.setAnimationStyle(showAbove ? com.xuexiang.xui.R.style.XUI_Animation_PopUpMenu_Right
                                : com.xuexiang.xui.R.style.XUI_Animation_PopDownMenu_Right);
                    }
                }
                // Gravity 0 (Gravity.NO_GRAVITY) makes x and y absolute screen coordinates. The
                // anchor watcher is attached only after the window is shown.
                Point point = new Point(popup.x, popup.y);
                popup.window.showAtLocation(v, 0, point.x, point.y);
                v.addOnAttachStateChangeListener(anchorWatcher);
            }
        });

        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a dialog with a fixed about text and no callbacks of its own.
                ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(getContext());
                builder.title = "关于若可";
                builder.content("      先说下\"若可\"名字由来，从很遥远的智能机时代，那时候还流行着打火机大的mp3播放器，刚安卓2.0问世的时候就发现两款音乐神器Rockbox、Poweramp，简直就是播放器中的顶级，期间很长的故事省略...总之无疑Rockbox音质是最好的，可惜国外社区倒下了，从此慢慢在新安卓系统中消失，于是过了几年，身为java全栈的我开始了漫长的音效音频算法的研究，终于脱胎换骨的\"Rockbox\"出世了，最终就以Rock的谐音命名为若可。\r\n      版本界面可能随时会大改，欢迎发烧友一起探讨QQ群123456789，希望同大家做出一款顶级发烧音乐播放器");
                builder.show();
            }
        });

        updateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manual check clears the global auto-check flag first and then runs the same
                // checkForUpdate path as the timer.
                GlobalConstant.isAutoCheckUpdate = false;
                checkForUpdate();
            }
        });

        // This is called after the delay slider's listener is attached, so its setProgress fires
        // onProgressChanged, which writes the same integer to the label.
        updateDiffSurroundDelayUi();

        // Also called after the width slider's listener exists, so setProgress fires
        // onProgressChanged and the label ends up in its two-decimal form.
        refreshStereoWidthUi();

        // 延时混响开启
        delayReverbSwitch.setChecked(ToneConfig.getToneConfig().isEnabledDelayReverb());
        // Each effect block below follows one pattern: the switch state and the block's visibility
        // come from ToneConfig, then the listener is attached. Each slider gets its maximum before
        // its progress, because a SeekBar clamps progress to its current maximum, then its label,
        // then its listener.
        delayReverbLayout.setVisibility(ToneConfig.getToneConfig().isEnabledDelayReverb() ? View.VISIBLE : View.GONE);
        delayReverbSwitch.setOnCheckedChangeListener(new DelayReverbSwitchListener(EqualizerFragment.this));

        // 延时持续性
        //最大值 设置为 10 保证结果是 浮点数点后1
        delayFeedbackSeek.setMax(10);
        // A stored value from 0.0 to 1.0 maps to progress 0 to 10: 0.34 becomes 3.4 and rounds to
        // 3, and anything above 1.0 is clamped to 10 on the slider.
        int delayFeedback = Math.round(ToneConfig.getToneConfig().getDelayReverbFeedback() * 10);
        delayFeedbackSeek.setProgress(delayFeedback);
        delayFeedbackText.setText(com.zj.ruokeplayer.AppHelpers.toText(ToneConfig.getToneConfig().getDelayReverbFeedback(), "0"));
        delayFeedbackSeek.setOnSeekBarChangeListener(new DelayReverbFeedbackListener(EqualizerFragment.this));

        // 延时混入强度
        //最大值 设置为 10 保证结果是 浮点数点后1
        delayMixSeek.setMax(10);
        int delayMix = Math.round(ToneConfig.getToneConfig().getDelayReverbMix() * 10);
        delayMixSeek.setProgress(delayMix);
        delayMixText.setText(com.zj.ruokeplayer.AppHelpers.toText(ToneConfig.getToneConfig().getDelayReverbMix(), "0"));
        delayMixSeek.setOnSeekBarChangeListener(new DelayReverbMixListener(EqualizerFragment.this));

        // 延时时间
        //最大值 设置为 500 保证结果是 浮点数点后3
        delayTimeSeek.setMax(500);
        // The stored value is multiplied by 1000 to give progress 0 to 500: 0.125 becomes 125, and
        // values above 0.5 are clamped to 500 on the slider.
        int delayTime = Math.round(ToneConfig.getToneConfig().getDelayReverbDelay() * 1000);
        delayTimeSeek.setProgress(delayTime);
        delayTimeText.setText(com.zj.ruokeplayer.AppHelpers.toText(ToneConfig.getToneConfig().getDelayReverbDelay(), "0"));
        delayTimeSeek.setOnSeekBarChangeListener(new DelayReverbDelayListener(EqualizerFragment.this));

        //Manfred混响开启
        manfredSwitch.setChecked(ToneConfig.getToneConfig().isEnabledManfredReverb());
        manfredLayout.setVisibility(ToneConfig.getToneConfig().isEnabledManfredReverb() ? View.VISIBLE : View.GONE);
        manfredSwitch.setOnCheckedChangeListener(new ManfredReverbSwitchListener(EqualizerFragment.this));

        //Manfred混响持续性
        //最大值 设置为 10 保证结果是 浮点数点后1
        manfredDecaySeek.setMax(10);
        // Same tenths scale as the delay feedback: a decay of 0.7 shows as progress 7.
        int manfredDecay = Math.round(ToneConfig.getToneConfig().getManfredReverbDecay() * 10);
        manfredDecaySeek.setProgress(manfredDecay);
        manfredDecayText.setText(com.zj.ruokeplayer.AppHelpers.toText(ToneConfig.getToneConfig().getManfredReverbDecay(), "0"));
        manfredDecaySeek.setOnSeekBarChangeListener(new ManfredReverbDecayListener(EqualizerFragment.this));

        //混响强度
        //最大值 设置为 10 保证结果是 浮点数点后1
        reverbMixSeek.setMax(10);
        // The mix uses the same tenths scale: a stored 0.25 gives 2.5, which rounds to 3.
        int reverbMix = Math.round(ToneConfig.getToneConfig().getManfredReverbMix() * 10);
        reverbMixSeek.setProgress(reverbMix);
        reverbMixText.setText(com.zj.ruokeplayer.AppHelpers.toText(ToneConfig.getToneConfig().getManfredReverbMix(), "0"));
        reverbMixSeek.setOnSeekBarChangeListener(new ReverbMixSeekListener(EqualizerFragment.this));

        //超空间混响
        stereoReverbSwitch.setChecked(ToneConfig.getToneConfig().isEnabledStereoReverb());
        stereoReverbLayout.setVisibility(ToneConfig.getToneConfig().isEnabledStereoReverb() ? View.VISIBLE : View.GONE);
        stereoReverbSwitch.setOnCheckedChangeListener(new StereoReverbSwitchListener(EqualizerFragment.this));

        //高频率滤波
        //最大值100保证结果为浮点数点后2
        stereoDampSeek.setMax(100);
        // Hundredths scale for the stereo reverb values from here through room size: 0.5 becomes
        // progress 50 and the slider tops out at 1.00.
        int stereoDamp = Math.round(ToneConfig.getToneConfig().getStereoReverbDamp() * 100);
        stereoDampSeek.setProgress(stereoDamp);
        stereoDampText.setText(com.zj.ruokeplayer.AppHelpers.toText(ToneConfig.getToneConfig().getStereoReverbDamp(), "0"));
        stereoDampSeek.setOnSeekBarChangeListener(new StereoDampSeekListener(EqualizerFragment.this));

        //原声增益
        //最大值100保证结果为浮点数点后2
        stereoDrySeek.setMax(100);
        // Dry level on the same hundredths scale as damp.
        int stereoDry = Math.round(ToneConfig.getToneConfig().getStereoReverbDry() * 100);
        stereoDrySeek.setProgress(stereoDry);
        stereoDryText.setText(com.zj.ruokeplayer.AppHelpers.toText(ToneConfig.getToneConfig().getStereoReverbDry(), "0"));
        stereoDrySeek.setOnSeekBarChangeListener(new StereoDrySeekListener(EqualizerFragment.this));

        //混响增益
        //最大值100保证结果为浮点数点后2
        stereoWetSeek.setMax(100);
        // Wet level on the same hundredths scale.
        int stereoWet = Math.round(ToneConfig.getToneConfig().getStereoReverbWet() * 100);
        stereoWetSeek.setProgress(stereoWet);
        stereoWetText.setText(com.zj.ruokeplayer.AppHelpers.toText(ToneConfig.getToneConfig().getStereoReverbWet(), "0"));
        stereoWetSeek.setOnSeekBarChangeListener(new StereoWetSeekListener(EqualizerFragment.this));

        //房间大小
        //最大值100保证结果为浮点数点后2
        roomSizeSeek.setMax(100);
        // Room size on the same hundredths scale.
        int roomSize = Math.round(ToneConfig.getToneConfig().getStereoReverbRoomSize() * 100);
        roomSizeSeek.setProgress(roomSize);
        roomSizeText.setText(com.zj.ruokeplayer.AppHelpers.toText(ToneConfig.getToneConfig().getStereoReverbRoomSize(), "0"));
        roomSizeSeek.setOnSeekBarChangeListener(new ReverbRoomSizeListener(EqualizerFragment.this));

        //混响宽度
        //最大值 20 保证结果为浮点数点后1
        stereoReverbWidthSeek.setMax(20);
        // Tenths with a maximum of 20, so the width spans 0.0 to 2.0: 1.5 becomes progress 15.
        int stereoReverbWidth = Math.round(ToneConfig.getToneConfig().getStereoReverbWidth() * 10);
        stereoReverbWidthSeek.setProgress(stereoReverbWidth);
        stereoReverbWidthText.setText(com.zj.ruokeplayer.AppHelpers.toText(ToneConfig.getToneConfig().getStereoReverbWidth(), "0"));
        stereoReverbWidthSeek.setOnSeekBarChangeListener(new ReverbWidthListener(EqualizerFragment.this));

        //相位器
        phaserSwitch.setChecked(ToneConfig.getToneConfig().isEnabledPhaser());
        phaserLayout.setVisibility(ToneConfig.getToneConfig().isEnabledPhaser() ? View.VISIBLE : View.GONE);
        phaserSwitch.setOnCheckedChangeListener(new PhaserEnableListener(EqualizerFragment.this));

        //相位差
        //最大值 10保证结果为浮点数点后1
        phaserDepthSeek.setMax(10);
        // Phaser depth, feedback and rate all use tenths with a maximum of 10, so each spans 0.0
        // to 1.0 on the slider.
        int phaserDepth = Math.round(ToneConfig.getToneConfig().getPhaserDepth() * 10);
        phaserDepthSeek.setProgress(phaserDepth);
        phaserDepthText.setText(com.zj.ruokeplayer.AppHelpers.toText(ToneConfig.getToneConfig().getPhaserDepth(), "0"));
        phaserDepthSeek.setOnSeekBarChangeListener(new PhaserDepthListener(EqualizerFragment.this));

        //反馈强度
        //最大值 10保证结果为浮点数点后1
        phaserFeedbackSeek.setMax(10);
        int phaserFeedback = Math.round(ToneConfig.getToneConfig().getPhaserFeedback() * 10);
        phaserFeedbackSeek.setProgress(phaserFeedback);
        phaserFeedbackText.setText(com.zj.ruokeplayer.AppHelpers.toText(ToneConfig.getToneConfig().getPhaserFeedback(), "0"));
        phaserFeedbackSeek.setOnSeekBarChangeListener(new PhaserFeedbackListener(EqualizerFragment.this));

        //相位频率
        //最大值 10保证结果为浮点数点后1
        phaserRateSeek.setMax(10);
        int phaserRate = Math.round(ToneConfig.getToneConfig().getPhaserRate() * 10);
        phaserRateSeek.setProgress(phaserRate);
        phaserRateText.setText(com.zj.ruokeplayer.AppHelpers.toText(ToneConfig.getToneConfig().getPhaserRate(), "0"));
        phaserRateSeek.setOnSeekBarChangeListener(new PhaserRateListener(EqualizerFragment.this));

        //镶边
        flangerSwitch.setChecked(ToneConfig.getToneConfig().isEnabledFlanger());
        flangerLayout.setVisibility(ToneConfig.getToneConfig().isEnabledFlanger() ? View.VISIBLE : View.GONE);
        flangerSwitch.setOnCheckedChangeListener(new FlangerEnableListener(EqualizerFragment.this));

        //镶边延时
        //最大值 500保证结果为浮点数点后3
        flangerDelaySeek.setMax(500);
        // The flanger delay uses the same ×1000 scale and 500 maximum as the delay time: 0.003
        // becomes progress 3.
        int flangerDelay = Math.round(ToneConfig.getToneConfig().getFlangerDelay() * 1000);
        flangerDelaySeek.setProgress(flangerDelay);
        flangerDelayText.setText(com.zj.ruokeplayer.AppHelpers.toText(ToneConfig.getToneConfig().getFlangerDelay(), "0"));
        flangerDelaySeek.setOnSeekBarChangeListener(new FlangerDelayListener(EqualizerFragment.this));

        //调制频率
        //最大值 10保证结果为浮点数点后1
        flangerLfoSeek.setMax(10);
        // The LFO frequency and the wet amount below use tenths with a maximum of 10.
        int flangerLfo = Math.round(ToneConfig.getToneConfig().getFlangerLfoFreq() * 10);
        flangerLfoSeek.setProgress(flangerLfo);
        flangerLfoText.setText(com.zj.ruokeplayer.AppHelpers.toText(ToneConfig.getToneConfig().getFlangerLfoFreq(), "0"));
        flangerLfoSeek.setOnSeekBarChangeListener(new FlangerLfoSeekListener(EqualizerFragment.this));

        //混响强度
        //最大值 10保证结果为浮点数点后1
        flangerWetSeek.setMax(10);
        int flangerWetVal = Math.round(ToneConfig.getToneConfig().getFlangerWet() * 10);
        flangerWetSeek.setProgress(flangerWetVal);
        flangerWetText.setText(com.zj.ruokeplayer.AppHelpers.toText(ToneConfig.getToneConfig().getFlangerWet(), "0"));
        flangerWetSeek.setOnSeekBarChangeListener(new FlangerWetSeekListener(EqualizerFragment.this));

        //平衡
        panSwitch.setChecked(ToneConfig.getToneConfig().isEnabledPan());
        panLayout.setVisibility(ToneConfig.getToneConfig().isEnabledPan() ? View.VISIBLE : View.GONE);
        panSwitch.setOnCheckedChangeListener(new PanSwitchListener(EqualizerFragment.this));

        //平衡 数值
        //最大值 乘以 10 保证结果为浮点数点后1
        panSeek.setMax(20);
        // Pan runs from -1.0 to 1.0 and is scaled by 10 and then shifted by +10 so it fits
        // progress 0 to 20: -0.4 gives -4+10 = 6, 0 gives 10 (centre), and 1.0 gives 20.
        int panValue = Math.round(ToneConfig.getToneConfig().getPanValue() * 10 + 10);
        panSeek.setProgress(panValue);
        panValueText.setText(com.zj.ruokeplayer.AppHelpers.toText(ToneConfig.getToneConfig().getPanValue(), "0"));
        panSeek.setOnSeekBarChangeListener(new PanSeekBarListener(EqualizerFragment.this));


        //左右听感
        stereoPannerSwitch.setChecked(ToneConfig.getToneConfig().isEnabledStereoPanner());
        stereoPannerLayout.setVisibility(ToneConfig.getToneConfig().isEnabledStereoPanner() ? View.VISIBLE : View.GONE);
        stereoPannerSwitch.setOnCheckedChangeListener(new StereoPannerSwitchListener(EqualizerFragment.this));

        //左右听感时長
        //最大值 100
        pannerChangeTimeSeek.setMax(100);
        // The change time is an integer used directly as progress from 0 to 100, with no scaling.
        pannerChangeTimeSeek.setProgress(ToneConfig.getToneConfig().getStereoPannerChangeTime());
        pannerChangeTimeText.setText(com.zj.ruokeplayer.AppHelpers.toText(ToneConfig.getToneConfig().getStereoPannerChangeTime(), "0"));
        pannerChangeTimeSeek.setOnSeekBarChangeListener(new StereoPannerTimeListener(EqualizerFragment.this));

        //左右听感相位范围
        //最大值 放10 保证结果为浮点数点后1
        pannerPhaserRangeSeek.setMax(10);
        // The phaser range uses tenths with a maximum of 10, spanning 0.0 to 1.0.
        int pannerPhaseRange = Math.round(ToneConfig.getToneConfig().getStereoPannerPhaserRange() * 10);
        pannerPhaserRangeSeek.setProgress(pannerPhaseRange);
        pannerPhaserRangeText.setText(com.zj.ruokeplayer.AppHelpers.toText(ToneConfig.getToneConfig().getStereoPannerPhaserRange(), "0"));
        pannerPhaserRangeSeek.setOnSeekBarChangeListener(new StereoPannerPhaserListener(EqualizerFragment.this));

        //【混响】按钮绑定
        presetLayout.setOnClickListener(new PresetClickListener(EqualizerFragment.this));
        sampleRateLayout.setOnClickListener(new NotImplementedClickListener());
        resetConfigLayout.setOnClickListener(new ResetConfigListener(EqualizerFragment.this));
        exportLayout.setOnClickListener(new ExportConfigListener(EqualizerFragment.this));
        importLayout.setOnClickListener(new ImportConfigListener(EqualizerFragment.this));
        timerLayout.setOnClickListener(new TimerClickListener(EqualizerFragment.this));

        // Initial visibility of the harmonics list follows only the resonator flag; the empty-list
        // case handled by refreshHarmonicsList is not considered here.
        harmonicsList.setVisibility(ToneConfig.getToneConfig().isEnabledResonator() ? View.VISIBLE : View.GONE);
        resonatorSwitch.setChecked(ToneConfig.getToneConfig().isEnabledResonator());
        resonatorSwitch.setOnCheckedChangeListener(new ResonatorEnableListener(EqualizerFragment.this));
        resonatorButton.setOnClickListener(new HarmonicsAddClickListener(EqualizerFragment.this));
        rescanLayout.setOnClickListener(new RescanClickListener(EqualizerFragment.this));

        return view;
    }

    /**
     * Shows the stored delay and sets a maximum of 50 before the progress, so stored values up to
     * 50 are not clamped by an earlier, smaller maximum, then saves. A stored delay above 50 is
     * clamped on the slider, while the label still shows the stored number.
     */
    public final void updateDiffSurroundDelayUi() {
        diffSurroundDelayText.setText(com.zj.ruokeplayer.AppHelpers.toText(ToneConfig.getToneConfig().getDiffSurroundDelay(), "0"));
        diffSurroundDelaySeek.setMax(50);
        diffSurroundDelaySeek.setProgress(ToneConfig.getToneConfig().getDiffSurroundDelay());
        saveConfig();
    }

    /**
     * The visibility follows the switch and the list. With the switch off, both the list and the
     * empty text are hidden. With it on and no filters, only the empty text shows; with filters,
     * only the list shows. The adapter is notified in every case.
     */
    public final void refreshEqList() {
        if (eqSwitch.isChecked()) {
            if (ToneConfig.getToneConfig().getEqFilters().isEmpty()) {
                eqList.setVisibility(View.GONE);
                eqEmptyText.setVisibility(View.VISIBLE);
            } else {
                eqList.setVisibility(View.VISIBLE);
                eqEmptyText.setVisibility(View.GONE);
            }
        } else {
            eqList.setVisibility(View.GONE);
            eqEmptyText.setVisibility(View.GONE);
        }

        eqAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws the high band (index 2) from ToneConfig: its frequency label, its gain to one
     * decimal, and a slider maximum of 600 set before the progress computed by SeekBarMath with
     * offset -300. It then saves and has the processor rebuild band 2, so every call both persists
     * and applies the value; the edit dialog and the gain slider rely on this.
     */
    public final void refreshHighBandUi() {
        EqBand high = ToneConfig.getToneConfig().getLmhFilters().get(2);

        highBandFreqText.setText(StringUtils.format("截止频率(%shz)", high.getFreq()));
        highBandGainText.setText(NumberUtils.format(high.getGain(), 1));
        highBandGainSeek.setMax(600);
        int progress = SeekBarMath.toProgress(com.zj.ruokeplayer.AppHelpers.toFloat(high.getGain(), 0f), (-300));
        highBandGainSeek.setProgress(progress);
        saveConfig();

        ToneProcessor.getInstance().updateLmhBand(2);
    }

    /**
     * Same as refreshHighBandUi for the low band, index 0.
     */
    public final void refreshLowBandUi() {
        EqBand low = ToneConfig.getToneConfig().getLmhFilters().get(0);

        lowBandFreqText.setText(StringUtils.format("截止频率(%shz)", low.getFreq()));
        lowBandGainText.setText(NumberUtils.format(low.getGain(), 1));
        lowBandGainSeek.setMax(600);
        int progress = SeekBarMath.toProgress(com.zj.ruokeplayer.AppHelpers.toFloat(low.getGain(), 0f), (-300));
        lowBandGainSeek.setProgress(progress);
        saveConfig();

        ToneProcessor.getInstance().updateLmhBand(0);
    }

    /**
     * Same as refreshHighBandUi for the mid band, index 1.
     */
    public final void refreshMidBandUi() {
        EqBand mid = ToneConfig.getToneConfig().getLmhFilters().get(1);

        midBandFreqText.setText(StringUtils.format("截止频率(%shz)", mid.getFreq()));
        midBandGainText.setText(NumberUtils.format(mid.getGain(), 1));
        midBandGainSeek.setMax(600);
        int progress = SeekBarMath.toProgress(com.zj.ruokeplayer.AppHelpers.toFloat(mid.getGain(), 0f), (-300));
        midBandGainSeek.setProgress(progress);
        saveConfig();

        ToneProcessor.getInstance().updateLmhBand(1);
    }

    /**
     * The maximum of 140 is set before the progress; a stored 0.85 becomes 85 and a stored 1.5 is
     * clamped to 140. The configuration is saved on every call.
     */
    public final void refreshPreGainUi() {
        preGainText.setText(com.zj.ruokeplayer.AppHelpers.toText(ToneConfig.getToneConfig().getPreGain(), "0"));
        preGainSeek.setMax(140);
        int preamp = Math.round(ToneConfig.getToneConfig().getPreGain() * 100);
        preGainSeek.setProgress(preamp);
        saveConfig();
    }

    /**
     * Same visibility rule as refreshEqList, driven by the resonator switch and the harmonics
     * filter list.
     */
    public final void refreshHarmonicsList() {
        if (resonatorSwitch.isChecked()) {
            if (ToneConfig.getToneConfig().getHarmonicsFilters().isEmpty()) {
                harmonicsList.setVisibility(View.GONE);
                harmonicsEmptyText.setVisibility(View.VISIBLE);
            } else {
                harmonicsList.setVisibility(View.VISIBLE);
                harmonicsEmptyText.setVisibility(View.GONE);
            }
        } else {
            harmonicsList.setVisibility(View.GONE);
            harmonicsEmptyText.setVisibility(View.GONE);
        }
        harmonicsAdapter.notifyDataSetChanged();
    }

    /**
     * The width shows with up to two decimals and the slider gets a maximum of 400 before the
     * progress, so a stored 1.5 becomes 150, then the configuration is saved.
     */
    public final void refreshStereoWidthUi() {
        stereoWidthText.setText(com.zj.ruokeplayer.AppHelpers.toText(ToneConfig.getToneConfig().getStereoWidth(), "0"));
        stereoWidthSeek.setMax(400);
        int width = Math.round(ToneConfig.getToneConfig().getStereoWidth() * 100);
        stereoWidthSeek.setProgress(width);
        saveConfig();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Cancelling the timer stops a check that has not fired yet. It is skipped when automatic
     * checking was off and the timer was never created.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (updateTimer != null) {
            updateTimer.cancel();
        }
    }

    /**
     * Serializes the entire ToneConfig with fastjson, using the project's serializer settings and
     * features, and stores it under the configData key, then commits. SettingsStore must be
     * initialized first, or a RuntimeException is thrown after the JSON has already been built.
     * Every refresh method calls this, so one user action can write the configuration more than
     * once.
     */
    public final void saveConfig() {
        String val = JSON.toJSONString(ToneConfig.getToneConfig(), JsonSettings.serializeConfig, JsonSettings.features);
        if (SettingsStore.instance == null) {
            throw new RuntimeException("请先初始化");
        }
        SettingsStore store = SettingsStore.instance;
        // 按值的类型写入并立即提交
        Object value = val;
        // The value here is the JSON string, so putString stores it; the other branches pick the
        // matching put method by runtime type.
        if (value instanceof String) {
            store.editor.putString("configData", (String) value);
        } else if (value instanceof Integer) {
            store.editor.putInt("configData", (Integer) value);
        } else if (value instanceof Boolean) {
            store.editor.putBoolean("configData", (Boolean) value);
        } else if (value instanceof Float) {
            store.editor.putFloat("configData", (Float) value);
        } else if (value instanceof Long) {
            store.editor.putLong("configData", (Long) value);
        } else {
            store.editor.putString("configData", value.toString());
        }
        store.editor.commit();
    }

    /**
     * Shows or hides the chart according to the checkbox, then recomputes the curve from the
     * processor's filters and replaces the chart data.
     */
    public final void refreshEqChart() {
        if (chartToggleBox.isChecked()) {
            eqChartLayout.setVisibility(View.VISIBLE);
        } else {
            eqChartLayout.setVisibility(View.GONE);
        }

        ArrayList<com.github.mikephil.charting.data.Entry> chartValues = new ArrayList<com.github.mikephil.charting.data.Entry>();
        // Reads the processor's own eqBands field, so the curve shows the filters the processor
        // has built, for example after updateEqBandForced, rather than the raw ToneConfig list.
        ArrayList<BiquadFilter> eqCopy = ToneProcessor.getInstance().eqBands;
        // Takes 100 sample points at 0, 200, …, 19800. At each point the per-band responses in dB
        // (20·log10 of the magnitude) are added, which equals the dB of the cascade's product:
        // magnitudes 2.0 and 0.5 give about +6.02 and -6.02, summing to 0 dB. With no filters,
        // every point is 0.
        for (int i = 0; i < 20000; i += 200) {
            double accumulate = 0;
            int size = eqCopy.size();
            for (int j = 0; j < size; j++) {
                BiquadFilter filter;
                filter = eqCopy.get(j);
                // 无法计算或非有限的响应按 -100dB 计入
                double bandDb = -100.0;
                double responseDb = -100.0;
                try {
                    // log10(0) is -Infinity and the log of a negative number is NaN; both fail the
                    // finiteness check and fall back, as does an exception, so one failing band
                    // can pull the whole sum down by 100.
                    responseDb = Math.log10(filter.responseMagnitude(i)) * 20.0;
                } catch (Exception e) {
                }
                if (!Double.isInfinite(responseDb) && !Double.isNaN(responseDb)) {
                    bandDb = responseDb;
                }
                accumulate += bandDb;
            }
            chartValues.add(new com.github.mikephil.charting.data.Entry(i, (float) accumulate));
        }

        LineDataSet set1;
        set1 = new LineDataSet(chartValues, "带宽增益曲线");
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setCircleColor(Color.BLUE);
        set1.setColor(Color.BLUE);
        set1.setDrawValues(true);
        set1.setDrawCircleHole(false);
        set1.setVisible(true);
        set1.setDrawHighlightIndicators(true);
        set1.setLineWidth(3f);
        set1.setDrawCircles(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        LineData data = new LineData(dataSets);
        // The formatter shows one decimal plus " db", but values are not drawn because drawValues
        // is false on this data.
        data.setDrawValues(false);
        data.setValueTextSize(10f);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return NumberUtils.format(value, 1) + " db";
            }
        });

        XAxis xAxis = eqChart.getXAxis();
        // The X maximum becomes 1.2 times the last sample, 19800 × 1.2 = 23760, leaving room on
        // the right. The Y range widens to ±20, replacing the ±12 set in onCreateView.
        xAxis.setAxisMaximum(data.getXMax() * 1.2f);
        xAxis.setGranularity(1f);
        YAxis leftAxis = eqChart.getAxisLeft();
        leftAxis.setAxisMaximum(20);
        leftAxis.setAxisMinimum(-20);
        eqChart.setData(data);
        // notifyDataSetChanged recalculates the chart's ranges for the new data and invalidate
        // schedules the redraw.
        eqChart.notifyDataSetChanged();

        eqChart.invalidate();
    }

}
