/*
 * Drives the file-browser fragment against a bound MusicService. It makes two WAV files, opens
 * their folder and starts the main screen. It then taps the second file and waits until the player
 * is playing that file's path. Finally it checks that the row's background takes the list_select
 * colour.
 */
package app.equalizer;

import static app.equalizer.LibraryHost.*;
import static com.zj.ruokeplayer.service.PlaybackHost.runUntil;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;
import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.R;
import com.zj.ruokeplayer.service.MusicService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** One test: MusicService's player starts the expiry check, so the class ends within its 5 s. */
@RunWith(RobolectricTestRunner.class)
public class BrowserPlayTest {

    /**
     * Set before any test of the class runs, so the host already has the property when it binds
     * services.
     */
    @BeforeClass
    public static void hostBindsServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /** On the folder tab, tapping a file of an opened folder plays it and marks its row. */
    @Test
    public void tappingFilePlaysIt() throws Exception {
        freshProcess();
        grantStorage();
        // The two files differ only in their last argument; their paths tell which row played.
        File a = wav("Music/a.wav", 600, 440);
        File b = wav("Music/b.wav", 600, 660);
        warmUpDecoder(a);
        warmUpService();
        // Both values are stored before the fragment is created and hosted.
        SPUtils.getInstance("data").put("hasPerm", true);
        SPUtils.getInstance("data").put("currentTabIndex", 1);
        FileBrowserFragment browser = new FileBrowserFragment();
        host(browser);
        ListView list = browser.fileListView;
        // Tapping position 0 opens the folder; waiting for two children means both of its files
        // are listed.
        list.performItemClick(null, 0, 0);
        runUntil(() -> list.getChildCount() == 2, 3000);

        startMain();
        // Position 1 is b.wav, the path the assertion below expects.
        list.performItemClick(list.getChildAt(1), 1, 1);
        MusicService service = MainActivity.serviceBinder.service;
        runUntil(() -> service.mediaPlayer.isPlaying(), 3000);
        assertEquals(b.getAbsolutePath(), service.mediaPlayer.getMediaInfo().getPath());
        // Lets pending UI work run, so the row's background is updated before it is read.
        idle();
        assertEquals(ContextCompat.getColor(app(), R.color.list_select),
                ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());
    }
}
