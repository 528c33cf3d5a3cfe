/*
 * Checks every effect switch on the tone page against the audio path. Turning a switch on must
 * show its settings view, save its flag and make ToneProcessor's output differ from the plain
 * output for the same PCM block. Turning it off must hide the view, clear the flag and give the
 * plain output byte for byte. One generated sine block and one reference result serve all the
 * switches.
 */
package app.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;

import com.zj.jplayercore.model.ToneConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.function.Predicate;

import app.tone.ToneProcessor;

@RunWith(RobolectricTestRunner.class)
public class EffectSwitchesTest {

    /** 4096 stereo frames of a 440 Hz tone, 16-bit little endian. */
    private static byte[] tone() {
        // Four bytes per frame: two channels of two bytes each.
        byte[] pcm = new byte[4096 * 4];
        for (int i = 0; i < 4096; i++) {
            // An amplitude of 16000 stays inside the short range, so the cast never wraps.
            short s = (short) (16000 * Math.sin(2 * Math.PI * 440 * i / 44100.0));
            for (int c = 0; c < 2; c++) {
                // The low byte comes first, then the high byte, and both channels are written
                // identically.
                pcm[i * 4 + c * 2] = (byte) s;
                pcm[i * 4 + c * 2 + 1] = (byte) (s >> 8);
            }
        }
        return pcm;
    }

    private static void check(Switch effect, View settings, Predicate<ToneConfig> enabled, byte[] pcm, byte[] plain) {
        effect.setChecked(true);
        assertEquals(View.VISIBLE, settings.getVisibility());
        assertTrue(enabled.test(TonePage.savedConfig()));
        // The only check on the sound is that it differs from plain; what the effect does to it is
        // not tested.
        assertFalse(Arrays.equals(plain, ToneProcessor.getInstance().processAudio(pcm, pcm.length)));
        effect.setChecked(false);
        assertEquals(View.GONE, settings.getVisibility());
        assertFalse(enabled.test(TonePage.savedConfig()));
        // Switching off must give the plain bytes exactly, so the effect's state cannot carry into
        // later blocks unnoticed.
        assertTrue(Arrays.equals(plain, ToneProcessor.getInstance().processAudio(pcm, pcm.length)));
    }

    /** Each effect switch shows its settings, saves its flag and changes what the player outputs. */
    @Test
    public void eachEffectSwitchSavesItsFlagAndChangesTheOutput() {
        byte[] pcm = tone();
        EqualizerFragment page = TonePage.open(TonePage.plainConfig());
        // Processed with every effect off, from the plain config, to serve as the reference for
        // each check.
        byte[] plain = ToneProcessor.getInstance().processAudio(pcm, pcm.length);
        check(page.delayReverbSwitch, page.delayReverbLayout, ToneConfig::isEnabledDelayReverb, pcm, plain);
        check(page.manfredSwitch, page.manfredLayout, ToneConfig::isEnabledManfredReverb, pcm, plain);
        check(page.stereoReverbSwitch, page.stereoReverbLayout, ToneConfig::isEnabledStereoReverb, pcm, plain);
        check(page.phaserSwitch, page.phaserLayout, ToneConfig::isEnabledPhaser, pcm, plain);
        check(page.flangerSwitch, page.flangerLayout, ToneConfig::isEnabledFlanger, pcm, plain);
        check(page.stereoPannerSwitch, page.stereoPannerLayout, ToneConfig::isEnabledStereoPanner, pcm, plain);
        // a centred pan changes nothing: the pan is moved to the right first
        TonePage.drag(page.panSeek, 15);
        check(page.panSwitch, page.panLayout, ToneConfig::isEnabledPan, pcm, plain);
        check(page.resonatorSwitch, page.harmonicsList, ToneConfig::isEnabledResonator, pcm, plain);
    }
}
