/*
 * Writes a theme.config JSON file under the app's external files path before MainActivity is
 * created. The test then reads the window's status bar and navigation bar colours. One test
 * expects the colours from the file. The other writes an empty file and expects the status bar
 * colour to match an activity created before that file was written.
 */
package com.zj.ruokeplayer;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.os.Environment;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityThemeTest {

    /** A theme file in the app's external files gives the main screen its bar colours. */
    @Test
    public void themeFileSetsBarColours() {
        // External storage is marked mounted so that the external app files path resolves and the
        // file can be written there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File config = new File(PathUtils.getExternalAppFilesPath(), "theme/theme.config");
        FileIOUtils.writeFileFromString(config,
                "{\"mainStatusBarColor\":\"#FF5722\",\"mainNavBarColor\":\"#00796B\"}");

        // Only create() runs, so the colours must already be applied by the end of onCreate.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();

        assertEquals(Color.parseColor("#FF5722"), activity.getWindow().getStatusBarColor());
        assertEquals(Color.parseColor("#00796B"), activity.getWindow().getNavigationBarColor());
    }

    /** An empty theme file leaves the main screen's bars as they are. */
    @Test
    public void emptyThemeFileKeepsBarColours() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // This first activity is built before the empty file is written; its status bar colour is
        // the value to compare against.
        int statusBar = Robolectric.buildActivity(MainActivity.class).create().get().getWindow().getStatusBarColor();
        // An empty string, not a missing file, is the case under test.
        FileIOUtils.writeFileFromString(new File(PathUtils.getExternalAppFilesPath(), "theme/theme.config"), "");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();

        assertEquals(statusBar, activity.getWindow().getStatusBarColor());
    }
}
