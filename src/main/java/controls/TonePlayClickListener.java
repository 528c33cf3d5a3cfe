package controls;

import android.view.View;

import com.zj.ruokeplayer.MainActivity;

/**
 * The mini bar's play button: toggles play and pause (MainUIReceiver shows the matching icon on
 * it). The service binder must be bound.
 */
public final class TonePlayClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // There is no isPlaying check here, because playPause picks the direction itself.
        MainActivity.serviceBinder.playPause();
    }
}
