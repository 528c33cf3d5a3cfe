/*
 * Runs a foreground service that plays entries of the shared play list through a JPlayer and
 * exposes its controls to bound clients through PlayerBinder. Each track change resolves the
 * static playIndex over GlobalConstant's play list, then resets, prepares and starts the player,
 * posts a "setPos" event and saves the index in the "data" preferences. Once a track is loaded, a
 * 500 ms timer broadcasts a CurrentPlay JSON snapshot and rebuilds the media notification. Track
 * completion, headset and notification buttons, and audio focus changes all feed back into the
 * same binder methods. The flags notStarted, wakeLockHeld, effectEnabled and focusNotRequested
 * keep the wake lock, loudness effect and audio focus in step with play state.
 */
package com.zj.ruokeplayer.service;

import json.JsonSettings;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;

import app.files.AudioFileFilter;
import app.files.BrowserHelper;

import app.core.EventBus;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zj.jplayercore.controller.JPlayer;
import com.zj.jplayercore.controller.MediaInfo;
import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.R;
import com.zj.ruokeplayer.model.CurrentPlay;
import com.zj.ruokeplayer.model.Event;
import com.zj.ruokeplayer.model.GlobalConstant;
import com.zj.ruokeplayer.model.Music;
import com.zj.ruokeplayer.model.PlayMode;
import com.zj.ruokeplayer.receive.MediaButtonReceiver;

import app.equalizer.FileSortComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import androidx.core.app.NotificationCompat;

/**
 * 音乐播放服务类
 */
public class MusicService extends Service {
    /**
     * Set to this in onCreate and passed as the Context for setWakeMode.
     */
    public MusicService instance;
    public AudioManager audioManager;
    /**
     * Built only on Android O and later; onDestroy abandons it only when it is non-null.
     */
    public AudioFocusRequest focusRequest;

    /**
     * True until a track has been loaded; while it is true, playPause loads the entry at playIndex
     * before starting instead of just resuming.
     */
    public boolean notStarted = true;
    /**
     * Lets requestAudioFocus ask only once; only a permanent focus loss sets it back to true.
     */
    public boolean focusNotRequested = true;
    /**
     * Set when a transient focus loss pauses a playing track, and read when focus is gained again.
     */
    public boolean resumeOnFocusGain = false;
    /**
     * Tracks whether setWakeMode has been applied, so start paths take the wake lock once and
     * pause paths release it once.
     */
    public boolean wakeLockHeld = false;

    public JPlayer mediaPlayer;
    public Music currentMusic;
    public PlayerBinder binder;
    public Timer statusTimer;
    /**
     * Index into GlobalConstant's play list, shared by the binder and the index helpers, and saved
     * as "currentPlayIndex".
     */
    public static int playIndex;

    public LoudnessEnhancer loudnessEnhancer;
    /**
     * Mirrors whether loudnessEnhancer is enabled, so each path switches it only when its state
     * actually changes.
     */
    public boolean effectEnabled = false;

    /**
     * Creates the effect on first use, bound to the player's current audio session, and enables
     * it; on later calls it only re-enables an effect that a pause or track change turned off.
     */
    public void setupLoudnessEnhancer() {
        if (loudnessEnhancer == null) {
            int sessionId = mediaPlayer.getAudioSessionId();
            loudnessEnhancer = new LoudnessEnhancer(sessionId);
            loudnessEnhancer.setEnabled(true);
            effectEnabled = true;
            // Target gain is in millibels, so 2600 is a 26 dB boost.
            loudnessEnhancer.setTargetGain(2600);
        }
        if (!effectEnabled) {
            loudnessEnhancer.setEnabled(true);
            effectEnabled = true;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //初始化mediaplayer
        mediaPlayer = new JPlayer();
        binder = new PlayerBinder();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Focus is requested at creation, before any track has been played.
        this.requestAudioFocus();

        currentMusic = new Music();
        //播放完毕监听
        mediaPlayer.setOnCompletionListener(new JPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(JPlayer mp) {
                // At the end of a track, next picks the following index by play mode; in single
                // mode the same index is reloaded and so repeats.
                binder.next();
            }
        });
        // Spectrum frames go to SpectrumListener, which does nothing with them.
        mediaPlayer.setOnFFTDataListener(new SpectrumListener());
        // The channel id must match the one the notification builder uses in showNotification;
        // NotificationChannel exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("com.zj.ruokeplayer","若可音乐后台服务", NotificationManager.IMPORTANCE_NONE);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Restores the last saved position. getInt returns -1 when the key is absent, and
        // playPause clamps that to 0.
        playIndex = SPUtils.getInstance("data").getInt("currentPlayIndex");
        // Puts the service into the foreground at once with the default title and the play button,
        // before any track is loaded.
        this.showNotification(false, null);

        // The installed listener is how media button presses reach playPause, next and previous.
        BrowserHelper.getInstance().listener = headsetListener;
        if (BrowserHelper.getInstance().listener == null) {
            throw new IllegalStateException("please set headSetListener");
        }
        AudioManager audioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
        // The ComponentName built here must equal the one onDestroy unregisters.
        audioManager.registerMediaButtonEventReceiver(new ComponentName(getPackageName(), MediaButtonReceiver.class.getName()));
        Log.i("ksdinf","open");
    }

    @Override
    public void onDestroy() {
        // Teardown order: the status timer is cancelled and the effect released first, then the
        // player is stopped, its wake lock dropped and the player released. Audio focus and the
        // media buttons are handed back last, and the foreground notification is removed.
        super.onDestroy();
        if (statusTimer != null) {
            statusTimer.cancel();
            statusTimer = null;
        }
        if (loudnessEnhancer != null) {
            loudnessEnhancer.setEnabled(false);
            loudnessEnhancer.release();
            loudnessEnhancer = null;
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (wakeLockHeld) {
                mediaPlayer.releaseWakeLock();
                wakeLockHeld = false;
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Focus is abandoned the same way it was requested: through the request object on O and
        // later, through the listener before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest != null)
                audioManager.abandonAudioFocusRequest(focusRequest);
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
        audioManager.unregisterMediaButtonEventReceiver(new ComponentName(getPackageName(), MediaButtonReceiver.class.getName()));
        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bound client gets the one PlayerBinder created in onCreate.
        return binder;
    }

    /**
     * This Binder can be used to make any calls to methods in the MusicService.
     */
    public class PlayerBinder extends Binder {
        /**
         * Lets a bound client reach the service's fields and methods directly.
         */
        public MusicService service = MusicService.this;

        /**
         * Moves the player to the given position in milliseconds (the now-playing seek bar).
         */
        public void seekTo(int msec) {
            mediaPlayer.seekTo(msec);
        }

        /**
         * Rebuilds the play list from the tab currently shown in MainActivity's view pager, then
         * plays entry index of the new list. Tab 0 copies the whole music list, tab 1 lists the
         * audio entries of the saved folder path in sorted order, and any other tab leaves the
         * list empty, which only shows a toast.
         */
        public void playAt(int index) {
            int position = MainActivity.viewPager.getCurrentItem();
            // Saves the tab whose list is now playing, for previousIndex to read.
            SPUtils.getInstance("data").put("currentTabIndex", position);
            GlobalConstant.getPlayList().clear();
            if (position == 0) {
                //所有音乐
                GlobalConstant.getPlayList().addAll(GlobalConstant.getMusicList());
            } else if (position == 1) {
                //文件夹
                String currentPath =  SPUtils.getInstance("data").getString("currentPath");
                List<File> files = FileUtils.listFilesInDirWithFilter(currentPath, new AudioFileFilter(),new FileSortComparator());
                List<Music> folderMusic = new ArrayList<>();
                for (int i = 0; i < files.size(); i++) {
                    Music music = new Music();
                    music.setMusicName(files.get(i).getName());
                    music.setMusicPath(files.get(i).getAbsolutePath());
                    // Type 1 marks a file and type 0 a directory; the index helpers and
                    // hasFileEntry rely on this.
                    music.setType(files.get(i).isFile()? 1 : 0);
                    folderMusic.add(music);
                }
                GlobalConstant.getPlayList().addAll(folderMusic);
            }
            // Set before the emptiness check, so an empty list still moves the index.
            playIndex = index;
            try {
                if (GlobalConstant.getPlayList().isEmpty()) {
                    ToastUtils.showShort("没有歌曲");
                    return;
                }
                // Turns the effect off before the player is reset, so setupLoudnessEnhancer
                // enables it again once the new track has started.
                if (loudnessEnhancer != null && effectEnabled) {
                    loudnessEnhancer.setEnabled(false);
                    effectEnabled = false;
                }
                // index is not checked against the list size; an out-of-range value throws inside
                // the try and ends the call.
                Music musicNow = GlobalConstant.getPlayList().get(playIndex);
                currentMusic.setMusicArtist(musicNow.getMusicArtist());
                currentMusic.setMusicName(musicNow.getMusicName());
                mediaPlayer.reset();
                mediaPlayer.setDataSource(musicNow.getMusicPath());
                mediaPlayer.prepare();
                mediaPlayer.start();
                // The wake lock is taken only once; wakeLockHeld stops repeat calls until a pause
                // releases it.
                if (!wakeLockHeld) {
                    mediaPlayer.setWakeMode(instance, PowerManager.PARTIAL_WAKE_LOCK);
                    wakeLockHeld = true;
                }

                //播放音效设置
                setupLoudnessEnhancer();

                requestAudioFocus();
                // The event payload joins the track name and index with "&&", for example
                // "a.mp3&&3".
                String data = musicNow.getMusicName() + "&&" + playIndex;
                Event event = new Event();
                event.setCommand("setPos");
                event.setData(data);
                EventBus.getInstance().post(event);

                // After a direct play, playPause treats the next press as a pause or resume and
                // does not load a track.
                if (notStarted) {
                    notStarted = false;
                }
                // Saved so onCreate can restore the position on the next start.
                SPUtils.getInstance("data").put("currentPlayIndex", playIndex);
                //开始状态更新轮询任务
                startStatusTimer();
            } catch (Exception e) {
                // Any failure while resetting, loading or starting the track is printed and the
                // call ends without starting the timer.
                e.printStackTrace();
            }


        }

        /**
         * 切换暂停和播放
         */
        public void playPause() {
            // Playing: pause, drop the wake lock and turn off the effect. Not playing: on the
            // first call, load the track at playIndex; then start, take the wake lock, request
            // focus and enable the effect.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                if (wakeLockHeld) {
                    mediaPlayer.releaseWakeLock();
                    wakeLockHeld = false;
                }
                if (loudnessEnhancer != null && effectEnabled) {
                    loudnessEnhancer.setEnabled(false);
                    effectEnabled = false;
                }

            } else {
                if (notStarted) {
                    // Without a file entry the index helpers below would recurse without end, so
                    // the call stops here.
                    if (!hasFileEntry()) {
                        ToastUtils.showShort("没有歌曲");
                        return;
                    }
                    // A saved index past the end of the list is moved forward with wrap-around,
                    // for example size 5 and index 7 gives 8, then 0, then the first file entry.
                    if (GlobalConstant.getPlayList().size() <= playIndex) {
                        nextIndex();
                    }
                    if (GlobalConstant.getPlayList().size() > 0 && playIndex < 0) {
                        playIndex = 0;
                    }
                    Music musicNow = GlobalConstant.getPlayList().get(playIndex);
                    currentMusic.setMusicArtist(musicNow.getMusicArtist());
                    currentMusic.setMusicName(musicNow.getMusicName());
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(musicNow.getMusicPath());
                    mediaPlayer.prepare();
                    // Cleared once the track is prepared, so later calls skip this block and only
                    // resume.
                    notStarted = false;
                    if (!wakeLockHeld) {
                        mediaPlayer.setWakeMode(instance, PowerManager.PARTIAL_WAKE_LOCK);
                        wakeLockHeld = true;
                    }

                    String data = musicNow.getMusicName() + "&&" + playIndex;
                    Event event = new Event();
                    event.setCommand("setPos");
                    event.setData(data);
                    EventBus.getInstance().post(event);
                    // The timer is started only when a track is first loaded here; a plain resume
                    // does not start it.
                    startStatusTimer();
                }
                // Shared by a first play and a resume: start the player, then restore the wake
                // lock, focus and effect that pausing gave up.
                mediaPlayer.start();
                if (!wakeLockHeld) {
                    mediaPlayer.setWakeMode(instance, PowerManager.PARTIAL_WAKE_LOCK);
                    wakeLockHeld = true;
                }
                requestAudioFocus();
                //播放音效设置
                setupLoudnessEnhancer();
            }
        }

        /**
         * 暂停播放
         */
        public void pausePlayback() {
            // Pauses without checking play state; the focus listener uses this, and it only undoes
            // what a start set up.
            mediaPlayer.pause();
            if (loudnessEnhancer != null && effectEnabled) {
                loudnessEnhancer.setEnabled(false);
                effectEnabled = false;
            }
            if (wakeLockHeld) {
                mediaPlayer.releaseWakeLock();
                wakeLockHeld = false;
            }
        }

        /**
         * 播放下一首
         */
        public void next() {
            if (!hasFileEntry()) {
                ToastUtils.showShort("没有歌曲");
                return;
            }
            // The play mode comes from preferences, 0 when absent; a value matching no PlayMode
            // leaves the index unchanged, as single mode does.
            int playMode = SPUtils.getInstance("data").getInt("playMode", 0);
            if (PlayMode.order.getMode() == playMode) {
                nextIndex();
            } else if (PlayMode.random.getMode() == playMode) {
                randomIndex();
            } else if (PlayMode.single.getMode() == playMode) {
                //不做更新index变化
            }
            // The effect is disabled before the reset and enabled again after start by
            // setupLoudnessEnhancer.
            if (loudnessEnhancer != null && effectEnabled) {
                loudnessEnhancer.setEnabled(false);
                effectEnabled = false;
            }
            // In single mode this reloads the current track, so it restarts from the beginning.
            Music musicNow = GlobalConstant.getPlayList().get(playIndex);
            currentMusic.setMusicArtist(musicNow.getMusicArtist());
            currentMusic.setMusicName(musicNow.getMusicName());
            mediaPlayer.reset();
            mediaPlayer.setDataSource(musicNow.getMusicPath());
            // Unlike playAt, next has no try block, so a reset, load or start failure propagates
            // to its caller, such as the completion listener.
            mediaPlayer.prepare();
            mediaPlayer.start();
            if (!wakeLockHeld) {
                mediaPlayer.setWakeMode(instance, PowerManager.PARTIAL_WAKE_LOCK);
                wakeLockHeld = true;
            }
            if (notStarted) {
                notStarted = false;
            }
            //播放音效设置
            setupLoudnessEnhancer();
            requestAudioFocus();
            String data = musicNow.getMusicName() + "&&" + playIndex;
            Event event = new Event();
            event.setCommand("setPos");
            event.setData(data);
            EventBus.getInstance().post(event);
            // Persisted after every successful skip, like playAt.
            SPUtils.getInstance("data").put("currentPlayIndex", playIndex);
            //开始状态更新轮询任务
            startStatusTimer();
        }
        /**
         * 播放上一首
         */
        public void previous() {
            // Mirrors next, except that order mode steps backwards. Random mode picks any file
            // entry, just as it does going forward.
            if (!hasFileEntry()) {
                ToastUtils.showShort("没有歌曲");
                return;
            }
            // Same play mode lookup as next; only order mode differs, calling previousIndex.
            int playMode = SPUtils.getInstance("data").getInt("playMode", 0);
            if (PlayMode.order.getMode() == playMode) {
                previousIndex();
            } else if (PlayMode.random.getMode() == playMode) {
                randomIndex();
            } else if (PlayMode.single.getMode() == playMode) {
                //不做更新index变化
            }
            if (loudnessEnhancer != null && effectEnabled) {
                loudnessEnhancer.setEnabled(false);
                effectEnabled = false;
            }
            Music musicNow = GlobalConstant.getPlayList().get(playIndex);
            currentMusic.setMusicArtist(musicNow.getMusicArtist());
            currentMusic.setMusicName(musicNow.getMusicName());
            mediaPlayer.reset();
            mediaPlayer.setDataSource(musicNow.getMusicPath());
            // As in next, a load failure propagates to the caller.
            mediaPlayer.prepare();
            mediaPlayer.start();
            if (!wakeLockHeld) {
                mediaPlayer.setWakeMode(instance, PowerManager.PARTIAL_WAKE_LOCK);
                wakeLockHeld = true;
            }
            if (notStarted) {
                notStarted = false;
            }
            //播放音效设置
            setupLoudnessEnhancer();
            requestAudioFocus();
            String data = musicNow.getMusicName() + "&&" + playIndex;
            Event event = new Event();
            event.setCommand("setPos");
            event.setData(data);
            EventBus.getInstance().post(event);
            // Saved so onCreate restores this position.
            SPUtils.getInstance("data").put("currentPlayIndex", playIndex);
            //开始状态更新轮询任务
            startStatusTimer();
        }
    }
    /**
     * Creates the status timer once; while statusTimer is non-null later calls do nothing, and
     * onDestroy cancels it and sets it to null. The first tick runs after 5 ms, then every 500 ms
     * on the Timer's own thread.
     */
    public void startStatusTimer() {
        if (statusTimer == null) {
            statusTimer = new Timer();
            TimerTask statusCheckerTask = new TimerTask() {
                public void run() {

                    // Raises the timer thread's priority on every tick so status updates keep
                    // their rhythm.
                    Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
                    // A tick that onDestroy's cancel did not stop in time finds the player nulled
                    // and does no work.
                    if (mediaPlayer == null) {
                        return;
                    }
                    int duration = mediaPlayer.getDuration();
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    String baseName = null;

                    MediaInfo mediaInfo = mediaPlayer.getMediaInfo();
                    if (mediaInfo != null) {
                        String name = mediaInfo.getName();
                        if (!StringUtils.isEmpty(name)) {
                            String[] split = name.split("\\.");
                            if (split.length >= 2) {
                                baseName = split[0];
                            }
                        }
                    }

                    // Receivers of this action read the snapshot from the "currentPlay" extra as
                    // JSON.
                    Intent intent = new Intent("MusicService.ACTION_CONTROL");
                    CurrentPlay currentPlay = new CurrentPlay();
                    currentPlay.setName(currentMusic.getMusicName());
                    currentPlay.setDuration(duration);
                    // The list type is always 0 in this snapshot.
                    currentPlay.setListType(0);
                    currentPlay.setPlaying(mediaPlayer.isPlaying());
                    currentPlay.setCurrentPosition(currentPosition);
                    currentPlay.setSonger(currentMusic.getMusicArtist());
                    currentPlay.setMediaInfo(mediaPlayer.getMediaInfo());
                    // Serialised with the shared JsonSettings filters and features.
                    String playedJson = JSON.toJSONString(currentPlay,JsonSettings.filters,JsonSettings.features);
                    intent.putExtra("currentPlay", playedJson);
                    sendBroadcast(intent);
                    // Rebuilding the notification on each tick keeps its title and play or pause
                    // button in step with the player.
                    showNotification(mediaPlayer.isPlaying(), currentPlay);
                }
            };
            statusTimer.schedule(statusCheckerTask, 5L, 500L);
        }
    }

    /**
     * Tells whether the play list holds an entry with type 1, a file. A folder tab may list only
     * directories, and the index helpers below find no end in such a list.
     */
    public boolean hasFileEntry() {
        for (Music music : GlobalConstant.getPlayList()) {
            if (music.getType() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Advances with wrap-around to 0, then recurses until it lands on an entry with type 1, which
     * is a file. Precondition: the play list holds a file entry.
     */
    public void nextIndex() {
        ++playIndex;
        if (playIndex >= GlobalConstant.getPlayList().size()) {
            playIndex = 0;
        }
        Music musicNow = GlobalConstant.getPlayList().get(playIndex);
        if (musicNow.getType() != 1) {
            nextIndex();
        }
    }

    /**
     * Steps back one entry, wrapping below 0 to the last index, and recurses past entries that are
     * not files, for example size 4 and index 0 gives 3. On either tab a negative index wraps the
     * same way. Precondition: the list holds a file entry.
     */
    public void previousIndex() {
        --playIndex;
        int currentTabIndex = SPUtils.getInstance("data").getInt("currentTabIndex", 0);
        if (currentTabIndex==0) {
            if (playIndex < 0) {
                playIndex = GlobalConstant.getPlayList().size() - 1;
            }
        } else {
            if (playIndex < 0) {
                playIndex = GlobalConstant.getPlayList().size() - 1;
            }
        }
        // The wrapped index is always in range, so this lookup does not throw when the list holds
        // a file entry.
        Music musicNow = GlobalConstant.getPlayList().get(playIndex);
        if (musicNow.getType() != 1) {
            previousIndex();
        }
    }
    /**
     * Draws uniformly from the whole list and redraws until it lands on a file entry. nextInt
     * throws if size is 0, so callers check that the list holds a file entry first.
     */
    public void randomIndex() {
        int size = GlobalConstant.getPlayList().size();
        Random random = new Random();
        playIndex = random.nextInt(size);
        // Each redraw is independent, so a list mostly made of folders can take several draws
        // before it lands on a file.
        Music musicNow = GlobalConstant.getPlayList().get(playIndex);
        if (musicNow.getType() != 1) {
            randomIndex();
        }
    }
    /**
     * Builds an ongoing media-style notification with previous, play or pause, and next actions,
     * and calls startForeground with id 1, which replaces the shown notification each time.
     * Without a snapshot the title is the app name; tapping the body opens MainActivity.
     */
    public void showNotification(boolean isPlaying, CurrentPlay currentPlay) {
        String title = currentPlay!=null?currentPlay.getName():"若可音乐";

        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(
                        getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Action prevAction =
                new NotificationCompat.Action(
                        R.drawable.ic_previous,
                        "Previous",
                        buildMediaKeyIntent(KeyEvent.KEYCODE_MEDIA_PREVIOUS));

        NotificationCompat.Action playAction =
                new NotificationCompat.Action(
                        R.drawable.ic_play,
                        "Play",
                        buildMediaKeyIntent(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));

        NotificationCompat.Action pauseAction =
                new NotificationCompat.Action(
                        R.drawable.ic_pause,
                        "Pause",
                        buildMediaKeyIntent(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        NotificationCompat.Action nextAction =
                new NotificationCompat.Action(
                        R.drawable.ic_next,
                        "Next",
                        buildMediaKeyIntent(KeyEvent.KEYCODE_MEDIA_NEXT));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplication(), "com.zj.ruokeplayer");
        builder.setContentTitle(title);
        builder.setOngoing(true);
        builder.setContentText("为发烧友而生");
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setSmallIcon(R.drawable.logo);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setContentIntent(pendingIntent);
        builder.addAction(prevAction);
        // The middle action shows pause while playing and play otherwise; both send the same
        // play-pause key.
        builder.addAction(isPlaying ? pauseAction : playAction);
        builder.addAction(nextAction);
        androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle();
        // Indexes 0, 1 and 2 keep all three actions visible in the compact view.
        style.setShowActionsInCompactView(0, 1, 2);
        // The cancel button is set only below API 21.
        if (android.os.Build.VERSION.SDK_INT < 21) {
            style.setShowCancelButton(true);
        }
        builder.setStyle(style);
        startForeground(1, builder.build());

    }

    /**
     * Wraps a media key as a broadcast whose action is music_prev, music_toggle or music_next,
     * depending on the keycode; any other keycode leaves the action unset. The keycode is also the
     * request code, so play and pause, sharing one keycode, resolve to the same PendingIntent.
     */
    public PendingIntent buildMediaKeyIntent(int keycode) {
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keycode);
        Intent intent = new Intent();
        if (keycode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
            intent.setAction("music_prev");
        } else if (keycode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            intent.setAction("music_toggle");
        } else if (keycode == KeyEvent.KEYCODE_MEDIA_NEXT) {
            intent.setAction("music_next");
        }
        intent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only this app's receivers get it, and no sender can change it.
        intent.setPackage(getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                getApplicationContext(), keycode, intent, PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    /**
     * Asks for focus at most once until a permanent loss sets focusNotRequested back to true; the
     * flag is cleared whatever the result, and a grant is only logged.
     */
    public void requestAudioFocus() {
        if (! focusNotRequested) {
            return;
        }
        int res = 0;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // With delayed gain accepted, the system can grant focus later by sending
            // AUDIOFOCUS_GAIN to focusListener.
            focusRequest =
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAcceptsDelayedFocusGain(true)
                            .setOnAudioFocusChangeListener(focusListener)
                            .setWillPauseWhenDucked(false)
                            .build();
            res = audioManager.requestAudioFocus(focusRequest);
        } else {
            res = audioManager.requestAudioFocus(focusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        focusNotRequested = false;
        if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            LogUtils.i("rkplayer", "申请音频焦点成功");
        }
    }

    /**
     * Pauses on lost focus and resumes only after a transient loss that interrupted playback.
     */
    public AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                // On permanent loss the track is paused and focus given up; focusNotRequested goes
                // back to true so the next play asks again, and clearing resumeOnFocusGain keeps a
                // later gain from restarting playback.
                case AudioManager.AUDIOFOCUS_LOSS:
                    resumeOnFocusGain = false;
                    if (mediaPlayer.isPlaying())
                        binder.pausePlayback();
                    audioManager.abandonAudioFocus(focusListener);
                    focusNotRequested = true;
                    break;
                // Ducking is only logged. On O and later the system lowers the volume itself, since
                // the request does not say that playback pauses when ducked.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    LogUtils.i("rkplayer", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    break;
                // Remembers whether playback was running, so a later gain resumes only what this
                // loss paused.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // Pause playback
                    if (mediaPlayer.isPlaying()) {
                        resumeOnFocusGain = true;
                        binder.pausePlayback();
                    } else {
                        resumeOnFocusGain = false;
                    }
                    LogUtils.i("rkplayer", "AUDIOFOCUS_LOSS_TRANSIENT");
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    LogUtils.i("rkplayer", "AUDIOFOCUS_GAIN");
                    // Resume playback
                    if (resumeOnFocusGain && !mediaPlayer.isPlaying()) {
                        // playPause restarts the paused track, re-enables the effect and
                        // takes the wake lock again.
                        binder.playPause();
                    }
                    break;
            }
        }
    };


    /**
     * The headset plug callbacks are empty on purpose. MediaButtonReceiver calls the song
     * callbacks for one, two and three presses.
     */
    public HeadsetListener headsetListener = new HeadsetListener() {
        @Override
        public void headSetOn(Object message) {

        }

        @Override
        public void headSetOff(Object message) {

        }

        @Override
        public void onSongPlay() {
            // One press toggles play and pause, going through the same path as the notification's
            // middle action.
            binder.playPause();
        }

        @Override
        public void onSongNext() {
            // Follows the saved play mode, like completion of a track.
            binder.next();
        }

        @Override
        public void onSongPrevious() {
            // Order mode steps backwards; the other modes behave as next.
            binder.previous();
        }
    };

    /**
     * The headset listener that onCreate installs in BrowserHelper and MediaButtonReceiver calls.
     */
    public interface HeadsetListener extends BrowserHelper.Listener {
        void headSetOn(Object message);

        void headSetOff(Object message);

        void onSongPlay();

        void onSongNext();

        void onSongPrevious();
    }
}
