package app.equalizer;

import static app.equalizer.LibraryHost.*;
import static com.zj.ruokeplayer.service.PlaybackHost.runUntil;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.model.GlobalConstant;
import com.zj.ruokeplayer.model.Music;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.ConfirmDialog;

@RunWith(RobolectricTestRunner.class)
public class RescanTest {

    /**
     * "重建媒体库" on the tone page, confirmed, empties the library and its store and puts a new,
     * empty library page (showing the scan button) in the main screen's tab 0.
     */
    @Test
    public void rescanEmptiesLibraryAndRenewsItsPage() throws Exception {
        // A library scan has to have stored a song first, so that the rescan has something to
        // empty.
        freshProcess();
        grantStorage();
        startMediaStore();
        register(place("Music/one.mp3", 900_000), "One", "Band", 200_000);
        MusicListFragment library = new MusicListFragment();
        FragmentActivity host = host(library);
        library.scanButton.performClick();
        // The scan runs off the main thread, so this waits up to 3 s for the one registered song
        // to be stored.
        runUntil(() -> LitePal.findAll(Music.class).size() == 1, 3000);
        startMain();
        // The current library page is kept so it can be told apart from the page the rescan puts
        // in its place.
        Object page = MainActivity.pagerAdapter.getItem(0);

        // The tone page as the rescan row's owner (its view, and with it the player, left out).
        EqualizerFragment tonePage = new EqualizerFragment();
        // Capping the lifecycle at CREATED keeps the fragment's view from being built.
        host.getSupportFragmentManager().beginTransaction().add(tonePage, "tone")
                .setMaxLifecycle(tonePage, Lifecycle.State.CREATED).commitNow();
        // The listener is called directly, since the tone page has no view whose row could be
        // clicked.
        new RescanClickListener(tonePage).onClick(null);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        assertTrue(GlobalConstant.getMusicList().isEmpty());
        assertTrue(LitePal.findAll(Music.class).isEmpty());
        assertNotSame(page, MainActivity.pagerAdapter.getItem(0));
        assertTrue(MainActivity.pagerAdapter.getItem(0) instanceof MusicListFragment);
    }
}
