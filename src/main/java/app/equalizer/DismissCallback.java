package app.equalizer;

import app.dialog.ConfirmDialog;
import app.dialog.ConfirmDialog.ConfirmCallback;

/**
 * Closes the dialog without applying changes.
 */
public final class DismissCallback implements ConfirmCallback {
    @Override
    public void onClick(ConfirmDialog dialog) {
        dialog.dismiss();
    }
}
