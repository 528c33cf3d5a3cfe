/*
 * Keeps the play screen's seek bar, time labels, title, artist and play/pause icon in step with
 * status broadcasts. The constructor finds all views on the given activity, so it must be created
 * after that activity's layout is set, and it hands itself to a PlaySeekBarListener. Each
 * "MusicService.ACTION_CONTROL" broadcast carries a JSON CurrentPlay, from which the duration,
 * position, icon and text are set.
 */
package com.zj.ruokeplayer.receive;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.zj.ruokeplayer.R;
import com.zj.ruokeplayer.model.CurrentPlay;

import timeutil.TimeFormatUtils;

import listener.PlaySeekBarListener;

public class PlayUIReceiver extends BroadcastReceiver {

    /**
     * While true, broadcasts leave the seek bar progress and the elapsed-time text alone; the
     * maximum and the duration label are still updated.
     */
    public boolean tracking=false;
    public TextView currentTimeView;
    public SeekBar seekBar;
    public TextView durationView;
    public TextView titleView;
    public TextView artistView;
    public XUIAlphaImageButton playButton;
    public Activity activity;

    public PlayUIReceiver(Activity activity){
        this.activity=activity;
        currentTimeView=this.activity.findViewById(R.id.text_view_sec);
        seekBar=this.activity.findViewById(R.id.seek_bar);
        durationView=this.activity.findViewById(R.id.text_view_duration);
        titleView=this.activity.findViewById(R.id.text_song_title);
        artistView=this.activity.findViewById(R.id.text_song_artist);
        playButton=this.activity.findViewById(R.id.playPauseButton);

        // Selecting the title lets a marquee-ellipsized TextView scroll long names.
        titleView.setSelected(true);
        seekBar.setOnSeekBarChangeListener(new PlaySeekBarListener(this));
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("MusicService.ACTION_CONTROL")) {
            String play=intent.getStringExtra("currentPlay");
            CurrentPlay currentPlay= JSON.parseObject(play,CurrentPlay.class);
            // Duration and position go straight into the seek bar. For example, a duration of
            // 245000 and a position of 60000 put the thumb at about a quarter, and the same
            // numbers are formatted for the two labels.
            seekBar.setMax(currentPlay.getDuration());
            durationView.setText(TimeFormatUtils.formatTime(currentPlay.getDuration()));
            if (!tracking) {
                seekBar.setProgress(currentPlay.getCurrentPosition());
                currentTimeView.setText(TimeFormatUtils.formatTime(currentPlay.getCurrentPosition()));
            }

            if (currentPlay.isPlaying()) {
                playButton.setImageResource(R.drawable.ic_pause_white_24dp);
            } else {
                playButton.setImageResource(R.drawable.ic_play_arrow_white_24dp);
            }
            // Title and artist change only when media info is present and the name is non-empty;
            // an empty singer shows the fixed fallback text instead.
            if (currentPlay.getMediaInfo()!=null && !StringUtils.isEmpty(currentPlay.getName())) {
                // Skipping an identical setText keeps the view from being reset on each status
                // broadcast.
                if (!titleView.getText().equals(currentPlay.getName())) {
                    titleView.setText(currentPlay.getName());
                }
                if(StringUtils.isEmpty(currentPlay.getSonger())){
                    artistView.setText("为发烧友而生");
                }else {
                    artistView.setText(currentPlay.getSonger());
                }
            }

        }else if(intent.getAction().equals("MusicService.fft_data")){
            double[] fftx  = intent.getDoubleArrayExtra("x");
            double[] ffty = intent.getDoubleArrayExtra("y");
        }

    }
}
