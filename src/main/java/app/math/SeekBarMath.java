package app.math;

/**
 * Maps slider steps to values in tenths: value = (progress + offset) / 10, so an offset of -300
 * on a 0-600 slider gives -30.0 to 30.0.
 */
public final class SeekBarMath {

    public static float fromProgress(int progress, int offset) {
        return (progress + offset) / 10f;
    }

    /**
     * This is the inverse of fromProgress. With offset -300, the value 1.25 gives round(12.5) =
     * 13, and 13 + 300 = 313.
     */
    public static int toProgress(float value, int offset) {
        return Math.round(value * 10) - offset;
    }
}
