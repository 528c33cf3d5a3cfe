/*
 * Moves the file browser one directory up from the saved currentPath, stopping with a toast when
 * that path equals the external storage path. Otherwise it reloads the shared list and redraws the
 * adapter.
 */
package app.equalizer;

import android.view.View;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zj.ruokeplayer.model.GlobalConstant;

import java.io.File;

public final class ParentDirectoryClickListener implements View.OnClickListener {
    public final FileBrowserFragment fileBrowserFragment;

    @Override
    public final void onClick(View view) {
        String currentPath = SPUtils.getInstance("data").getString("currentPath", "");
        // This is an exact string comparison, so only the same path text counts as the root.
        if (StringUtils.equals(currentPath, PathUtils.getExternalStoragePath())) {
            ToastUtils.showShort("当前已经是根目录");
            return;
        }
        String absolutePath = new File(currentPath).getParentFile().getAbsolutePath();
        this.fileBrowserFragment.loadDirectory(absolutePath);
        // Points the adapter back at the shared list that loadDirectory just refilled.
        this.fileBrowserFragment.adapter.vfsList = GlobalConstant.getFileList();
        this.fileBrowserFragment.adapter.notifyDataSetChanged();
    }

    public ParentDirectoryClickListener(FileBrowserFragment fragment) {
        this.fileBrowserFragment = fragment;
    }
}
