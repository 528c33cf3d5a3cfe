package timeutil;

import java.util.Locale;

/**
 * Formats player times for the now-playing screen.
 */
public final class TimeFormatUtils {

    private TimeFormatUtils() {
    }

    /**
     * Milliseconds as minutes and seconds, "mm:ss": 185000 gives "03:05". Minutes go past 59
     * rather than adding hours, so 3725000 gives "62:05".
     */
    public static String formatTime(int millis) {
        // Integer division drops the leftover milliseconds, so 185999 also gives "03:05".
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
