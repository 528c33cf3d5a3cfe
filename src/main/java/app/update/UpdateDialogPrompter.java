/*
 * Shows the update prompt as a confirm dialog. It builds the title from the entity's version name
 * and the body from its update content, and sets up a determinate progress bar from 0 to 100. It
 * then wires the upgrade button to start the download and the negative button to ignore or cancel.
 * The dialog can't be cancelled and doesn't close on clicks, so the button listeners decide when
 * it closes.
 */
package app.update;

import android.content.Context;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.zj.ruokeplayer.model.GlobalConstant;

import api.UpdatePrompter;
import api.UpdateController;

import utils.UpdateUtils;

import app.dialog.ConfirmDialog;

/**
 * 升级提示器
 */
public final class UpdateDialogPrompter implements UpdatePrompter {
    public Context context;

    public UpdateDialogPrompter(Context context) {
        this.context = context;
    }

    @Override
    public void prompt(UpdateEntity updateEntity, UpdateController callback, PromptEntity promptEntity) {
        String updateContent = UpdateUtils.getUpdateContent(context, updateEntity);
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(context);
        // The from-version is fixed text, and the target version comes from the entity's versionName.
        builder.title = String.format("是否从%s升级到%s版本？", "0.2.2", updateEntity.versionName);
        builder.content(updateContent);
        builder.showMinMax = true;
        // A progress bar and a custom view can't be combined, so this check runs before any
        // progress field is set.
        if (builder.customView != null) {
            throw new IllegalStateException("You cannot set progress() when you're using a custom view.");
        }
        builder.indeterminateProgress = false;
        // A progress of -1 marks a determinate bar, since UpdateProgressListener treats -2 or less
        // as indeterminate; the maximum of 100 matches the percentages it sends.
        builder.progress = -1;
        builder.progressMax = 100;
        builder.positiveText = "升级";
        // Back presses and outside taps can't close the dialog, so only the buttons end the
        // prompt.
        builder.cancelable = false;
        // The buttons close it themselves, so it stays open to show the download's progress.
        builder.autoDismiss = false;
        builder.positiveCallback = new StartUpdateListener(callback, updateEntity);
        // The negative label follows auto-check mode, matching the two paths IgnoreVersionListener
        // takes on click.
        builder.negativeText = GlobalConstant.isAutoCheckUpdate ? "忽略此版本" : "暂不升级";
        builder.negativeCallback = new IgnoreVersionListener(callback);
        builder.show();
    }

}
