/*
 * Click listener that shows a confirm-styled dialog asking whether to export all settings. Only
 * the positive button runs ExportConfirmCallback, which writes the file.
 */
package app.equalizer;

import android.view.View;

import app.dialog.ConfirmDialog;

public final class ExportConfigListener implements View.OnClickListener {

    public final EqualizerFragment fragment;

    public ExportConfigListener(EqualizerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(fragment.requireContext());
        builder.applyConfirmStyle();
        builder.title = "导出提醒";
        builder.content("确定要导出所有配置吗");
        builder.positiveText = "确定";
        builder.negativeText = "取消";
        builder.positiveCallback = new ExportConfirmCallback();
        builder.show();
    }
}
