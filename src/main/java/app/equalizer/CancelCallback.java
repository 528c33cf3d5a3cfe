/*
 * Negative-button callback whose only action is to dismiss the dialog it receives.
 */
package app.equalizer;

import app.dialog.ConfirmDialog;

/**
 * 取消按钮的回调，关闭弹窗
 */
public final class CancelCallback implements ConfirmDialog.ConfirmCallback {

    @Override
    public void onClick(ConfirmDialog dialog) {
        dialog.dismiss();
    }
}
