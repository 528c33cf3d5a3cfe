/*
 * Checks import and export against the "tone" folder under the app's external files. With no
 * config there, the import chooser offers only the parent entry, and cancelling leaves the saved
 * config and the hosted page unchanged. A confirmed export then writes exactly one file, whose
 * contents equal the saved JSON.
 */
package app.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.PathUtils;
import com.zj.ruokeplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ExportTest {

    /**
     * With nothing exported yet, the import chooser shows its empty state and imports nothing;
     * then export writes the saved config to a new file in that folder.
     */
    @Test
    public void emptyImportFolderImportsNothingThenExportWritesTheSavedConfig() {
        EqualizerFragment page = TonePage.open(TonePage.plainConfig());
        File folder = new File(PathUtils.getExternalAppFilesPath(), "tone");
        String before = TonePage.savedJson();

        page.importLayout.performClick();
        Dialog chooser = TonePage.latestDialog();
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.file_chooser_empty).getVisibility());
        ListView list = chooser.findViewById(R.id.file_chooser_list);
        // The lone row is "..", the step up to the parent folder, so a count of 1 means no file is
        // listed.
        assertEquals(1, list.getCount());
        assertEquals("..", list.getItemAtPosition(0));
        chooser.cancel();
        TonePage.idle();
        assertEquals(before, TonePage.savedJson());
        // An import rebuilds the page, so finding the same fragment instance shows that cancelling
        // replaced nothing.
        assertEquals(page, TonePage.page());

        page.exportLayout.performClick();
        TonePage.confirm(TonePage.latestDialog());
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        // The name must be the fixed prefix, then fourteen digits, then ".config".
        assertTrue(files[0].getName().matches("ruokeplayer_\\d{14}\\.config"));
        assertEquals(TonePage.savedJson(), FileIOUtils.readFile2String(files[0]));
    }
}
