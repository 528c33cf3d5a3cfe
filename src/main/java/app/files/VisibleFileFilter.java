/*
 * Filters directory listings down to entries the platform does not mark hidden.
 */
package app.files;

import java.io.File;
import java.io.FilenameFilter;

public final class VisibleFileFilter implements FilenameFilter {
	
	@Override
	public final boolean accept(File dir, String name) {
		// Hidden means a leading dot on Unix, an attribute on Windows.
		return !new File(dir, name).isHidden();
	}
	
}
