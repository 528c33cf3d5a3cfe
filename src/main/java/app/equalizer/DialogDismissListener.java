package app.equalizer;

import app.dialog.ConfirmDialog;

/**
 * Confirm callback that only closes the dialog and changes no state.
 */
public final class DialogDismissListener implements ConfirmDialog.ConfirmCallback {
    public DialogDismissListener() {
    }

    @Override
    public final void onClick(ConfirmDialog dialog) {
        dialog.dismiss();
    }
}
