/*
 * Positive-button callback of the filter edit dialog. It reads frequency, gain and Q from the
 * three fields and rejects the whole edit with a toast if any value is out of range. Otherwise it
 * writes each non-empty field to the EqBand at index. It then refreshes the list, updates the
 * processor, redraws the chart, saves and dismisses.
 */
package app.equalizer;

import com.zj.ruokeplayer.AppHelpers;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.zj.jplayercore.model.EqBand;
import com.zj.ruokeplayer.R;

import java.util.List;

import app.tone.ToneProcessor;

import app.dialog.ConfirmDialog;

/**
 * 弹窗修改滤波器的回调
 */
public final class EqBandEditCallback implements ConfirmDialog.ConfirmCallback {

    public final EqBandAdapter.EqBandDialogListener adapterHolder;

    public final List bands;

    public final int index;

    public EqBandEditCallback(EqBandAdapter.EqBandDialogListener adapterHolder, List bands, int index) {
        this.adapterHolder = adapterHolder;
        this.bands = bands;
        this.index = index;
    }

    @Override
    public void onClick(ConfirmDialog dialog) {
        MaterialEditText freqEditText = dialog.findViewById(R.id.edit_freq);
        MaterialEditText gainEditText = dialog.findViewById(R.id.edit_gain);
        MaterialEditText qEditText = dialog.findViewById(R.id.edit_q);

        // AppHelpers.toFloat is called with -30, -50 and -1 as its second argument; the results are then
        // range-checked below.
        float freq = AppHelpers.toFloat(freqEditText.getEditValue(), -30.0f);
        float gain = AppHelpers.toFloat(gainEditText.getEditValue(), -50.0f);
        float q = AppHelpers.toFloat(qEditText.getEditValue(), -1.0f);

        // The accepted ranges are frequency 20 to 22000, gain -30 to 30 and Q 0 to 20, all
        // inclusive. For example, a Q of 25 is rejected before anything is written.
        if (freq > 22000 || freq < 20) {
            ToastUtils.showShort("您的频率已经超出合适的范围");
            return;
        }
        if (gain > 30 || gain < -30) {
            ToastUtils.showShort("您的增益已经超出合适的范围");
            return;
        }
        if (q > 20 || q < 0) {
            ToastUtils.showShort("您的Q品质因子已经超出合适的范围");
            return;
        }

        // An empty field leaves that property of the band as it was.
        if (!StringUtils.isEmpty(freqEditText.getEditValue())) {
            ((EqBand) bands.get(index)).setFreq(freq);
        }

        if (!StringUtils.isEmpty(gainEditText.getEditValue())) {
            ((EqBand) bands.get(index)).setGain(gain);
        }

        if (!StringUtils.isEmpty(qEditText.getEditValue())) {
            ((EqBand) bands.get(index)).setQ(q);
        }

        // This follows the same refresh, processor, chart and save order as a seek-bar release.
        adapterHolder.adapter.fragment.refreshEqList();

        ToneProcessor.getInstance().updateEqBand(index);

        adapterHolder.adapter.fragment.refreshEqChart();

        adapterHolder.adapter.fragment.saveConfig();
        // The dialog is dismissed only on the success path; a rejected edit returns early and
        // leaves it open.
        dialog.dismiss();
    }
}
