/*
 * Handles the dialog's upgrade button by starting the download of the chosen update, with a
 * progress listener tied to the same dialog so it can show the download's progress.
 */
package app.update;

import com.xuexiang.xupdate.entity.UpdateEntity;

import manager.UpdateManager;

import api.UpdateController;

import app.dialog.ConfirmDialog;

/**
 * 开始升级监听
 */
public final class StartUpdateListener implements ConfirmDialog.ConfirmCallback{
    public final UpdateController callback;
    public final UpdateEntity updateEntity;

    public StartUpdateListener(UpdateController callback, UpdateEntity updateEntity) {
        this.callback = callback;
        this.updateEntity = updateEntity;
    }

    /**
     * The controller is cast to UpdateManager, so another implementation throws
     * ClassCastException; the dialog is left open here.
     */
    @Override
    public void onClick(ConfirmDialog dialog) {
        ((UpdateManager) callback).startDownload(updateEntity, new UpdateProgressListener(dialog));
    }
}
