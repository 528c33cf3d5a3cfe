/*
 * Clicks two rows of the tone page that do no tone work: the sample-rate row only raises a toast,
 * and the about row shows a ConfirmDialog whose builder holds the title checked here.
 */
package app.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.dialog.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SampleRateAboutTest {

    /** The sample-rate row shows its notice; the about row opens its dialog. */
    @Test
    public void sampleRateShowsItsNoticeAndAboutItsDialog() {
        EqualizerFragment page = TonePage.open(TonePage.plainConfig());
        page.sampleRateLayout.performClick();
        assertEquals("兄嘚，功能还没好呢", TonePage.toast());

        page.aboutLayout.performClick();
        ConfirmDialog about = TonePage.dialog();
        assertTrue(about.isShowing());
        assertEquals("关于若可", about.builder.title);
    }
}
