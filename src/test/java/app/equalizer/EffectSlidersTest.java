/*
 * Checks each effect slider on the tone page. It opens the page with a stored config, drags one
 * slider to a progress, then reads both the shown text and the value saved in the config. The
 * expected pairs pin each slider's scale. For example, progress 7 shows 0.7, 250 gives 0.25, 35
 * gives 0.35, and 5 on the flanger delay gives 0.005.
 */
package app.equalizer;

import static org.junit.Assert.assertEquals;

import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zj.jplayercore.model.ToneConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class EffectSlidersTest {

    /**
     * Drags the slider, then compares the label's exact text and the saved number, read through
     * the given getter, within 1e-6.
     */
    private static void check(SeekBar bar, TextView text, int progress, String shown,
                              Function<ToneConfig, Number> saved, float value) {
        TonePage.drag(bar, progress);
        assertEquals(shown, text.getText().toString());
        assertEquals(value, saved.apply(TonePage.savedConfig()).floatValue(), 1e-6f);
    }

    /** Each effect slider shows its value and saves it; the reverb mix starts from its own value. */
    @Test
    public void eachSliderShowsAndSavesItsValue() {
        ToneConfig stored = new ToneConfig();
        // The delay mix (0.2) and the Manfred mix (0.8) differ, so reading 0.8 back shows that the
        // reverb mix slider takes the Manfred value.
        stored.setDelayReverbMix(0.2f);
        stored.setManfredReverbMix(0.8f);
        EqualizerFragment page = TonePage.open(JSON.toJSONString(stored));
        assertEquals("0.8", page.reverbMixText.getText().toString());
        // Progress 8 for 0.8 means this slider counts in tenths.
        assertEquals(8, page.reverbMixSeek.getProgress());

        check(page.delayFeedbackSeek, page.delayFeedbackText, 7, "0.7", ToneConfig::getDelayReverbFeedback, 0.7f);
        check(page.delayMixSeek, page.delayMixText, 3, "0.3", ToneConfig::getDelayReverbMix, 0.3f);
        check(page.delayTimeSeek, page.delayTimeText, 250, "0.25", ToneConfig::getDelayReverbDelay, 0.25f);
        check(page.manfredDecaySeek, page.manfredDecayText, 8, "0.8", ToneConfig::getManfredReverbDecay, 0.8f);
        check(page.reverbMixSeek, page.reverbMixText, 2, "0.2", ToneConfig::getManfredReverbMix, 0.2f);
        check(page.stereoDampSeek, page.stereoDampText, 35, "0.35", ToneConfig::getStereoReverbDamp, 0.35f);
        // Dry is shown with two decimals, 0.80, unlike the one-decimal sliders.
        check(page.stereoDrySeek, page.stereoDryText, 80, "0.80", ToneConfig::getStereoReverbDry, 0.8f);
        check(page.stereoWetSeek, page.stereoWetText, 55, "0.55", ToneConfig::getStereoReverbWet, 0.55f);
        check(page.roomSizeSeek, page.roomSizeText, 75, "0.75", ToneConfig::getStereoReverbRoomSize, 0.75f);
        // Width progress 15 gives 1.5, so this slider is in tenths but can go past 1.
        check(page.stereoReverbWidthSeek, page.stereoReverbWidthText, 15, "1.5", ToneConfig::getStereoReverbWidth, 1.5f);
        check(page.phaserDepthSeek, page.phaserDepthText, 4, "0.4", ToneConfig::getPhaserDepth, 0.4f);
        check(page.phaserFeedbackSeek, page.phaserFeedbackText, 9, "0.9", ToneConfig::getPhaserFeedback, 0.9f);
        check(page.phaserRateSeek, page.phaserRateText, 5, "0.5", ToneConfig::getPhaserRate, 0.5f);
        check(page.flangerDelaySeek, page.flangerDelayText, 5, "0.005", ToneConfig::getFlangerDelay, 0.005f);
        check(page.flangerLfoSeek, page.flangerLfoText, 3, "0.3", ToneConfig::getFlangerLfoFreq, 0.3f);
        check(page.flangerWetSeek, page.flangerWetText, 6, "0.6", ToneConfig::getFlangerWet, 0.6f);
        // Pan can be negative: progress 5 both shows and saves -0.5.
        check(page.panSeek, page.panValueText, 5, "-0.5", ToneConfig::getPanValue, -0.5f);
        // Change time is stored as a whole number: progress 80 shows "80" and is compared as 80.0.
        check(page.pannerChangeTimeSeek, page.pannerChangeTimeText, 80, "80", ToneConfig::getStereoPannerChangeTime, 80);
        check(page.pannerPhaserRangeSeek, page.pannerPhaserRangeText, 3, "0.3", ToneConfig::getStereoPannerPhaserRange, 0.3f);
    }
}
