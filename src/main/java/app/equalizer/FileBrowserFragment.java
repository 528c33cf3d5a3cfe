/*
 * Shows the audio files and folders of one directory and keeps that directory in the "data"
 * preference store under currentPath. The rows come from the shared GlobalConstant file list,
 * which loadDirectory clears and refills in place, so the adapter, the item click listener and the
 * parent button all see the same object and only need notifyDataSetChanged. Until the hasPerm flag
 * is set, a storage permission prompt replaces the list. An event bus listener reacts to "setPos"
 * by recording the current item and, on tab index 1, refreshing and scrolling the list; it is
 * added in onCreateView and removed in onDestroyView.
 */
package app.equalizer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zj.ruokeplayer.R;
import com.zj.ruokeplayer.model.Event;
import com.zj.ruokeplayer.model.GlobalConstant;
import com.zj.ruokeplayer.model.Music;
import com.zj.ruokeplayer.model.Vfs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.EventBus;
import app.files.AudioFileFilter;

public class FileBrowserFragment extends Fragment {
    public static final int defaultIndex = 0;
    /**
     * Listeners reassign its vfsList and call notifyDataSetChanged after each directory load.
     */
    public FileListAdapter adapter;
    public LinearLayout fileListLayout;
    public ListView fileListView;
    public Button permissionButton;
    public LinearLayout permissionLayout;
    public Switch udiskSwitch;
    /**
     * Kept in a field so onDestroyView removes the same instance that onCreateView added.
     */
    public EventBus.EventListener listener;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_file_list, viewGroup, false);
        this.fileListView = view.findViewById(R.id.fileListView);
        this.permissionLayout = view.findViewById(R.id.noFileData);
        this.permissionButton = view.findViewById(R.id.getPermBtn);
        this.fileListLayout = view.findViewById(R.id.fileListData);
        view.findViewById(R.id.backFolder).setOnClickListener(new ParentDirectoryClickListener(this));
        this.udiskSwitch = view.findViewById(R.id.udiskSwitch);
        // udiskSwitch is hidden on every view creation.
        this.udiskSwitch.setVisibility(View.GONE);
        List<Vfs> fileList = GlobalConstant.getFileList();
        this.adapter = new FileListAdapter(fileList, requireContext());
        this.fileListView.setAdapter(this.adapter);
        this.fileListView.setOnItemClickListener(new FileItemClickListener(this, fileList));
        // Shows either the list or the permission prompt and loads the saved directory. When no
        // path was saved, it first stores the external storage path, so the currentPath read below
        // is set.
        refreshPermissionState();
        // On tab index 1 the playlist is rebuilt from the same directory with the same filter and
        // sort as loadDirectory, so playlist positions line up with list positions, which
        // FileItemClickListener passes to playAt.
        if (SPUtils.getInstance("data").getInt("currentTabIndex", 0) == 1) {
            GlobalConstant.getPlayList().clear();
            List files = FileUtils.listFilesInDirWithFilter(SPUtils.getInstance("data").getString("currentPath"), new AudioFileFilter(), new FileSortComparator());
            ArrayList musics = new ArrayList();
            int i = 0;
            while (i < files.size()) {
                Music music = new Music();
                music.setMusicName(((File) files.get(i)).getName());
                music.setMusicPath(((File) files.get(i)).getAbsolutePath());
                // Folders are added too, with type 0; files get type 1.
                music.setType(((File) files.get(i)).isFile() ? 1 : 0);
                musics.add(music);
                i++;
            }
            GlobalConstant.getPlayList().addAll(musics);
        }
        EventBus.getInstance();
        listener = new EventBus.EventListener() {
            @Override
            public final void onEvent(Event event) {
                // Every other command is ignored.
                if (!"setPos".equals(event.getCommand())) {
                    return;
                }
                // FileListAdapter compares this value with each row's name&&position key to choose
                // which row gets the selection color.
                SPUtils.getInstance("data").put("currentItem", com.zj.ruokeplayer.AppHelpers.toText(event.getData(), ""));
                if (SPUtils.getInstance("data").getInt("currentTabIndex") == 1) {
                    // Posted through ThreadUtils so the adapter and list view are touched on the
                    // main thread.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            FileBrowserFragment.this.refreshList();
                        }
                    });
                }
            }
        };
        // The listener is added on every view creation and removed when the view is destroyed,
        // so each rebuild has one.
        EventBus.listeners.add(listener);
        return view;
    }

    /**
     * Denial keeps the prompt visible and shows a toast. A grant stores the flag and calls this
     * method again, which then shows the list. The directory is loaded in both branches.
     */
    public final void refreshPermissionState() {
        if (!SPUtils.getInstance("data").getBoolean("hasPerm", false)) {
            this.fileListLayout.setVisibility(View.GONE);
            this.permissionLayout.setVisibility(View.VISIBLE);
            this.permissionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PermissionUtils.permission("STORAGE").callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public final void onGranted() {
                            SPUtils.getInstance("data").put("hasPerm", true);
                            FileBrowserFragment.this.refreshPermissionState();
                        }

                        @Override
                        public final void onDenied() {
                            SPUtils.getInstance("data").put("hasPerm", false);
                            ToastUtils.showShort("您已经拒绝了权限");
                        }
                    }).request();
                }
            });
        } else {
            this.fileListLayout.setVisibility(View.VISIBLE);
            this.permissionLayout.setVisibility(View.GONE);
        }
        String path = SPUtils.getInstance("data").getString("currentPath", "");
        if (StringUtils.isEmpty(path)) {
            path = PathUtils.getExternalStoragePath();
            SPUtils.getInstance("data").put("currentPath", path);
        }
        loadDirectory(path);
    }

    /**
     * Filters and sorts with AudioFileFilter and FileSortComparator, then replaces the shared
     * list's contents and saves path as currentPath. It does not notify the adapter; callers do.
     */
    public final void loadDirectory(String path) {
        List<File> files = FileUtils.listFilesInDirWithFilter(path, new AudioFileFilter(), new FileSortComparator());
        List<Vfs> fileList = GlobalConstant.getFileList();
        fileList.clear();
        for (int i = 0; i < files.size(); i++) {
            Vfs vfs = new Vfs();
            vfs.setName(files.get(i).getName());
            vfs.setPath(files.get(i).getAbsolutePath());
            vfs.setType(files.get(i).isFile() ? 1 : 0);
            vfs.setParentPath(files.get(i).getParentFile().getAbsolutePath());
            // The count covers all entries returned by File.list, not only those the audio filter
            // would keep.
            vfs.setCount(files.get(i).isDirectory() ? files.get(i).list().length : 0);
            fileList.add(vfs);
        }
        SPUtils.getInstance("data").put("currentPath", path);
    }

    /**
     * Redraws the rows. On tab index 1 with a saved play index, it also scrolls that row to a
     * third of the screen height from the top, for example 640 px on a 1920 px tall app screen.
     */
    public final void refreshList() {
        int tabIndex = SPUtils.getInstance("data").getInt("currentTabIndex", 0);
        FileListAdapter fileListAdapter = this.adapter;
        // adapter and fileListView stay null until onCreateView has run.
        if (fileListAdapter != null) {
            fileListAdapter.notifyDataSetChanged();
        }
        if (tabIndex == 1) {
            int playIndex = SPUtils.getInstance("data").getInt("currentPlayIndex", -1);
            // -1 is the missing-key default and skips the scroll.
            if (playIndex >= 0) {
                ListView listView = this.fileListView;
                if (listView != null) {
                    listView.setSelectionFromTop(playIndex, ScreenUtils.getAppScreenHeight() / 3);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus.listeners.remove(this.listener);
    }
}
