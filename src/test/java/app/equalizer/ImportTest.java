/*
 * Puts one exported config (phaser on, depth 0.7) and one unrelated text file in the "tone"
 * folder, then opens the page on the bundled asset config. It imports the config through the file
 * chooser and checks the chooser's listing, the rebuilt page's controls and the config saved
 * afterwards.
 */
package app.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.zj.jplayercore.model.ToneConfig;
import com.zj.ruokeplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImportTest {

    /** After a reset, importing an exported config file brings its values back. */
    @Test
    public void importingAnExportedFileAfterAResetBringsItsValuesBack() {
        ToneConfig exported = new ToneConfig();
        exported.setEnabledPhaser(true);
        exported.setPhaserDepth(0.7f);
        File folder = new File(TonePage.app().getExternalFilesDir(null), "tone");
        folder.mkdirs();
        FileIOUtils.writeFileFromString(new File(folder, "ruokeplayer_20250101120000.config"), JSON.toJSONString(exported));
        FileIOUtils.writeFileFromString(new File(folder, "notes.txt"), "not a config");
        EqualizerFragment page = TonePage.open(ResourceUtils.readAssets2String("0.txt"));
        assertFalse(page.phaserSwitch.isChecked());

        page.importLayout.performClick();
        Dialog chooser = TonePage.latestDialog();
        ListView list = chooser.findViewById(R.id.file_chooser_list);
        // The two rows are ".." and the config file; notes.txt is not offered.
        assertEquals(2, list.getCount());
        assertEquals("ruokeplayer_20250101120000.config", list.getItemAtPosition(1));
        TonePage.choose(chooser, 1);

        // The import replaces the page, so the controls are read from TonePage.page() and not from
        // the old instance.
        EqualizerFragment rebuilt = TonePage.page();
        assertTrue(rebuilt.phaserSwitch.isChecked());
        assertEquals("0.7", rebuilt.phaserDepthText.getText().toString());
        ToneConfig saved = TonePage.savedConfig();
        assertTrue(saved.isEnabledPhaser());
        assertEquals(0.7f, saved.getPhaserDepth(), 1e-6f);
    }
}
