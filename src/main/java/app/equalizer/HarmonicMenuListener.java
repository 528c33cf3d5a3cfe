/*
 * Handles the options menu of one harmonic row. Item 0 opens a non-cancelable edit dialog that
 * HarmonicEditShowListener fills and HarmonicSaveCallback saves. Item 1 removes the harmonic,
 * refreshes the fragment's list, forces a ToneProcessor update for that index and saves the
 * config. Any other index does nothing.
 */
package app.equalizer;

import com.zj.jplayercore.model.Harmonic;
import com.zj.ruokeplayer.R;

import java.util.List;

import app.dialog.ConfirmDialog;
import app.dialog.ConfirmDialog.ConfirmDialogBuilder;
import app.dialog.ConfirmDialog.ItemSelectListener;
import app.tone.ToneProcessor;

public final class HarmonicMenuListener implements ItemSelectListener {
    private final HarmonicAdapter owner;
    private final List<Harmonic> harmonics;
    private final int index;

    public HarmonicMenuListener(HarmonicAdapter adapter, List<Harmonic> harmonics, int index) {
        this.owner = adapter;
        this.harmonics = harmonics;
        this.index = index;
    }

    @Override
    public void onItemSelected(int which) {
        HarmonicAdapter adapter = this.owner;
        List<Harmonic> list = this.harmonics;
        int position = this.index;
        if (which == 0) {
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(adapter.context);
            builder.customView(R.layout.add_harmonic_dialog);
            builder.title = "修改共振器";
            builder.positiveText = "确定";
            builder.negativeText = "取消";
            // Back presses and outside touches are disabled, so the dialog closes only through its
            // buttons. The save callback dismisses it only after every value passes validation.
            builder.cancelable = false;
            builder.canceledOnTouchOutside = false;
            builder.dimBackground = false;
            builder.negativeCallback = new CancelCallback();
            builder.positiveCallback = new HarmonicSaveCallback(adapter, list, position);
            final ConfirmDialog dialog = new ConfirmDialog(builder);
            // Fields are filled once the dialog is shown, so the listener is set before show().
            dialog.showListener = new HarmonicEditShowListener(dialog, list, position);
            dialog.show();
            return;
        }
        if (which == 1) {
            // remove(int) removes by index. The same position is then passed to
            // updateHarmonicForced, by which point later entries have already shifted down by one.
            list.remove(position);
            adapter.settingsFragment.refreshHarmonicsList();
            ToneProcessor.getInstance().updateHarmonicForced(position, true);
            adapter.settingsFragment.saveConfig();
        }
    }
}
