package com.zj.ruokeplayer.service;

import static org.junit.Assert.assertTrue;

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
public class AutoAdvanceTest {

    /** When a track ends, the next one of the list plays (order mode). */
    @Test
    public void finishedTrackAdvancesToTheNext() throws Exception {
        PlaybackHost.tracks(1);
        List<Object> positions = new CopyOnWriteArrayList<>();
        EventBus.listeners.add((EventBus.EventListener) (Event e) -> positions.add(e.getData()));
        PlaybackHost.main();
        PlaybackHost.connect();

        MainActivity.serviceBinder.playAt(0);

        assertTrue(PlaybackHost.runUntil(() -> positions.contains("b.wav&&1"), 2000));
        assertTrue(positions.get(0).equals("a.wav&&0"));
    }
}
