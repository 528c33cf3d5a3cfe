package app.equalizer;

import app.files.FileChooser;

/**
 * File chooser callback for importing configs; it declares no members.
 */
public final class ImportConfigCallback implements FileChooser.FileChooserCallback {
}
