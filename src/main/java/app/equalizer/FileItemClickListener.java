/*
 * Handles a tap in the file list. A file (type 1) is played by its list position through the
 * service binder; any other entry is opened as a directory by refilling the shared list.
 */
package app.equalizer;

import android.view.View;
import android.widget.AdapterView;

import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.model.Vfs;

import java.util.List;

public final class FileItemClickListener implements AdapterView.OnItemClickListener {
    public final FileBrowserFragment fileBrowserFragment;
    /**
     * The shared list that loadDirectory refills in place, so positions refer to the current rows.
     */
    public final List fileList;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (((Vfs) this.fileList.get(position)).getType() == 1) {
            MainActivity.serviceBinder.playAt(position);
            // Redraws so the row highlight can follow the new current item.
            this.fileBrowserFragment.adapter.notifyDataSetChanged();
            return;
        }
        String path = ((Vfs) this.fileList.get(position)).getPath();
        this.fileBrowserFragment.loadDirectory(path);
        this.fileBrowserFragment.adapter.vfsList = this.fileList;
        this.fileBrowserFragment.adapter.notifyDataSetChanged();
    }

    public FileItemClickListener(FileBrowserFragment fragment, List list) {
        this.fileBrowserFragment = fragment;
        this.fileList = list;
    }
}
