package app.equalizer;

import android.os.Process;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.zj.ruokeplayer.model.GlobalConstant;

/**
 * The sleep timer's worker thread: twice a second it compares the clock with the deadline stored
 * under "time" in GlobalConstant.autoExitMap, and at the deadline ends the app (activities
 * finished, process killed). It stops quietly when interrupted or when the deadline is removed.
 */
public final class AutoExitRunnable implements Runnable {

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            // The deadline is in epoch milliseconds, the same scale as TimeUtils.getNowMills.
            Long deadline = GlobalConstant.autoExitMap.get("time");
            if (deadline == null) {
                return;
            }
            if (TimeUtils.getNowMills() >= deadline) {
                GlobalConstant.autoExitMap.remove("time");
                ActivityUtils.finishAllActivities();
                Process.killProcess(Process.myPid());
                return;
            }
            try {
                // Polling every 500 ms means the exit can come up to half a second after the
                // deadline.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // An interrupt during sleep ends the thread, just as the loop check does.
                return;
            }
        }
    }
}
