package controls;

import android.view.View;

import com.zj.ruokeplayer.MainActivity;

/**
 * The mini bar's pause button: pauses when something is playing. The service binder must be
 * bound.
 */
public final class TonePauseClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // Throws when no binder is set. When the player is already paused or stopped, the click
        // does nothing.
        if (MainActivity.serviceBinder.service.mediaPlayer.isPlaying()) {
            MainActivity.serviceBinder.pausePlayback();
        }
    }
}
