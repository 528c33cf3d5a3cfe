/*
 * Opens a FileChooser on the tone folder of the app's external files directory, the same folder
 * exports are written to. The listing is filtered by an ExtensionFilter, and the chosen file is
 * handed to ImportConfigCallback.
 */
package app.equalizer;

import android.view.View;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;

import app.files.ExtensionFilter;
import app.files.FileChooser;

public final class ImportConfigListener implements View.OnClickListener {

    public final EqualizerFragment fragment;

    public ImportConfigListener(EqualizerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String path = PathUtils.getExternalAppFilesPath();
        File dir = new File(path, "tone");

        FileChooser fileChooser = new FileChooser(fragment.requireActivity(), dir);
        fileChooser.fileFilter = new ExtensionFilter(fileChooser);
        fileChooser.callback = new ImportConfigCallback();
        fileChooser.show();
    }
}
