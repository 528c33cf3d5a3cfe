/*
 * Orders Files with directories ahead of regular files, then by name ignoring case.
 */
package app.files;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        File file1 = (File) o1;
        File file2 = (File) o2;
        // Entries that are neither, such as missing paths, skip both checks and compare by name
        // only.
        if (file1.isDirectory() && file2.isFile())
            return -1;
        else if (file2.isDirectory() && file1.isFile())
            return 1;
        return file1.getName().compareToIgnoreCase(file2.getName());
    }
}
