package listener;

import android.widget.SeekBar;

import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.receive.PlayUIReceiver;

import timeutil.TimeFormatUtils;

/**
 * The now-playing seek bar. While the user drags, the receiver's tracking flag keeps the status
 * broadcasts from moving the bar and the elapsed time follows the thumb; on release the player
 * seeks to the chosen position.
 */
public final class PlaySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final PlayUIReceiver receiver;

    public PlaySeekBarListener(PlayUIReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by code, not by a drag, leaves the label alone.
        if (fromUser) {
            receiver.currentTimeView.setText(TimeFormatUtils.formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        receiver.tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The progress is in milliseconds, the same unit formatTime takes above. The bar is
        // released to the broadcasts only after the seek is requested.
        MainActivity.serviceBinder.seekTo(seekBar.getProgress());
        receiver.tracking = false;
    }
}
