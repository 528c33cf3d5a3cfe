/*
 * Tests the library tab on three tracks that are placed and registered with the test MediaStore
 * before each test. scan() hosts a fresh fragment, taps scan and waits for the list to show.
 * Results are checked in the rendered rows, the shared GlobalConstant music list and the LitePal
 * Music table. freshProcess clears the lists and preferences but not that table, which is what
 * lets a simulated restart reload tracks.
 */
package app.equalizer;

import static app.equalizer.LibraryHost.*;
import static com.zj.ruokeplayer.service.PlaybackHost.runUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.zj.ruokeplayer.R;
import com.zj.ruokeplayer.model.GlobalConstant;
import com.zj.ruokeplayer.model.Music;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.core.EventBus;
import app.dialog.ConfirmDialog;

@RunWith(RobolectricTestRunner.class)
public class MusicListFragmentTest {

    @Before
    public void storageWithTracks() throws Exception {
        freshProcess();
        grantStorage();
        startMediaStore();
        // Jingle, at 500,000 bytes, is the smallest file and never appears in a listing, so it is
        // under the size limit. Zebra's "<unknown>" artist is shown as "未知艺术家".
        register(place("Music/zebra.mp3", 900_000), "Zebra", "<unknown>", 245_000);
        register(place("Music/apple.flac", 4_000_000), "Apple", "Band", 185_000);
        register(place("Music/jingle.mp3", 500_000), "Jingle", "Band", 120_000);
    }

    /**
     * Joins the title, artist and duration of each row built by getView, so a whole list compares
     * as one string.
     */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.music_title)).getText() + " / "
                    + ((TextView) row.findViewById(R.id.music_artist)).getText() + " / "
                    + ((TextView) row.findViewById(R.id.music_duration)).getText());
        }
        return rows;
    }

    static MusicListFragment scan() throws Exception {
        MusicListFragment fragment = new MusicListFragment();
        host(fragment);
        // Before any scan, a process with no stored tracks shows the empty layout.
        assertEquals(View.VISIBLE, fragment.emptyLayout.getVisibility());
        fragment.scanButton.performClick();
        // The scan completes later; runUntil polls until the list view becomes visible, with a
        // limit of 3000.
        runUntil(() -> fragment.musicListView.getVisibility() == View.VISIBLE, 3000);
        return fragment;
    }

    /** A scan keeps the files over the size limit, sorted, with their durations and status. */
    @Test
    public void scanListsTracksSortedWithDurations() throws Exception {
        MusicListFragment fragment = scan();
        assertEquals(View.GONE, fragment.emptyLayout.getVisibility());
        // Durations come from the registered milliseconds: 185,000 ms is 3 min 5 s and 245,000 ms
        // is 4 min 5 s. Sorted by title, Apple comes first.
        assertEquals("[Apple / Band / 03:05, Zebra / 未知艺术家 / 04:05]", rows(fragment.musicListView).toString());
        assertEquals("已经发现歌曲: 2 首", fragment.scanStatusText.getText().toString());
        assertEquals(2, LitePal.findAll(Music.class).size());
    }

    /** The list comes back from the store, once, when the screen or the whole app restarts. */
    @Test
    public void listSurvivesRestart() throws Exception {
        scan();
        // The first check covers a new fragment in the same process. After freshProcess empties
        // the shared lists, the same rows must come back from the store.
        MusicListFragment again = new MusicListFragment();
        host(again);
        assertEquals("[Apple / Band / 03:05, Zebra / 未知艺术家 / 04:05]", rows(again.musicListView).toString());
        freshProcess();
        MusicListFragment fragment = new MusicListFragment();
        host(fragment);
        assertEquals(View.VISIBLE, fragment.musicListView.getVisibility());
        assertEquals("[Apple / Band / 03:05, Zebra / 未知艺术家 / 04:05]", rows(fragment.musicListView).toString());
    }

    /** "从列表删除" in a row's context menu removes the track from the list and the store. */
    @Test
    public void removingTrackRemovesItFromListAndStore() throws Exception {
        MusicListFragment fragment = scan();
        FragmentActivity activity = fragment.getActivity();
        // Row 0 is Apple. Menu item id 1 is passed through the activity with menu info pointing at
        // position 0, as a long-press on that row would supply.
        View row = fragment.musicListView.getAdapter().getView(0, null, fragment.musicListView);
        AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(row, 0, 0);
        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(1) {
            @Override
            public AdapterView.AdapterContextMenuInfo getMenuInfo() {
                return info;
            }
        });
        assertEquals("[Zebra / 未知艺术家 / 04:05]", rows(fragment.musicListView).toString());
        // The track leaves both the shared in-memory list and the stored table, so only Zebra is
        // left.
        assertEquals(1, GlobalConstant.getMusicList().size());
        assertEquals("Zebra", LitePal.findAll(Music.class).get(0).getMusicName());
    }

    /** "重建媒体库" on the tone page can be declined: "取消" keeps the stored tracks. */
    @Test
    public void rescanCanBeDeclined() throws Exception {
        MusicListFragment fragment = scan();
        EqualizerFragment tonePage = new EqualizerFragment();
        // The tone page is added but held at CREATED, so no view is made for it; the listener only
        // gets the fragment to show its dialog from.
        fragment.getParentFragmentManager().beginTransaction().add(tonePage, "tone")
                .setMaxLifecycle(tonePage, Lifecycle.State.CREATED).commitNow();
        new RescanClickListener(tonePage).onClick(null);
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // The confirm dialog must show its negative button, and tapping it must leave both scanned
        // tracks stored.
        assertEquals(View.VISIBLE, dialog.negativeButton.getVisibility());
        dialog.negativeButton.performClick();
        assertEquals(2, LitePal.findAll(Music.class).size());
    }

    /** A page whose view is made again (a tab switch, a turn of the screen) listens to the bus once. */
    @Test
    public void remadeViewListensOnce() {
        MusicListFragment fragment = new MusicListFragment();
        FragmentActivity activity = host(fragment);
        // Detaching and reattaching rebuilds the view on the same instance, so a single bus
        // listener shows that registration is not repeated.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(1, EventBus.listeners.size());
    }
}
