/*
 * Handles the choice made in a filter's option menu: item 0 opens the edit dialog for the band at
 * index, and item 1 deletes that band. Editing builds a ConfirmDialog with the equalizer layout, a
 * CancelCallback and an EqBandEditCallback. It also attaches an EqBandDialogShowListener, which is
 * given the frequency label. Deleting removes the band from the shared list, then runs the
 * refresh, processor, chart and save sequence.
 */
package app.equalizer;

import android.widget.TextView;

import com.zj.ruokeplayer.R;

import java.util.List;

import app.tone.ToneProcessor;

import app.dialog.ConfirmDialog;

/**
 * 弹窗列表监听器
 */
public final class EqFilterMenuListener implements ConfirmDialog.ItemSelectListener {

    public final EqBandAdapter.EqBandDialogListener listener;

    public final List bands;

    public final int index;

    public final TextView label;

    public EqFilterMenuListener(EqBandAdapter.EqBandDialogListener listener, List bands, int index, TextView label) {
        this.listener = listener;
        this.bands = bands;
        this.index = index;
        this.label = label;
    }

    @Override
    public void onItemSelected(int which) {
        if (which == 0) {
            ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(listener.adapter.context);
            builder.customView(R.layout.layout_dialog_equalizer);
            builder.title = "修改滤波器";
            builder.positiveText = "确定";
            builder.negativeText = "取消";
            // With these three flags off, the dialog closes only through the callbacks, so a
            // rejected edit keeps it open.
            builder.autoDismiss = false;
            builder.cancelable = false;
            builder.canceledOnTouchOutside = false;
            builder.negativeCallback = new CancelCallback();
            builder.positiveCallback = new EqBandEditCallback(listener, bands, index);
            ConfirmDialog dialog = new ConfirmDialog(builder);
            // The show listener is attached before show(), so it fills the fields when they appear.
            dialog.showListener = new EqBandDialogShowListener(listener, dialog, bands, index, label);
            dialog.show();
        } else if (which == 1) {
            // Removing by index shifts the later bands down, so removing index 1 of four leaves
            // three, and the former index 2 becomes 1.
            bands.remove(index);
            listener.adapter.fragment.refreshEqList();

            // The forced variant is used with the removed index, while edits call updateEqBand.
            ToneProcessor.getInstance().updateEqBandForced(index, true);

            listener.adapter.fragment.refreshEqChart();

            listener.adapter.fragment.saveConfig();
        }

    }
}
