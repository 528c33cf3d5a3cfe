/*
 * Listens for media-button broadcasts. Headset hook releases are counted in a static counter
 * within a one-second window. The first release schedules a ResetTask on the timer, later releases
 * in that window only raise the count, and the task then sets it back to 0. The next and previous
 * keys are forwarded at once to buttonHandler as messages 2 and 3.
 */
package com.zj.ruokeplayer.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.blankj.utilcode.util.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class HeadsetButtonReceiver extends BroadcastReceiver {

    /**
     * Static, so every receiver instance shares one count; both writers lock on the class object.
     */
    public static int pressCount = 0;
    /**
     * new Timer() runs its tasks on a non-daemon background thread owned by this instance.
     */
    public Timer timer = new Timer();
    public ButtonHandler buttonHandler = new ButtonHandler();

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.i("sss","sa");
        String action = intent.getAction();
        if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK) {
                // Counting only ACTION_UP means a press and its release count once.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    // The count is shared with ResetTask on the Timer thread.
                    synchronized (HeadsetButtonReceiver.class) {
                        pressCount += 1;
                        // Scheduling only when the count reaches 1 gives one reset per burst. For
                        // example, releases at 0 ms and 400 ms take the count to 2, and the task
                        // at 1000 ms clears it.
                        if (pressCount == 1) {
                            ResetTask resetTask = new ResetTask();
                            timer.schedule(resetTask, 1000);
                        }
                    }
                }
            }
            else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_NEXT) {
                buttonHandler.sendEmptyMessage(2);
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                buttonHandler.sendEmptyMessage(3);
            }
        }
    }

    public final class ResetTask extends TimerTask {
        @Override
        public void run() {
            try {
                synchronized (HeadsetButtonReceiver.class) {
                    if (pressCount == 1 || pressCount==2) {
                    }
                    else if (pressCount == 0) {
                    }
                    // Cleared whatever the count was, so the next release opens a new window.
                    pressCount = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
