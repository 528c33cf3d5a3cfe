/*
 * Orders files with directories ahead of plain files and, within each group, by name using a
 * Chinese-locale Collator.
 */
package app.equalizer;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class FileSortComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        if (file.isDirectory() && file2.isFile()) {
            return -1;
        }
        if (file.isFile() && file2.isDirectory()) {
            return 1;
        }
        // Reached for two directories, two files, or entries that are neither.
        return Collator.getInstance(Locale.CHINA).compare(file.getName(), file2.getName());
    }
}
