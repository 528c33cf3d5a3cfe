/*
 * On a click, it asks for storage permission and records the answer in the "data" preferences; if
 * denied, it also shows a toast. If granted, it starts a daemon thread that rebuilds the shared
 * music list from the device media store. The thread walks audio rows sorted by title, keeps those
 * that pass the size, name and duration filters, and posts "scanMusic" with the running count
 * after each kept track. It then saves the whole list through LitePal and posts "scanMusicEnd",
 * the two events MusicListFragment reacts to.
 */
package app.equalizer;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import com.zj.ruokeplayer.AppHelpers;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zj.ruokeplayer.model.Event;
import com.zj.ruokeplayer.model.GlobalConstant;
import com.zj.ruokeplayer.model.Music;

import app.core.EventBus;

import java.util.List;

import org.litepal.LitePal;

public final class ScanMusicClickListener implements View.OnClickListener {

    public final MusicListFragment fragment;

    public ScanMusicClickListener(MusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PermissionUtils.permission("STORAGE").callback(new PermissionUtils.
                SimpleCallback() {
            @Override
            public void onGranted() {
                SPUtils.getInstance("data").put("hasPerm", true);
                Thread scanThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<Music> musicList = GlobalConstant.getMusicList();
                        // Earlier scan results are dropped, so each scan rebuilds the list from
                        // scratch.
                        musicList.clear();
                        if (musicList.isEmpty()) {
                            Cursor cursor = fragment.getActivity().getContentResolver()
                                    .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "title");
                            // Column indexes are looked up once, outside the row loop.
                            int titleIndex = cursor.getColumnIndex("title");
                            int artistIndex = cursor.getColumnIndex("artist");
                            int durationIndex = cursor.getColumnIndex("duration");
                            int pathIndex = cursor.getColumnIndex("_data");
                            int sizeIndex = cursor.getColumnIndex("_size");
                            int displayNameIndex = cursor.getColumnIndex("_display_name");
                            // On an empty cursor, moveToFirst leaves isAfterLast true, so the loop
                            // body never runs.
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                String title = cursor.getString(titleIndex);
                                String artist = cursor.getString(artistIndex);
                                String duration = cursor.getString(durationIndex);
                                String path = cursor.getString(pathIndex);
                                long size = cursor.getLong(sizeIndex);
                                String displayName = cursor.getString(displayNameIndex);
                                // skip small files, recordings and tracks shorter than a minute
                                if (size >= 800000L && !path.replace(title, "").toLowerCase().contains("record")
                                        && !displayName.contains("录音") && !title.contains("录音")
                                        && !displayName.contains("record") && !title.contains("record")
                                        && AppHelpers.toInt(duration) >= 60000) {
                                    // The media store's literal "<unknown>" artist becomes a
                                    // display fallback; duration stays a string and is parsed only
                                    // when shown.
                                    musicList.add(artist.equals("<unknown>")
                                            ? new Music(title, "未知艺术家", path, duration)
                                            : new Music(title, artist, path, duration));
                                    Event event = new Event();
                                    event.setCommand("scanMusic");
                                    // The data is the count kept so far, e.g. the third kept track
                                    // posts 3.
                                    event.setData(musicList.size());
                                    EventBus.getInstance().post(event);
                                }
                                cursor.moveToNext();
                            }
                            cursor.close();
                        }
                        // The save and the end event happen even when no track was kept, so the
                        // fragment still gets "scanMusicEnd".
                        LitePal.saveAll(musicList);
                        Event event = new Event();
                        event.setCommand("scanMusicEnd");
                        EventBus.getInstance().post(event);
                    }
                });
                // As a daemon, the scan thread does not keep the process alive on its own.
                scanThread.setDaemon(true);
                scanThread.start();
            }

            @Override
            public void onDenied() {
                SPUtils.getInstance("data").put("hasPerm", false);
                ToastUtils.showShort("您已经拒绝了权限");
            }
        }).request();
    }

}
