/*
 * Checks the foreground notification that MusicService builds in showNotification, and the way its
 * actions lead back into the player. The first two tests call showNotification on a service from
 * PlaybackHost.uncreated() and read the result through Robolectric's shadow. The last test starts
 * the main screen, connects the service, plays track 0 and sends the action intents as a tap
 * would.
 */
package com.zj.ruokeplayer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.model.CurrentPlay;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/** The player (expiry check) only in the last test: see PlaybackHost. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NotificationActionsTest {

    /** The notification shows the track; its middle action is pause while playing and play when paused. */
    @Test
    public void notificationShowsTrackAndState() {
        MusicService service = PlaybackHost.uncreated();
        CurrentPlay current = new CurrentPlay();
        current.setName("a.wav");
        // Called twice with the same track, once playing and once paused; each call replaces the
        // last foreground notification, so both are captured in turn.
        service.showNotification(true, current);
        Notification playing = shadowOf(service).getLastForegroundNotification();
        service.showNotification(false, current);
        Notification paused = shadowOf(service).getLastForegroundNotification();

        assertEquals("a.wav", playing.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Action index 1 is the middle toggle; its title follows the playing flag.
        assertEquals("Pause", playing.actions[1].title.toString());
        assertEquals("Play", paused.actions[1].title.toString());
        String[] actions = {"music_prev", "music_toggle", "music_next"};
        for (int i = 0; i < 3; i++) {
            // getSavedIntent exposes the intent wrapped in each PendingIntent, so the order
            // previous, toggle, next is pinned by index.
            assertEquals(actions[i], shadowOf(paused.actions[i].actionIntent).getSavedIntent().getAction());
        }
    }

    /** The actions' intents go to this app only and cannot be changed by their sender. */
    @Test
    public void notificationActionsAreImmutableAndOurs() {
        MusicService service = PlaybackHost.uncreated();
        // A null track is passed, so the actions are checked even when no track data exists.
        service.showNotification(false, null);
        for (Notification.Action action : shadowOf(service).getLastForegroundNotification().actions) {
            assertTrue(shadowOf(action.actionIntent).isImmutable());
            // The wrapped intent carries the app's own package, so its broadcast is addressed only
            // to this app.
            assertEquals(service.getPackageName(), shadowOf(action.actionIntent).getSavedIntent().getPackage());
        }
    }

    /** The foreground notification's next and toggle actions reach the player through MainUIReceiver. */
    @Test
    public void tappedActionsReachThePlayer() throws Exception {
        PlaybackHost.tracks(600);
        PlaybackHost.main();
        MusicService service = PlaybackHost.connect();
        MainActivity.serviceBinder.playAt(0);

        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Index 2 is next; send() delivers the broadcast through the looper, so the test polls
        // with runUntil instead of asserting at once.
        notification.actions[2].actionIntent.send();
        assertTrue(PlaybackHost.runUntil(() -> "b.wav".equals(service.currentMusic.getMusicName()), 1000));
        // Index 1 is the toggle, which pauses the track that is now playing.
        notification.actions[1].actionIntent.send();
        assertTrue(PlaybackHost.runUntil(() -> !service.mediaPlayer.isPlaying(), 1000));
    }
}
