/*
 * Shows the stored tracks in a list, or an empty panel with a scan button when there are none. On
 * view creation it loads the tracks into the shared music list, builds a MusicListAdapter, mirrors
 * the list into the shared play list when tab 0 is current, and registers an EventBus listener.
 * That listener refreshes rows on "setPos", shows the found count on "scanMusic", and on
 * "scanMusicEnd" reveals the list and rebuilds the play list and adapter, with each change posted
 * to the UI thread. A context menu removes one track from both the database and the shared list.
 */
package app.equalizer;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.zj.ruokeplayer.R;
import com.zj.ruokeplayer.model.GlobalConstant;
import com.zj.ruokeplayer.model.Music;

import app.core.EventBus;

import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class MusicListFragment extends Fragment {

    public ListView musicListView;
    public static final int DEFAULT_INDEX = 0;
    public LinearLayout emptyLayout;
    public Button scanButton;
    public TextView scanStatusText;
    public MusicListAdapter adapter;
    /**
     * Kept so onDestroyView can remove this same instance from the bus.
     */
    public EventBus.EventListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_audio, container, false);
        musicListView = view.findViewById(R.id.audio_list);
        emptyLayout = view.findViewById(R.id.empty_holder);
        scanButton = view.findViewById(R.id.btn_scan);
        scanStatusText = view.findViewById(R.id.scan_status);
        // Tracks stored through LitePal replace the shared list (a view made again in the same
        // process would else list them twice), which is then sorted by name. A failed query is
        // ignored and leaves the list unsorted.
        List<Music> musicList = GlobalConstant.getMusicList();
        List<Music> storedList = null;
        try {
            storedList = LitePal.findAll(Music.class);
        } catch (Exception ignored) { }
        if (storedList != null) {
            musicList.clear();
            musicList.addAll(storedList);
            Collections.sort(musicList, new MusicNameComparator());
        }
        // The empty-or-list choice is made once here; afterwards only the scanMusicEnd handler
        // switches to the list.
        if (musicList.isEmpty()) {
            musicListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // The scan button is wired only when there is nothing to show.
            scanButton.setOnClickListener(new ScanMusicClickListener(this));
        } else {
            musicListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
        // With the adapter built first, the refresh inside syncPlayList can notify it and scroll
        // to the play index.
        setupAdapter();
        syncPlayList();

        EventBus.getInstance();
        listener = event -> {
            // Scan events are posted from a background thread, so every view change below goes
            // through runOnUiThread.
            if ("setPos".equals(event.getCommand())) {
                if (SPUtils.getInstance("data").getInt("currentTabIndex") == 0) {
                    ThreadUtils.runOnUiThread(() -> {refreshList();});
                }
            } else if ("scanMusic".equals(event.getCommand())) {
                ThreadUtils.runOnUiThread(() -> {scanStatusText.setText(
                        "已经发现歌曲: " + event.getData() + " 首");
                });
            } else if ("scanMusicEnd".equals(event.getCommand())) {
                ThreadUtils.runOnUiThread(() -> {
                    // The list is revealed only if the scan kept at least one track; otherwise the
                    // empty panel stays.
                    if (!GlobalConstant.getMusicList().isEmpty()) {
                        musicListView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }
                    syncPlayList();
                    // A new adapter is built rather than notifying the old one, which also
                    // re-registers the scroll and click listeners.
                    setupAdapter();
                });
            }
        };
        // Removed again when the view is destroyed, so a view made again adds the only one.
        EventBus.listeners.add(listener);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.listeners.remove(listener);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Group 1, id 1, order 1; onContextItemSelected matches on the id 1.
        menu.add(1, 1, 1, "从列表删除");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The adapter wraps the shared music list, so this adapter position is also the index into
        // that list.
        int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;

        if (item.getItemId() == 1) {
            // The database row is deleted before removing from memory, because the delete fetches
            // the track by this index, and after the removal that index would point to the next
            // track.
            GlobalConstant.getMusicList().get(position).delete();
            GlobalConstant.getMusicList().remove(position);
            adapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * Copies the music list into the play list so play positions match list positions; this
     * happens only when tab 0 is current, which is also the default when nothing is saved.
     */
    public void syncPlayList() {
        if (SPUtils.getInstance("data").getInt("currentTabIndex", 0) == 0) {
            GlobalConstant.getPlayList().clear();
            GlobalConstant.getPlayList().addAll(GlobalConstant.getMusicList());
            refreshList();
        }
    }

    public void setupAdapter() {
        List<Music> musicList = GlobalConstant.getMusicList();
        adapter = new MusicListAdapter(musicList, getActivity(), musicListView);
        musicListView.setAdapter(adapter);
        musicListView.setOnCreateContextMenuListener(this);
    }

    public void refreshList() {
        int tabIndex = SPUtils.getInstance("data").getInt("currentTabIndex", 0);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (tabIndex == 0) {
            // The default of -1 means nothing has been played yet, so no scroll happens.
            int index = SPUtils.getInstance("data").getInt("currentPlayIndex", -1);
            if (index >= 0 && musicListView != null) {
                // Places the playing row one third of the app screen height below the top of the
                // list.
                musicListView.setSelectionFromTop(index, ScreenUtils.getAppScreenHeight()/3);
            }
        }
    }
}
