/*
 * Shows download state in the update dialog. When the download starts, it relabels the negative
 * button as a cancel and makes it visible. It then sends percentage progress to the bar, and on
 * completion turns automatic update checks back on in the "data" preferences. A download error
 * leaves the dialog unchanged.
 */
package app.update;

import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;

import java.io.File;

import listener.DownloadStateListener;

import app.dialog.ConfirmDialog;
import app.dialog.ProgressUpdateRunnable;

/**
 * 更新进度回调
 */
public final class UpdateProgressListener implements DownloadStateListener {
    public final ConfirmDialog dialog;

    public UpdateProgressListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void downloadStart() {
        // Both the builder's text and the visible button are set, so the stored label and the
        // shown label agree.
        dialog.builder.negativeText = "取消升级";
        dialog.negativeButton.setText("取消升级");
        dialog.negativeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void downloadProgress(float progress) {
        // Progress arrives as a fraction, so 0.42 becomes 42 on the 0 to 100 bar.
        int value = Math.round(progress * 100);
        // A builder progress of -2 or less marks an indeterminate dialog, where the value is
        // skipped with a warning; the prompter uses -1, so values are applied.
        if (dialog.builder.progress <= -2) {
            Log.w("MaterialDialog", "Calling setProgress(int) on an indeterminate progress dialog has no effect!");
        } else {
            dialog.progressBar.setProgress(value);
            // Further dialog updates are posted to the dialog view's message queue after the bar
            // value is set.
            dialog.view.post(new ProgressUpdateRunnable(dialog));
        }
    }

    @Override
    public boolean downloadComplete(File destFile) {
        // Completion writes true to the same preference that IgnoreVersionListener sets to false,
        // turning automatic updates back on.
        SPUtils.getInstance("data").put("isAutoUpdate", true);
        return true;
    }

    @Override
    public void downloadError(Throwable error) {

    }


}
