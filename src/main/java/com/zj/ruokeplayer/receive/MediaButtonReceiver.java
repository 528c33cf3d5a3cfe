/*
 * Turns headset button releases into single, double and triple clicks within one second and calls
 * the matching HeadsetListener method. The first release sets the static count to 1 and schedules
 * a ClickTask, a second raises it to 2, and a third cancels the task and calls onSongPrevious at
 * once. Otherwise, when the task fires it posts 1 or 2 to clickHandler, which calls onSongPlay or
 * onSongNext.
 */
package com.zj.ruokeplayer.receive;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import app.files.BrowserHelper;

import com.zj.ruokeplayer.service.MusicService;

import java.util.Timer;
import java.util.TimerTask;

public class MediaButtonReceiver extends BroadcastReceiver {

    public  static  int clickCount = 0;
    /**
     * Created as a daemon timer, so its thread does not keep the process alive.
     */
    public Timer timer;
    public BrowserHelper.Listener callback = null;
    public static  ClickTask clickTask;// 单击任务

    public MediaButtonReceiver() {
        timer = new Timer(true);
        // The listener is read once, when the receiver is created; later changes to
        // BrowserHelper's listener are not seen, and if it is null every key event is skipped.
        callback = BrowserHelper.getInstance().listener;
    }

    @SuppressLint("HandlerLeak")
    public Handler clickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {//单击
                ((MusicService.HeadsetListener)callback).onSongPlay();
            } else if (msg.what == 2) {//双击
                ((MusicService.HeadsetListener)callback).onSongNext();
            } else if (msg.what == 3) {//三连击
                ((MusicService.HeadsetListener)callback).onSongPrevious();
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("ksdinf","onReceive");
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (callback != null) {
                try {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        // The count is shared with ClickTask on the Timer thread.
                        synchronized (MediaButtonReceiver.class) {
                            // For example, releases at 0, 300 and 600 ms take the count to 1 and
                            // then 2, and the third resets it and calls onSongPrevious. Releases
                            // at 0 and 300 ms leave 2 for the task at 1000 ms, which leads to
                            // onSongNext.
                            if (clickCount == 0) {
                                clickCount += 1;
                                clickTask = new ClickTask();
                                timer.schedule(clickTask, 1000);
                            } else if (clickCount == 1) {
                                clickCount += 1;
                            } else if (clickCount == 2) {
                                clickCount = 0;
                                // Cancelling the pending task stops it from also reporting a
                                // single or double click for this burst.
                                clickTask.cancel();
                                ((MusicService.HeadsetListener)callback).onSongPrevious();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        // Runs for every intent, matched or not; for an ordered broadcast it stops delivery to
        // lower-priority receivers.
        abortBroadcast();
    }

    public final class ClickTask extends TimerTask {
        public void run() {
            try {
                synchronized (MediaButtonReceiver.class) {
                    if (clickCount == 1) {
                        clickHandler.sendEmptyMessage(1);
                    } else if (clickCount == 2) {
                        clickHandler.sendEmptyMessage(2);
                    }
                    // Reset inside the lock, so a release that arrives while the task runs starts
                    // a fresh burst.
                    clickCount = 0;
                }
            } catch (Exception ignored) {
            }
        }
   }
}
