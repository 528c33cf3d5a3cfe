/*
 * Handles the update dialog's negative button. In auto-check mode it turns automatic checking off,
 * both in memory and in the "data" preferences, and says a manual update is still possible.
 * Otherwise it only confirms the cancel. Both paths then cancel the update and close the dialog.
 */
package app.update;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zj.ruokeplayer.model.GlobalConstant;

import manager.UpdateManager;

import api.UpdateController;

import app.dialog.ConfirmDialog;

/**
 * 忽略版本监听
 */
public final class IgnoreVersionListener implements ConfirmDialog.ConfirmCallback {
    public final UpdateController callback;


    public IgnoreVersionListener(UpdateController callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(ConfirmDialog dialog) {
        if (GlobalConstant.isAutoCheckUpdate) {
            ToastUtils.showShort("忽略此版本后可以手动更新");
            GlobalConstant.isAutoCheckUpdate = false;
            SPUtils.getInstance("data").put("isAutoUpdate", false);
        } else {
            ToastUtils.showShort("取消升级了");
        }
        ((UpdateManager) callback).cancelUpdate();
        // The prompter builds the dialog with autoDismiss off, so the dialog must be closed here
        // explicitly.
        dialog.dismiss();
    }
}
