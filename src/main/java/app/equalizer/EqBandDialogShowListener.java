/*
 * Fills a band editing dialog with one band's current values when it appears. The title is built
 * from the adapter's filter type name, the band index and the row's frequency text, and the gain,
 * Q and frequency fields come from the EqBand at bandIndex.
 */
package app.equalizer;

import android.content.DialogInterface;
import android.widget.TextView;

import com.blankj.utilcode.util.NumberUtils;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.zj.jplayercore.model.EqBand;
import com.zj.ruokeplayer.R;

import java.util.List;

import app.equalizer.EqBandAdapter.EqBandDialogListener;

import app.dialog.ConfirmDialog;

public final class EqBandDialogShowListener implements DialogInterface.OnShowListener {
    /**
     * A raw list whose elements are cast to EqBand; bandIndex must be a valid position in it.
     */
    public final List bands;
    public final int bandIndex;
    public final ConfirmDialog dialog;
    /**
     * Only its adapter field is used, to name the filter type.
     */
    public final EqBandDialogListener parentAdapter;
    public final TextView freqText;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Views are looked up in onShow, once the dialog's content exists, not in the constructor.
        MaterialEditText freqEdit = this.dialog.findViewById(R.id.edit_freq);
        MaterialEditText gainEdit = this.dialog.findViewById(R.id.edit_gain);
        MaterialEditText qEdit = this.dialog.findViewById(R.id.edit_q);
        TextView titleView = this.dialog.findViewById(R.id.filterName);
        EqBandAdapter eqBandAdapter = this.parentAdapter.adapter;
        int type = ((EqBand) this.bands.get(this.bandIndex)).getType();
        // Title is filter type name, band index and the row's frequency text, e.g. "<type>-3
        // 1000 hz".
        titleView.setText(eqBandAdapter.getFilterTypeName(type) + "-" + this.bandIndex + " " + this.freqText.getText());
        // Gain and Q get one fractional digit; frequency gets none.
        gainEdit.setText(NumberUtils.format(((EqBand) this.bands.get(this.bandIndex)).getGain(), 1));
        qEdit.setText(NumberUtils.format(((EqBand) this.bands.get(this.bandIndex)).getQ(), 1));
        freqEdit.setText(NumberUtils.format(((EqBand) this.bands.get(this.bandIndex)).getFreq(), 0));
    }

    public EqBandDialogShowListener(EqBandDialogListener listener, ConfirmDialog dialog, List bands, int bandIndex, TextView freqText) {
        this.parentAdapter = listener;
        this.dialog = dialog;
        this.bands = bands;
        this.bandIndex = bandIndex;
        this.freqText = freqText;
    }
}
