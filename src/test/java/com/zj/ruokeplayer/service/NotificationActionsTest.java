package com.zj.ruokeplayer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import com.zj.ruokeplayer.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Creates the player (expiry check): one job, done within 5 s. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActionsTest {

    /** The foreground notification's next and toggle actions reach the player through MainUIReceiver. */
    @Test
    public void notificationActionsReachThePlayer() throws Exception {
        PlaybackHost.tracks();
        PlaybackHost.main();
        MusicService service = PlaybackHost.connect();
        MainActivity.serviceBinder.playAt(0);

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(3, notification.actions.length);
        notification.actions[2].actionIntent.send();
        assertTrue(PlaybackHost.runUntil(() -> "b.wav".equals(service.currentMusic.getMusicName()), 1000));

        notification.actions[1].actionIntent.send();
        assertTrue(PlaybackHost.runUntil(() -> !service.mediaPlayer.isPlaying(), 1000));
        assertFalse(service.mediaPlayer.isPlaying());
    }
}
