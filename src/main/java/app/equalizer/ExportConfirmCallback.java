/*
 * Writes the configData string from the "data" preferences to a timestamped .config file in the
 * tone folder of the app's external files directory. It reports the result with a long toast.
 */
package app.equalizer;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;

import app.dialog.ConfirmDialog;

public final class ExportConfirmCallback implements ConfirmDialog.ConfirmCallback {

    @Override
    public void onClick(ConfirmDialog dialog) {
        try {
            SPUtils sp = SPUtils.getInstance("data");
            String config = sp.getString("configData");

            String path = PathUtils.getExternalAppFilesPath();

            File dir = new File(path, "tone");
            // The result of mkdirs is not checked; a folder that could not be made shows up as a
            // failed write below.
            dir.mkdirs();

            // The timestamp pattern has fourteen digits, down to the second.
            String fileName = "ruokeplayer_" + TimeUtils.date2String(TimeUtils.getNowDate(), "yyyyMMddHHmmss") + ".config";
            File file = new File(dir, fileName);

            // A failed write (no folder, storage full) is reported as such, not as saved.
            if (!FileIOUtils.writeFileFromString(file, config)) {
                ToastUtils.showLong("保存失败");
                return;
            }
            ToastUtils.showLong("保存成功: " + file.getAbsolutePath());
        } catch (Exception e) {
            ToastUtils.showLong("未发现外部存储");
        }
    }
}
