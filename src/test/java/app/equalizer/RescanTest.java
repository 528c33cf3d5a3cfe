package app.equalizer;

import static app.equalizer.LibraryHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.model.GlobalConstant;
import com.zj.ruokeplayer.model.Music;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.ConfirmDialog;

/** One test: MainActivity's start creates the player and its expiry check (5 s). */
@RunWith(RobolectricTestRunner.class)
public class RescanTest {

    @BeforeClass
    public static void hostBindsServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /** "重建媒体库" on the tone page empties the library; its scan button then fills it again. */
    @Test
    public void rescanEmptiesAndRebuildsLibrary() throws Exception {
        freshProcess();
        grantStorage();
        startMediaStore();
        register(place("Music/one.mp3", 900_000), "One", "Band", 200_000);
        register(place("Music/two.mp3", 900_000), "Two", "Band", 200_000);
        MusicListFragment first = new MusicListFragment();
        host(first);
        first.scanButton.performClick();
        await(() -> LitePal.findAll(Music.class).size() == 2);

        main();
        ((EqualizerFragment) MainActivity.pagerAdapter.getItem(2)).resetLayout.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        idle();
        assertTrue(GlobalConstant.getMusicList().isEmpty());
        assertTrue(LitePal.findAll(Music.class).isEmpty());
        MusicListFragment library = (MusicListFragment) MainActivity.pagerAdapter.getItem(0);
        assertEquals(View.VISIBLE, library.emptyLayout.getVisibility());

        library.scanButton.performClick();
        await(() -> library.musicListView.getVisibility() == View.VISIBLE);
        assertEquals(2, library.musicListView.getAdapter().getCount());
    }
}
