/*
 * Accepts audio files by a case-insensitive name suffix, and directories that list at least one
 * entry. It is meant to be passed wherever a java.io.FileFilter is taken.
 */
package app.files;

import java.io.File;
import java.io.FileFilter;

public final class AudioFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        // Non-directories and hidden entries of any kind, hidden directories included, are judged
        // by name suffix. Only visible directories reach the else branch.
        if (!file.isDirectory() || file.isHidden()) {
            // Lowercasing lets "SONG.MP3" match ".mp3".
            String fileName = file.getName().toLowerCase();
            return fileName.endsWith(".mp3") ||
                    fileName.endsWith(".aac") ||
                    fileName.endsWith(".wav") ||
                    fileName.endsWith(".wma") ||
                    fileName.endsWith(".cda") ||
                    fileName.endsWith(".flac") ||
                    fileName.endsWith(".m4a") ||
                    fileName.endsWith(".mid") ||
                    fileName.endsWith(".mka") ||
                    fileName.endsWith(".mp2") ||
                    fileName.endsWith(".mpa") ||
                    fileName.endsWith(".mpc") ||
                    fileName.endsWith(".ape") ||
                    fileName.endsWith(".ofr") ||
                    fileName.endsWith(".ogg") ||
                    fileName.endsWith(".ra")  ||
                    fileName.endsWith(".wv")  ||
                    fileName.endsWith(".tta") ||
                    fileName.endsWith(".ac3") ||
                    fileName.endsWith(".dts") ;
        } else {
            // list() gives null when the directory can't be read, so an empty or unreadable
            // directory is rejected. Entries are only counted, not checked for audio.
            String[] children = file.list();
            return children != null && children.length > 0;
        }
    }
}
