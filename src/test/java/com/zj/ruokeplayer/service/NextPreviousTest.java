package com.zj.ruokeplayer.service;

import static org.junit.Assert.assertEquals;

import app.core.EventBus;

import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.model.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Creates the player (expiry check): one job, done within 5 s. */
@RunWith(RobolectricTestRunner.class)
public class NextPreviousTest {

    /** next and previous change the playing track in order mode, and tell the list ("setPos"). */
    @Test
    public void nextAndPreviousChangeTheTrack() throws Exception {
        PlaybackHost.tracks();
        List<Object> positions = new CopyOnWriteArrayList<>();
        EventBus.listeners.add((EventBus.EventListener) (Event e) -> positions.add(e.getData()));
        PlaybackHost.main();
        MusicService service = PlaybackHost.connect();
        MainActivity.serviceBinder.playAt(0);

        MainActivity.serviceBinder.next();
        assertEquals("b.wav", service.currentMusic.getMusicName());
        MainActivity.serviceBinder.previous();
        assertEquals("a.wav", service.currentMusic.getMusicName());

        assertEquals(List.of("a.wav&&0", "b.wav&&1", "a.wav&&0"), positions);
    }
}
