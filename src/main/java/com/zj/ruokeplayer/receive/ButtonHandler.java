/*
 * A Handler that receives numeric codes from HeadsetButtonReceiver, which posts 2 for the
 * next-track key and 3 for the previous-track key. It dispatches on msg.what, and any exception
 * raised in a branch is caught and printed, so it never reaches the looper that delivered the
 * message.
 */
package com.zj.ruokeplayer.receive;

import android.os.Handler;
import android.os.Message;

public final class ButtonHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            // 每个分支的处理对象都为空，会抛出空指针异常
            if (msg.what == 1) {
                if (HeadsetButtonReceiver.pressCount == 0) {
                }
                throw new NullPointerException();
            }
            else if (msg.what == 2) {
                if (HeadsetButtonReceiver.pressCount == 0) {

                }
                throw new NullPointerException();
            }
            else if (msg.what == 3) {
                if (HeadsetButtonReceiver.pressCount == 0) {

                }
                throw new NullPointerException();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
