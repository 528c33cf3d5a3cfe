/*
 * Starts a one-minute sleep timer, switches it off again, and checks that the worker thread ends
 * and its static reference and autoExitMap entry are cleared. It then moves the clock two minutes
 * on to show that nothing ends the process or the activity.
 */
package app.equalizer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.widget.EditText;
import android.widget.Switch;

import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.model.GlobalConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.blankj.utilcode.util.TimeUtils")
public class SleepTimerOffTest {

    /** Turning the timer off stops its worker: the minute passes and the app goes on. */
    @Test
    public void turningTheTimerOffStopsIt() throws InterruptedException {
        EqualizerFragment page = TonePage.open(TonePage.plainConfig());
        Switch timer = SleepTimerTest.start(page, "1");
        Thread worker = MainActivity.workerThread;
        assertTrue(worker.isAlive());
        timer.setChecked(false);
        // Waits at most one second for the worker to end; the checks that follow fail if switching
        // off does not stop it in that time.
        worker.join(1000);
        assertFalse(worker.isAlive());
        assertNull(MainActivity.workerThread);
        assertNull(GlobalConstant.autoExitMap.get("time"));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(page.requireActivity().isFinishing());
    }
}
