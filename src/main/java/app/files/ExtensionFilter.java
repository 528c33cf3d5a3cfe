/*
 * Filters a directory listing by name. Hidden entries follow the showHidden flag and directories
 * always pass. Other files pass on an exact match of their last extension against a
 * comma-separated list.
 */
package app.files;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Objects;

public final class ExtensionFilter implements FilenameFilter {
    public final boolean showHidden;

    public final String extensions;

    public final FileChooser owner;

    public ExtensionFilter(FileChooser owner) {
        this.owner = owner;
        this.showHidden = false;
        this.extensions = "config";
    }

    @Override
    public final boolean accept(File dir, String fileName) {
        File sel = new File(dir, fileName);
        if (sel.isHidden())
            return showHidden;
        if (sel.isDirectory())
            return true;
        Objects.requireNonNull(owner);
        // With no dot, lastIndexOf gives -1, so i is 0 and the whole name ("song") is compared. A
        // trailing dot ("a.") leaves ext null, which matches nothing.
        int i = fileName.lastIndexOf(".") + 1;
        String ext = null;
        if (i < fileName.length()) {
            ext = fileName.substring(i);
        }
        // Matching is case-sensitive: with "config", "a.CONFIG" is rejected.
        for (String extension : extensions.split(",")) {
            if (extension.equals(ext))
                return true;
        }
        return false;
    }
}
