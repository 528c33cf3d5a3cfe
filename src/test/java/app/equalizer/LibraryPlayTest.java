/*
 * Runs the library tab and MainActivity together. Two real WAV tones are placed, registered with
 * the test MediaStore and scanned into the list, and then the second row is tapped. The bound
 * MusicService must be playing that row's file, and the playing row must be coloured apart from
 * the other.
 */
package app.equalizer;

import static app.equalizer.LibraryHost.*;
import static com.zj.ruokeplayer.service.PlaybackHost.runUntil;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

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
public class LibraryPlayTest {

    @BeforeClass
    public static void hostBindsServices() {
        // Set before the test so that MainActivity's bind to MusicService creates the real
        // service.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    static int background(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    /** Tapping a scanned track plays that file through MainActivity's service and marks its row. */
    @Test
    public void tappingRowPlaysThatFile() throws Exception {
        freshProcess();
        grantStorage();
        startMediaStore();
        // Zebra is registered first, but the scanned list is sorted by title, so row 1 is Zebra
        // and tapping it must play zebra.wav.
        File zebra = wav("Music/zebra.wav", 600, 660);
        File apple = wav("Music/apple.wav", 600, 440);
        register(zebra, "Zebra", "Band", 600_000);
        register(apple, "Apple", "Band", 600_000);
        warmUpDecoder(apple);
        warmUpService();
        MusicListFragment library = new MusicListFragment();
        host(library);
        library.scanButton.performClick();
        ListView list = library.musicListView;
        // The scan finishes later; runUntil polls until both rows exist as laid-out children, with
        // a limit of 3000.
        runUntil(() -> list.getChildCount() == 2, 3000);

        // MainActivity starts only after the scan, and the service is read from its binder only
        // after this step.
        startMain();
        list.performItemClick(list.getChildAt(1), 1, 1);
        MusicService service = MainActivity.serviceBinder.service;
        runUntil(() -> service.mediaPlayer.isPlaying(), 3000);
        assertEquals(zebra.getAbsolutePath(), service.mediaPlayer.getMediaInfo().getPath());
        idle();
        // The colour check follows idle() so that the row's redraw, queued on the main looper, has
        // run.
        assertEquals(ContextCompat.getColor(app(), R.color.palette_main_4), background(list.getChildAt(1)));
        assertEquals(ContextCompat.getColor(app(), R.color.white), background(list.getChildAt(0)));
    }
}
