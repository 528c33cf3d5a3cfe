package app.dialog;

/**
 * Writes the progress bar's value into the dialog's progress label ("46/100"), when it has one.
 */
public final class ProgressUpdateRunnable implements Runnable {
    public final ConfirmDialog dialog;

    public ProgressUpdateRunnable(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Only a dialog built with showMinMax has a label, and then progressBar is set too.
        if (dialog.progressText != null) {
            dialog.progressText.setText(dialog.progressBar.getProgress() + "/" + dialog.progressBar.getMax());
        }
    }
}
