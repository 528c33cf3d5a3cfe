/*
 * Binds a list of Music tracks to ListView rows, showing title, artist, formatted duration and a
 * cover thumbnail. It also highlights the row at the saved play index when the saved tab index is
 * 0. The constructor creates a ThumbnailLoader over the same list and registers the adapter as the
 * list's scroll and item-click listener. Scroll callbacks record the visible range; the first
 * scroll that has visible rows, and each return to idle, ask the loader for covers in that range,
 * while any other scroll state cancels its running tasks. A tap starts playback at that position
 * and redraws the rows.
 */
package app.equalizer;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zj.ruokeplayer.AppHelpers;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPUtils;
import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.R;
import com.zj.ruokeplayer.model.Music;

import app.files.ThumbnailLoader;
import timeutil.TimeFormatUtils;

import java.util.List;

public final class MusicListAdapter extends BaseAdapter implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * Shared with the ThumbnailLoader and indexed directly by list position in getView, getItem
     * and onItemClick.
     */
    public List<Music> musicList;
    public ThumbnailLoader coverLoader;
    public Context context;
    /**
     * Cleared after the first onScroll with visible rows has asked for covers; nothing shown sets
     * it back to true.
     */
    public boolean needsPreload = true;
    /**
     * Half-open range of positions from the last onScroll, e.g. first 5 with 8 visible gives 5 and
     * 13; reused when scrolling stops.
     */
    public int firstVisible = 0, lastVisible = 0;

    public MusicListAdapter(List<Music> list, Context context, ListView listView) {
        musicList = list;
        this.context = context;
        coverLoader = new ThumbnailLoader(listView, context, list);
        // Registering here means a later adapter built for the same ListView takes over both
        // listeners.
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Bitmap cacheBitmap;
        // A new row is inflated and its child views cached in a ViewHolder tag; a recycled row
        // reads them back from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.music_item, null);

            viewHolder = new ViewHolder();
            viewHolder.cover = convertView.findViewById(R.id.icon_music_cover);
            viewHolder.title = convertView.findViewById(R.id.music_title);
            viewHolder.artist = convertView.findViewById(R.id.music_artist);
            viewHolder.duration = convertView.findViewById(R.id.music_duration);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(AppHelpers.toText(musicList.get(index).getMusicName(), "未知名"));
        viewHolder.artist.setText(AppHelpers.toText(musicList.get(index).getMusicArtist(), "未知名"));
        viewHolder.duration.setText(TimeFormatUtils.formatTime(AppHelpers.toInt(
                musicList.get(index).getMusicDuration())));

        // Tags the cover view with the track path, the same key used for the cached bitmap lookup
        // below.
        viewHolder.cover.setTag(musicList.get(index).getMusicPath());

        cacheBitmap = coverLoader.getBitmap(musicList.get(index).getMusicPath());
        // Without a cached cover, the launcher icon is set so a recycled row never keeps the
        // previous track's image.
        if (cacheBitmap == null) {
            viewHolder.cover.setImageResource(R.mipmap.ic_launcher);
        } else {
            viewHolder.cover.setImageBitmap(cacheBitmap);
        }
        // Both branches set a colour, so a recycled row cannot carry a highlight from another
        // position.
        if (SPUtils.getInstance("data").getInt("currentTabIndex") == 0 &&
                index == SPUtils.getInstance("data").getInt("currentPlayIndex")) {
            convertView.setBackgroundColor(ColorUtils.getColor(R.color.palette_main_4));
        } else {
            convertView.setBackgroundColor(ColorUtils.getColor(R.color.white));
        }
        return convertView;
    }

    public final class ViewHolder {
        public TextView title, artist, duration;
        public ImageView cover;
    }

    @Override
    public int getCount() {
        return musicList.size();
    }

    @Override
    public Object getItem(final int pos) {
        return musicList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return pos;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        firstVisible = firstVisibleItem;
        lastVisible = firstVisibleItem + visibleItemCount;
        // visibleItemCount is 0 before the first layout, so the initial cover load waits until
        // rows exist.
        if (needsPreload && visibleItemCount > 0) {
            coverLoader.loadImages(firstVisibleItem, lastVisible);
            needsPreload = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Covers load only when scrolling stops; touch scrolling and flinging cancel running tasks
        // with cancel(false), which does not interrupt them.
        if (scrollState == SCROLL_STATE_IDLE) {
            coverLoader.loadImages(
                    firstVisible,
                    lastVisible
            );
        } else {
            if (coverLoader.runningTasks != null) {
                for (ThumbnailLoader.LoadTask task : coverLoader.runningTasks) {
                    task.cancel(false);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long l) {
        // Relies on the static binder already being set; a null binder would throw here.
        MainActivity.serviceBinder.playAt(pos);
        // Redraws every row so each re-reads the saved play index for its highlight.
        notifyDataSetChanged();
    }
}
