/*
 * Shows the chooser's entry names as one-line rows, each with a left icon. ".." gets the parent
 * icon. Other entries get a folder or file icon, chosen by checking the entry on disk under the
 * chooser's current directory.
 */
package app.files;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;

public final class FileListAdapter extends ArrayAdapter<String> {
    public final FileChooser browser;

    public FileListAdapter(FileChooser browser, Context context, List<String> files) {
        super(context, android.R.layout.simple_list_item_1, files);
        this.browser = browser;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row and sets its text; only the icon is set here.
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Icons are picked from browser.names, not the adapter's own list, so both must hold the
        // same entries in the same order.
        if (browser.names.get(position).equals("..")) {
            view.setCompoundDrawablesWithIntrinsicBounds(browser.parentIcon, null,
                    null, null);
        }
        else {
            File sel = new File(browser.currentDir, browser.names.get(position));
            // Every branch sets an icon, so a reused row never keeps the drawable from its
            // previous position.
            if (sel.isDirectory())
                view.setCompoundDrawablesWithIntrinsicBounds(browser.folderIcon, null,
                        null, null);
            else view.setCompoundDrawablesWithIntrinsicBounds(browser.fileIcon, null,
                    null, null);
        }
        return view;
    }
}
