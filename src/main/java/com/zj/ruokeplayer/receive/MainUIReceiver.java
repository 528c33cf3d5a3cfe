/*
 * Routes player broadcasts to the music service binder and to the main screen's mini player bar.
 * Media keys and the custom actions music_next, music_toggle and music_prev call next, playPause
 * or previous on MainActivity.serviceBinder. A "MusicService.ACTION_CONTROL" broadcast carries a
 * JSON CurrentPlay that sets the play/pause icon and the title on the activity behind the context.
 * Storage mount and unmount actions only show toasts.
 */
package com.zj.ruokeplayer.receive;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.R;
import com.zj.ruokeplayer.model.CurrentPlay;

public class MainUIReceiver extends BroadcastReceiver {

    /**
     * Looked up again from the current activity on every control broadcast, so they point at that
     * activity's views.
     */
    public TextView titleView;
    public XUIAlphaImageButton playButton;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            int keyCode = event.getKeyCode();
            // Keys other than next, previous and play/pause reach default and are ignored.
            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_NEXT://下一首
                    MainActivity.serviceBinder.next();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS://上一首
                    MainActivity.serviceBinder.previous();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE://播放/暂停
                    MainActivity.serviceBinder.playPause();
                    break;
                default:
                    break;
            }
        }else if ("MusicService.ACTION_CONTROL".equals(action)) {
            Activity activity = ActivityUtils.getActivityByContext(context);
            // When the context does not lead to an activity there are no views to update, so the
            // broadcast is dropped.
            if (activity == null) return;
            String play = intent.getStringExtra("currentPlay");
            CurrentPlay currentPlay = JSON.parseObject(play,CurrentPlay.class);
            playButton = activity.findViewById(R.id.ib_tone_play);
            titleView = activity.findViewById(R.id.tvPlayTitleMiniBar);
            // The icon shows the action a tap would take: pause while playing, play otherwise.
            if (currentPlay.isPlaying()) {
                playButton.setImageResource(R.drawable.ic_pause_white_24dp);
            } else {
                playButton.setImageResource(R.drawable.ic_play_arrow_white_24dp);
            }
            // The title comes from the media info's name, not CurrentPlay's own name field, and is
            // only touched when that name is non-empty.
            if (currentPlay.getMediaInfo()!=null && !StringUtils.isEmpty(currentPlay.getMediaInfo().getName())) {
                // setText is skipped when the text already matches, so repeated status broadcasts
                // leave the view as it is.
                if (!titleView.getText().equals(currentPlay.getMediaInfo().getName())) {
                    titleView.setText(currentPlay.getMediaInfo().getName());
                }
            }
        }
        else if (Intent.ACTION_VIEW.equals(action)) {
            // 不做处理
        }
        else if ("music_next".equals(action)) {
            MainActivity.serviceBinder.next();
        }
        else if ("music_toggle".equals(action)) {
            MainActivity.serviceBinder.playPause();
        }
        else if ("music_prev".equals(action)) {
                MainActivity.serviceBinder.previous();
        }
        else if ("mounted".equals(action)) {// u盘插入
            // The mount point is the path part of the intent's data URI; an empty path shows no
            // toast.
            String path = intent.getData().getPath();
            if (!TextUtils.isEmpty(path) ) {
                ToastUtils.showShort("发现u盘" + path);
            }
        } else if ("unmounted".equals(intent.getAction())) {//移除事件
            ToastUtils.showShort("U盘拨出");
        }
    }
}
