package com.zj.ruokeplayer.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zj.ruokeplayer.MainActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Timer;
import java.util.TimerTask;

/** What the service holds while it plays and lets go of. The player (expiry check) only in the second test: see PlaybackHost. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ServiceHoldsTest {

    /** The status timer that playing starts ends with the service. */
    @Test
    public void destroyEndsTheStatusTimer() {
        // Name order (NAME_ASCENDING) runs this test first and the wake-lock test second.
        MusicService service = PlaybackHost.uncreated();
        service.startStatusTimer();
        // Read before onDestroy, so the check is made on the timer that was started, whatever the
        // field holds afterwards.
        Timer timer = service.statusTimer;
        service.onDestroy();
        // A cancelled java.util.Timer rejects any new task with IllegalStateException, so the
        // throw shows that onDestroy cancelled this timer.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
    }

    /** Paused, the player lets the CPU sleep; resumed, it keeps it awake again. */
    @Test
    public void resumeTakesTheWakeLockAgain() throws Exception {
        PlaybackHost.tracks(600);
        PlaybackHost.main();
        PlaybackHost.connect();
        MainActivity.serviceBinder.playAt(0);

        // The first toggle pauses the track that playAt started, and the second toggle resumes it.
        MainActivity.serviceBinder.playPause();
        // getLatestWakeLock is the most recently created wake lock.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        MainActivity.serviceBinder.playPause();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
