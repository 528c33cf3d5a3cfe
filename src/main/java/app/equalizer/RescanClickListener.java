/*
 * Asks for confirmation before rebuilding the media library. A click opens a dialog whose positive
 * button runs RescanConfirmListener; no callback is set here for the negative button.
 */
package app.equalizer;

import android.view.View;

import app.dialog.ConfirmDialog;

public final class RescanClickListener implements View.OnClickListener {
    public final EqualizerFragment owner;

    public RescanClickListener(EqualizerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(owner.getContext());
        builder.title = "重建媒体库";
        builder.content("确定要重新扫描歌曲吗");
        builder.positiveText = "确定";
        builder.negativeText = "取消";
        builder.positiveCallback = new RescanConfirmListener();
        builder.show();
    }
}
