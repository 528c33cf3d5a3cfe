package app.equalizer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Process;
import android.widget.EditText;
import android.widget.Switch;

import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The app reads the time through TimeUtils: instrumented, it reads the test host's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.blankj.utilcode.util.TimeUtils")
public class SleepTimerTest {

    /** Opens the sleep timer dialog, enters the minutes and turns the timer on. */
    static Switch start(EqualizerFragment page, String minutes) {
        // Tapping the timer row opens the dialog that start() fills in.
        page.timerLayout.performClick();
        Dialog dialog = TonePage.latestDialog();
        ((EditText) dialog.findViewById(R.id.time)).setText(minutes);
        Switch timer = dialog.findViewById(R.id.timer_up);
        // Turning the switch on starts the timer and its worker thread.
        timer.setChecked(true);
        return timer;
    }

    /** A 1 minute timer ends the app once a minute has passed on the host's clock, not before. */
    @Test
    public void oneMinuteTimerEndsTheAppAfterThatMinute() throws InterruptedException {
        EqualizerFragment page = TonePage.open(TonePage.plainConfig());
        start(page, "1");
        Thread worker = MainActivity.workerThread;
        // At 59 s the minute is not up yet.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(59));
        // This real-time wait lets the worker read the moved clock before the checks run.
        Thread.sleep(600);
        assertTrue(worker.isAlive());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // The last second brings the clock to 60 s. The worker then ends the app and stops, and
        // join waits up to 2 s for that.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        worker.join(2000);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(page.requireActivity().isFinishing());
    }
}
