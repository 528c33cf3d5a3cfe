package com.zj.ruokeplayer.service;

import static org.junit.Assert.assertEquals;

import app.core.EventBus;
import app.equalizer.TonePage;

import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.model.Event;
import com.zj.ruokeplayer.model.GlobalConstant;
import com.zj.ruokeplayer.model.Music;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The player (expiry check) only in the last test: see PlaybackHost. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NextPreviousTest {

    /** A folder tab that lists only folders has no song for next or previous (no endless search). */
    @Test
    public void foldersOnlyHaveNoSong() {
        List<Music> list = GlobalConstant.getPlayList();
        list.clear();
        // The list holds two type-0 entries, so there are folders only.
        for (int i = 0; i < 2; i++) {
            Music m = new Music();
            m.setType(0);
            list.add(m);
        }
        // The binder is made from a service that was not created, so there is no player and no
        // expiry check.
        MusicService.PlayerBinder binder = PlaybackHost.uncreated().new PlayerBinder();
        binder.next();
        // Both directions must stop and show the toast rather than search the list forever.
        assertEquals("没有歌曲", TonePage.toast());
        binder.previous();
        assertEquals("没有歌曲", TonePage.toast());
    }

    /** Stepping through the play list wraps around at both ends and passes over folder entries. */
    @Test
    public void indexesWrapAndSkipFolders() {
        List<Music> list = GlobalConstant.getPlayList();
        list.clear();
        // The files are at indexes 1 and 3, and the folders are at 0 and 2.
        for (int type : new int[]{0, 1, 0, 1}) {
            Music m = new Music();
            m.setType(type);
            list.add(m);
        }
        MusicService service = PlaybackHost.uncreated();
        // From 3, next wraps past the end and passes over folder 0 to land on 1. From 1, previous
        // passes over 0 and wraps back to 3.
        MusicService.playIndex = 3;
        service.nextIndex();
        assertEquals(1, MusicService.playIndex);
        service.previousIndex();
        assertEquals(3, MusicService.playIndex);
    }

    /** next and previous change the playing track in order mode, and tell the list ("setPos"). */
    @Test
    public void nextAndPreviousChangeTheTrack() throws Exception {
        PlaybackHost.tracks(600);
        List<Object> positions = new CopyOnWriteArrayList<>();
        EventBus.listeners.add((EventBus.EventListener) (Event e) -> positions.add(e.getData()));
        PlaybackHost.main();
        MusicService service = PlaybackHost.connect();
        // a.wav is at index 0 because the list is sorted by name.
        MainActivity.serviceBinder.playAt(0);

        MainActivity.serviceBinder.next();
        assertEquals("b.wav", service.currentMusic.getMusicName());
        MainActivity.serviceBinder.previous();
        assertEquals("a.wav", service.currentMusic.getMusicName());
        // Every track change posts one event, including the first playAt, so there are three in
        // this order.
        assertEquals(List.of("a.wav&&0", "b.wav&&1", "a.wav&&0"), positions);
    }
}
