package app.equalizer;

import static app.equalizer.LibraryHost.*;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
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
public class LibraryPlayTest {

    @BeforeClass
    public static void hostBindsServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    static int background(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    /** On the library tab of the main screen, tapping a track plays that file and marks its row. */
    @Test
    public void tappingRowPlaysThatFile() throws Exception {
        freshProcess();
        grantStorage();
        startMediaStore();
        File zebra = wav("Music/zebra.wav", 600, 660);
        File apple = wav("Music/apple.wav", 600, 440);
        register(zebra, "Zebra", "Band", 600_000);
        register(apple, "Apple", "Band", 600_000);
        warmUpDecoder(apple);
        MusicListFragment scan = new MusicListFragment();
        host(scan);
        scan.scanButton.performClick();
        await(() -> scan.musicListView.getVisibility() == View.VISIBLE);
        SPUtils.getInstance("data").put("currentTabIndex", 0);

        main();
        ListView list = ((MusicListFragment) MainActivity.pagerAdapter.getItem(0)).musicListView;
        await(() -> list.getChildCount() == 2);
        list.performItemClick(list.getChildAt(1), 1, 1);
        MusicService service = MainActivity.serviceBinder.service;
        await(() -> service.mediaPlayer.isPlaying());
        assertEquals(zebra.getAbsolutePath(), service.mediaPlayer.getMediaInfo().getPath());
        assertEquals(ContextCompat.getColor(app(), R.color.palette_main_4), background(list.getChildAt(1)));
        assertEquals(ContextCompat.getColor(app(), R.color.white), background(list.getChildAt(0)));
    }
}
