/*
 * Drives MainActivity's two-press exit through real key events. A first back press shows a warning
 * toast and leaves the activity running. The test then waits for the static backPressedOnce flag
 * to clear. After that, one press only warns again, and a second press straight after it finishes
 * the activity.
 */
package com.zj.ruokeplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityBackTest {

    static void pressBack(MainActivity activity) {
        // The down and up events are sent as a pair, as a real key would send them, so the test
        // holds whichever of the two the activity acts on.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Back once only warns, also once its 2 s window has passed; back again within the window ends the main screen. */
    @Test
    public void backTwiceEndsBackOnceDoesNot() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();

        pressBack(activity);
        assertFalse(activity.isFinishing());
        assertEquals("再按一次退出程序！", ShadowToast.getTextOfLatestToast());
        // Polls for at most 300 × 10 ms = 3 s and stops as soon as the flag clears, which is meant
        // to be the end of the 2 s window.
        for (int i = 0; i < 300 && MainActivity.backPressedOnce; i++) {
            Thread.sleep(10);
        }
        pressBack(activity);
        assertFalse(activity.isFinishing());

        // This press comes while the flag set by the press just before it is still on, so it
        // counts as the second press.
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }
}
