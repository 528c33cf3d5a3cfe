package audio;

/**
 * Output format shared by the engine.
 */
public final class AudioConstants {

    /**
     * Not final, so the rate can be changed at run time. The default is 44100 Hz.
     */
    public static int sampleRate = 44100;
}
