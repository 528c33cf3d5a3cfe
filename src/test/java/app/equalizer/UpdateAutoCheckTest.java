package app.equalizer;

import static com.zj.ruokeplayer.service.PlaybackHost.runUntil;

import com.blankj.utilcode.util.SPUtils;
import com.zj.jplayercore.model.ToneConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.fragment.app.FragmentActivity;

import app.core.SettingsStore;
import app.tone.ToneProcessor;

/** One test: the tone page starts the processor (expiry check), so the class ends within its 5 s. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAutoCheckTest {

    /** The tone page left within 3 s of opening it: its automatic update check does not run. */
    @Test
    public void leavingPageDropsAutoCheck() throws Exception {
        // Without MainActivity the warm-up is called here, and the settings store is set by hand.
        TonePage.warmUp();
        SettingsStore.instance = new SettingsStore(TonePage.app());
        // The automatic check is turned on, so only leaving the page can stop it.
        SPUtils.getInstance("data").put("isAutoUpdate", true);
        // what the playback service's player does first: the config loaded into the processor
        ToneConfig.loadToneConfig(TonePage.plainConfig());
        // Loads the config into the processor before the page exists, as the player would.
        ToneProcessor.getInstance().refresh();
        EqualizerFragment page = new EqualizerFragment();
        FragmentActivity host = LibraryHost.host(page);
        // The page is removed right after it is added, well within the 3 s delay.
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // Runs the looper for 3.3 s, past the 3 s delay. The test fails if the dropped check still
        // runs.
        runUntil(() -> false, 3300);
    }
}
