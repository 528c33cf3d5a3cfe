package controls;

import com.zj.ruokeplayer.MainActivity;

import java.util.TimerTask;

/**
 * Ends the window for the second back press: after it runs, back has to be pressed twice again.
 */
public final class BackPressResetTask extends TimerTask {

    @Override
    public void run() {
        // Runs on the Timer's thread, not on the main thread.
        MainActivity.backPressedOnce = false;
    }
}
