/*
 * Shows one folder at a time in a full-width dialog and lets the user walk the tree. refresh
 * rebuilds names from the folder's filtered, sorted entries and hands them to a new adapter, and
 * the click listener maps a position back to a name in that same list. A chosen folder reloads the
 * list in place, and a chosen file closes the dialog before going to the callback. show must run
 * first, since the constructor lists nothing.
 */
package app.files;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zj.ruokeplayer.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dialog listing one folder: ".." goes up, a folder opens, a file is handed to the callback and
 * the dialog closes. Entries pass fileFilter (visible entries when it is null), folders first.
 */
public final class FileChooser {

    public interface FileChooserCallback {
        void onFileSelected(File file);
    }

    public static final String PARENT_DIR = "..";

    public final Activity activity;
    public final Dialog dialog;
    public final TextView pathText;
    public final TextView emptyText;
    public final ListView listView;

    public File currentDir;
    /**
     * Parallel to the list rows: row i shows names.get(i), with ".." at 0 when the folder has a
     * parent.
     */
    public List<String> names = new ArrayList<>();
    public FilenameFilter fileFilter;
    public FileChooserCallback callback;

    public final Drawable parentIcon;
    public final Drawable folderIcon;
    public final Drawable fileIcon;

    public FileChooser(Activity activity, File dir) {
        this.activity = activity;
        this.currentDir = dir;
        parentIcon = ContextCompat.getDrawable(activity, R.drawable.file_chooser_parent);
        folderIcon = ContextCompat.getDrawable(activity, R.drawable.file_chooser_folder);
        fileIcon = ContextCompat.getDrawable(activity, R.drawable.file_chooser_file);
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.file_chooser);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pathText = dialog.findViewById(R.id.file_chooser_path);
        emptyText = dialog.findViewById(R.id.file_chooser_empty);
        listView = dialog.findViewById(R.id.file_chooser_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = names.get(position);
                // ".." resolves to the parent folder. Any other name is taken inside currentDir.
                File chosen = PARENT_DIR.equals(name) ? currentDir.getParentFile() : new File(currentDir, name);
                if (chosen.isDirectory()) {
                    refresh(chosen);
                } else {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onFileSelected(chosen);
                    }
                }
            }
        });
    }

    public void show() {
        refresh(currentDir);
        dialog.show();
    }

    /**
     * Lists dir; a folder that is missing or has no entry that passes the filter shows the empty
     * text (the ".." entry stays, so the user can still go up).
     */
    public void refresh(File dir) {
        currentDir = dir;
        names = new ArrayList<>();
        // The file-system root has no parent, so it gets no ".." row.
        if (dir.getParentFile() != null) {
            names.add(PARENT_DIR);
        }
        // listFiles returns null when dir is not a readable folder, and the null check then leaves
        // at most the ".." row.
        File[] files = dir.listFiles(fileFilter != null ? fileFilter : new VisibleFileFilter());
        if (files != null) {
            Arrays.sort(files, new FileNameComparator());
            for (File file : files) {
                names.add(file.getName());
            }
        }
        pathText.setText(dir.getPath());
        // The empty text counts only real entries, so it can show alongside a ".." row.
        emptyText.setVisibility(files == null || files.length == 0 ? View.VISIBLE : View.GONE);
        // A new adapter each time, over the new names list that the click listener also reads.
        listView.setAdapter(new FileListAdapter(this, activity, names));
    }
}
