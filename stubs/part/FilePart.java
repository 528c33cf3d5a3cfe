package part;

import java.io.File;

/**
 * Stand-in for okhttputils' file part of a multipart upload (okhttputils is refused by the
 * registry): the form key, the file name sent and the file. The update check posts only form
 * fields.
 */
public final class FilePart {
    public final String key;
    public final String filename;
    public final File file;

    public FilePart(String key, String filename, File file) {
        this.key = key;
        this.filename = filename;
        this.file = file;
    }
}
