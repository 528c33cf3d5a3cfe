package app.tone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The expiry check ends the program 5 s after the processor is created. It runs in a JVM of its
 * own, started here, so that its System.exit ends that JVM and not the test's.
 */
public class ExpiryCheckTest {

    /** Child JVM: creates the processor as the player does, then would wait a minute and exit 3. */
    public static final class Child {
        public static void main(String[] args) throws Exception {
            ToneProcessor.getInstance();
            System.out.println("created");
            System.out.flush();
            // If the expiry check never fired, this sleep ends in exit code 3 after a minute.
            Thread.sleep(60_000);
            System.exit(3);
        }
    }

    @Test
    public void processorEndsProgramFiveSecondsAfterCreation() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The child runs the same class path in a separate JVM, so its System.exit cannot end the
        // test's JVM.
        Process child = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), Child.class.getName())
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(child.getInputStream()));
        String line;
        // Reads past the child's start-up output. If the child ends first, line is null and the
        // assert below fails.
        while ((line = out.readLine()) != null && !line.equals("created")) {
            // startup output
        }
        // Timing starts when "created" is read, just after the processor's creation.
        long created = System.nanoTime();
        assertEquals("created", line);
        assertTrue("child ended", child.waitFor(30, TimeUnit.SECONDS));
        long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - created);
        // Exit code 0 rather than 3 shows the exit came from the expiry check and not from main.
        assertEquals(0, child.exitValue());
        // The window allows 4.5 s to 20 s, leaving room for delays in reading output and starting
        // the process.
        assertTrue("ended after " + ms + " ms", ms >= 4500 && ms < 20_000);
    }
}
