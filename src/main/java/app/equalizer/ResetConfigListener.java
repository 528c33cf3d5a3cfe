package app.equalizer;

import android.view.View;

import app.dialog.ConfirmDialog;

/**
 * Click listener that shows a confirm-styled dialog asking whether to clear all settings. Only the
 * positive button runs ResetConfirmCallback.
 */
public final class ResetConfigListener implements View.OnClickListener {

    public final EqualizerFragment fragment;

    public ResetConfigListener(EqualizerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(fragment.requireContext());
        builder.applyConfirmStyle();
        builder.title = "重置提醒";
        builder.content("确定要清除所有配置吗");
        builder.positiveText = "确定";
        builder.negativeText = "取消";
        builder.positiveCallback = new ResetConfirmCallback();
        builder.show();
    }
}
