package controls;

import android.view.View;

import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.service.MusicService;

/**
 * The mini bar's stop button: pauses (dropping the wake lock and the effect) and stops the player,
 * so that the next play loads the current track again from its start (MusicService's notStarted
 * path). The service binder must be bound.
 */
public final class ToneStopClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        MusicService service = MainActivity.serviceBinder.service;
        if (service.mediaPlayer.isPlaying()) {
            service.binder.pausePlayback();
        }
        // stop() runs even when the player is paused, so the player always ends stopped.
        // notStarted is set afterwards so that the next play reloads the track.
        service.mediaPlayer.stop();
        service.notStarted = true;
    }
}
