/*
 * Drives the tone page's pre-gain slider, differential surround switch and stereo width switch in
 * turn, and after each one checks the text the page shows, the config saved under configData and
 * the shared ToneProcessor singleton that the opened config was loaded into. Pre-gain is checked
 * end to end by running a PCM buffer through the processor.
 */
package app.equalizer;

import static app.equalizer.TonePage.drag;
import static app.equalizer.TonePage.saved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.tone.ToneProcessor;

/** Creates a ToneProcessor: must end within 5 s of it (expiry check). */
@RunWith(RobolectricTestRunner.class)
public class PreGainSurroundWidthTest {

    /** Pre-gain, differential surround and stereo width: each control is saved and reaches the processor. */
    @Test
    public void controlsChangeSavedConfigAndProcessor() {
        EqualizerFragment page = TonePage.open("{\"enabledEq\":false,\"preGain\":1.0}");
        ToneProcessor processor = ToneProcessor.getInstance();
        // 4096 bytes of 16-bit little-endian samples: the loop writes 1024 pairs with every sample
        // 16000, so the output at any offset depends only on the settings.
        byte[] in = new byte[4096];
        ByteBuffer pcm = ByteBuffer.wrap(in).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 1024; i++) {
            pcm.putShort((short) 16000).putShort((short) 16000);
        }

        drag(page.preGainSeek, 50);
        assertEquals("0.5", page.preGainText.getText().toString());
        assertEquals(0.5f, saved().getFloatValue("preGain"), 0f);
        // Byte offset 400 is frame 100, first sample of the pair. With every input 16000 and
        // pre-gain 0.5, the expected value is 16000 × 0.5 × 0.06 = 480, within 1.5.
        short out = ByteBuffer.wrap(processor.processAudio(in, in.length)).order(ByteOrder.LITTLE_ENDIAN).getShort(400);
        assertEquals(16000 * 0.5 * 0.06, out, 1.5);

        page.diffSurroundSwitch.performClick();
        assertEquals(View.VISIBLE, page.diffSurroundLayout.getVisibility());
        drag(page.diffSurroundDelaySeek, 10);
        page.diffSurroundDirectionBox.performClick();
        JSONObject config = saved();
        assertTrue(config.getBooleanValue("enabledDiffSurround"));
        assertEquals(10, config.getIntValue("diffSurroundDelay"));
        assertTrue(config.getBooleanValue("diffSurroundDirection"));
        // A delay setting of 10 gives the processor's delay line a length of 441.
        assertEquals(441, processor.diffSurround.delayLength);

        page.stereoWidthSwitch.performClick();
        assertEquals(View.VISIBLE, page.stereoWidthLayout.getVisibility());
        drag(page.stereoWidthSeek, 150);
        assertEquals("1.5", page.stereoWidthText.getText().toString());
        config = saved();
        assertTrue(config.getBooleanValue("enabledStereoWidth"));
        assertEquals(1.5f, config.getFloatValue("stereoWidth"), 0f);
        assertEquals(1.5f, processor.stereoWidener.width, 0f);
    }
}
