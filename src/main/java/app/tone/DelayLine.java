/*
 * Delays a float stream by delayLength samples, using a list as a first-in first-out queue; buffer
 * and delayLength must be set before use, and the first delayLength calls return 0.
 */
package app.tone;

import java.util.ArrayList;

public final class DelayLine {

    public ArrayList buffer;
    public int delayLength;

    public int filled;

    public int sampleRate;

    public DelayLine() {
        filled = 0;
        sampleRate = 44100;
    }

    public final float delay(float v) {
        try {
            // With delayLength 3, the inputs a, b, c, d give 0, 0, 0, a.
            if (filled >= delayLength) {
                Float ret = (Float) buffer.get(0);

                if (buffer.size() >= delayLength) {
                    buffer.remove(0);
                }

                buffer.add(v);
                return ret;
            }

            buffer.add(v);
            filled++;
            return 0.0f;
        }
        catch (Exception e) {
            // Pass the input through when the buffer cannot be used.
            return v;
        }
    }
}
