package com.zj.jplayercore.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Creates a ToneProcessor: must end within 5 s of it (expiry check). */
@RunWith(RobolectricTestRunner.class)
public class JPlayerEffectTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String BYPASS = "{\"enabledEq\":false,\"preGain\":1.0}";

    /** The stored config decides the chain: bypass is pre-gain only, the delay reverb changes it. */
    @Test
    public void storedEffectChangesOutput() throws Exception {
        PlayerFixture f = new PlayerFixture(tmp.getRoot());
        // The player is created after the store is written, so it starts from the bypass config.
        SPUtils.getInstance("data").put("configData", BYPASS);
        f.createPlayer();
        byte[] bypass = f.play();

        // The bypass JSON with the delay reverb switched on; the replace hits its only closing
        // brace.
        SPUtils.getInstance("data").put("configData", BYPASS.replace("}", ",\"enabledDelayReverb\":true}"));
        // Reloads from the store, so the second play runs the new chain on the same player.
        f.player.loadToneConfig();
        byte[] echo = f.play();

        assertEquals(f.pcm.length, bypass.length);
        assertEquals(f.pcm.length, echo.length);
        // Bypass went through processAudio: every sample scaled by the pre-gain factor 1.0 * 0.06
        // (within rounding).
        ByteBuffer in = ByteBuffer.wrap(f.pcm).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer out = ByteBuffer.wrap(bypass).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < f.pcm.length; i += 2) {
            // Tolerance 1.5 covers rounding the scaled sample back to a short.
            assertEquals(in.getShort(i) * 0.06, out.getShort(i), 1.5);
        }
        assertFalse(Arrays.equals(bypass, echo));
        // After the 75 ms delay the echo adds to the signal: it is not just a level change.
        ByteBuffer e = ByteBuffer.wrap(echo).order(ByteOrder.LITTLE_ENDIAN);
        int changed = 0;
        // Starts at frame 8000 (4 bytes per frame), well past the 3307-frame delay, so the echo
        // has reached every compared sample.
        for (int i = 8000 * 4; i < f.pcm.length; i += 2) {
            // A sample counts as changed when it is more than 2 away from half the bypass level.
            if (Math.abs(e.getShort(i) - out.getShort(i) * 0.5) > 2) changed++;
        }
        assertTrue(changed > 1000);
    }
}
