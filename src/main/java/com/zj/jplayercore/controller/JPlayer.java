/*
 * Plays a local audio file: FFmpegFrameGrabber decodes it to 16-bit stereo samples at 44100 Hz,
 * the ToneProcessor singleton alters each PCM block, and a dedicated decoder thread writes the
 * result into a streaming AudioTrack. Callers go through setDataSource, prepare or prepareAsync,
 * start, and then pause, seekTo, stop, reset or release. Each public call checks the numeric state
 * held in PlayerState and turns a call made in the wrong state into error(). The grabber, the
 * track, mContinue and mIsDecoding are shared between the caller's thread and the decoder thread.
 * mLock guards track creation and teardown, and mDecoderLock is the monitor on which a paused
 * decoder sleeps and through which stop() and reset() wait for it to finish.
 */
package com.zj.jplayercore.controller;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.VolumeShaper;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zj.jplayercore.model.ToneConfig;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.FrameGrabber;

import tone.PlayerState;
import app.tone.ToneProcessor;

/** 音频播放器
 */
public class JPlayer {
    /**
     * Each flag is true when the device API level is at least the named level; for example IS_R
     * needs 30 and IS_Q needs 29.
     */
    public static final boolean IS_R = Build.VERSION.SDK_INT >= 30;
    public static final boolean IS_Q = Build.VERSION.SDK_INT >= 29;
    public static final boolean IS_PIE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    public static final boolean IS_OREO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O; // 26: 8,0
    public static final boolean IS_NOUGAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N; // 24: 7,0
    public static final boolean IS_MARSHMALLOW = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M; // 23: 6,0

    private final String JPlayerTag = "JPlayer-core";

    /**
     * Filled by initStream with the file name and path, and handed out by getMediaInfo only in the
     * prepared or playing state.
     */
    private MediaInfo mediaInfo = new MediaInfo();
    /**
     * Set by setDataSource and cleared by reset. Asynchronous prepare and seek work compares a
     * copy taken at its start against currentPath() to tell whether the source changed meanwhile.
     */
    private String musicSrc; // 正在播放的音频路径


    /**
     * A new grabber is made by each initStream. The decoder thread closes it when its loop ends,
     * and reset stops and releases it.
     */
    private FFmpegFrameGrabber grabber;
    /**
     * Null while no track exists. createAudioTrack builds one only when this is null, and both the
     * decoder thread (at exit) and reset release it and set it back to null.
     */
    private AudioTrack audioTrack = null;

    /**
     * A fresh decoder thread is created each time start() begins from the prepared or completed
     * state.
     */
    private PlayAudioThread mPlayAudioThread;

    /**
     * True only while createAudioTrack retries after a failed track. It selects an 8x minimum
     * buffer instead of 6x and is cleared once a track initializes.
     */
    private boolean needBigSize = false; // 是否需要加大音频缓冲区

    /**
     * Created with the fade-in curve on every track that initializes on API 26+. pause and reset
     * swap in the fade-out curve, and resuming from pause swaps the fade-in back.
     */
    private VolumeShaper volumeShaper = null;
    private VolumeShaper.Configuration startPlayShaper = null;
    private VolumeShaper.Configuration stopPlayShaper = null;
    /**
     * Held from the first setWakeMode call until releaseWakeLock.
     */
    private PowerManager.WakeLock mWakeLock = null;

    // 播放状态：0空闲 1已设置数据源 2准备中 3已准备 4播放中 5暂停 7播放完成 8已释放 9错误 -2已停止
    private final PlayerState state = new PlayerState();

    private boolean isLooping = false; // 是否循环播放
    /**
     * True from startThread until the decoder thread has released its grabber and track. stop()
     * and reset() loop on it while waiting for the decoder.
     */
    private volatile boolean mIsDecoding; // 是否正在解码中
    /**
     * Held by initStream, reentrantly again through initDevice, and across the whole of reset, so
     * a reset cannot tear down a grabber or track that is still being built.
     */
    private final ReentrantLock mLock = new ReentrantLock(); // 为了防止资源访问
    /**
     * Loop condition of the decoder. start() sets it and stop() or reset() clear it. Its value
     * after the loop ends tells natural completion apart from a stop.
     */
    private volatile boolean mContinue = false; // 确定解码是否应该继续

    /**
     * Monitor used for the pause wait inside the decoder, for the notify sent on resume, stop and
     * reset, and for the decoder's final notifyAll.
     */
    private final Object mDecoderLock = new Object(); // 用于锁信号的对象

    /**
     * Counts seek runnables currently inside grabber.setTimestamp. It is raised before the seek
     * and lowered in a finally block, so a failed seek still decrements it.
     */
    private AtomicInteger mSeekingCount = new AtomicInteger(0);


    /**
     * 构造
     */
    public JPlayer(){
        // The tone configuration is loaded and the processor refreshed before the shapers are
        // built. requireNonNull throws NullPointerException, failing construction early, if the
        // processor singleton is null.
        loadToneConfig();
        Objects.requireNonNull(ToneProcessor.getInstance());
        initShaper();
    }

    /** 刷新音效配置 */
    public void loadToneConfig() {
        // Reads the cached JSON from the SPUtils store named "data" under "configData". A missing
        // or empty value falls through to the built-in default.
        String configStr = SPUtils.getInstance("data").getString("configData");
        if(!StringUtils.isEmpty(configStr)){ // 加载缓存配置
            ToneConfig.loadToneConfig(configStr);
        } else { // 初次加载默认项
            // Built-in default settings in the same JSON shape as the cached value. They are only
            // loaded into memory here and are not written back to the store.
            configStr = "{\"delayReverbDelay\":0.02,\"delayReverbFeedback\":0.4,\"delayReverbMix\":0.5,\"diffSurroundDelay\":20,\"diffSurroundDirection\":false,\"enabledDelayReverb\":false,\"enabledDiffSurround\":false,\"enabledEq\":true,\"enabledFlanger\":false,\"enabledLmh\":false,\"enabledManfredReverb\":false,\"enabledPan\":false,\"enabledPhaser\":false,\"enabledStereoPanner\":false,\"enabledStereoReverb\":false,\"enabledStereoWidth\":false,\"eqFilters\":[{\"biQuadraticFilter\":{\"gain\":0.5},\"freq\":60,\"gain\":0.5,\"q\":0.7,\"type\":5},{\"biQuadraticFilter\":{\"gain\":0},\"freq\":200,\"gain\":0,\"q\":1,\"type\":3},{\"biQuadraticFilter\":{\"gain\":-0.5},\"freq\":800,\"gain\":-0.5,\"q\":1,\"type\":3},{\"biQuadraticFilter\":{\"gain\":0},\"freq\":1000,\"gain\":0,\"q\":1,\"type\":3},{\"biQuadraticFilter\":{\"gain\":0},\"freq\":4000,\"gain\":0,\"q\":1,\"type\":3},{\"biQuadraticFilter\":{\"gain\":0},\"freq\":12000,\"gain\":0,\"q\":1,\"type\":3},{\"biQuadraticFilter\":{\"gain\":0},\"freq\":14000,\"gain\":0,\"q\":1,\"type\":3},{\"biQuadraticFilter\":{\"gain\":0},\"freq\":16000,\"gain\":0,\"q\":1,\"type\":3},{\"biQuadraticFilter\":{\"gain\":0},\"freq\":18000,\"gain\":0,\"q\":0.7,\"type\":6}],\"flangerDelay\":0.015,\"flangerLfoFreq\":0.1,\"flangerWet\":0.2,\"lmhFilters\":[{\"biQuadraticFilter\":{\"gain\":0},\"freq\":50,\"gain\":0,\"q\":1.3,\"type\":3},{\"biQuadraticFilter\":{\"gain\":0},\"freq\":900,\"gain\":0,\"q\":1.5,\"type\":3},{\"biQuadraticFilter\":{\"gain\":0},\"freq\":3200,\"gain\":0,\"q\":1.8,\"type\":3}],\"manfredReverbDecay\":0.3,\"manfredReverbMix\":0.5,\"panValue\":0,\"phaserDepth\":0.3,\"phaserFeedback\":0.6,\"phaserRate\":1,\"preGain\":0.6,\"sampleRateType\":\"A\",\"stereoPannerChangeTime\":50,\"stereoPannerPhaserRange\":0.5,\"stereoReverbDamp\":0.5,\"stereoReverbDry\":0.5,\"stereoReverbRoomSize\":0.1,\"stereoReverbWet\":0.4,\"stereoReverbWidth\":1,\"stereoWidth\":1}";
            ToneConfig.loadToneConfig(configStr);
        }
        // Runs after either branch, so the processor always works from the configuration just
        // loaded.
        ToneProcessor.getInstance().refresh(); // 每次读取音效数据后，重新初始化音效配置
    }

    private void getDefault() {
    }

    /**
     * Builds a linear fade-in of 1500 ms from silence to full volume and a linear fade-out of 300
     * ms back to silence. Below API 26 both stay null, and each use of them elsewhere sits behind
     * the same API check.
     */
    private void initShaper() {
        // VolumeShaper 从 Android 8.0 开始才可用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 淡入和淡出两条音量曲线
            startPlayShaper = new VolumeShaper.Configuration.Builder()
                    .setInterpolatorType(VolumeShaper.Configuration.INTERPOLATOR_TYPE_LINEAR)
                    .setCurve(new float[]{0.f, 1.f}, new float[]{0.f, 1.f})
                    .setDuration(1500)
                    .build();
            stopPlayShaper = new VolumeShaper.Configuration.Builder()
                    .setInterpolatorType(VolumeShaper.Configuration.INTERPOLATOR_TYPE_LINEAR)
                    .setCurve(new float[]{0.f, 1.f}, new float[]{1.f, 0.f})
                    .setDuration(300)
                    .build();
        }
    }

    /**
     * Returns early when a track already exists, so each creation needs reset or the decoder's
     * exit to have set audioTrack to null first. Channel count 1 maps to mono, 2 to stereo and 5
     * to 5.1, and any other count stays mono. Every caller shown passes 2, 44100 and session 1.
     */
    private void createAudioTrack(int channels, int samplerate, int audioSession) {
        if (this.audioTrack != null) {
            Log.i(JPlayerTag, "已经初始化了");
            return;
        }

        int outChannel = AudioFormat.CHANNEL_OUT_MONO;
        switch (channels) {
            case 1:
                outChannel = AudioFormat.CHANNEL_OUT_MONO;
                break;
            case 2:
                outChannel = AudioFormat.CHANNEL_OUT_STEREO;
                break;
            case 5:
                outChannel = AudioFormat.CHANNEL_OUT_5POINT1;
                break;
        }

        // 获取可播放的最小缓冲区大小（以字节为单位）
        int bufferSize = AudioTrack.getMinBufferSize(samplerate, outChannel, AudioFormat.ENCODING_PCM_16BIT);
        // Example: if getMinBufferSize reports 14144 bytes, the first attempt asks for 84864 bytes
        // (6x) and the retry asks for 113152 bytes (8x).
        bufferSize *= needBigSize ? 8 : 6;

        // Android 5.0 以下使用旧的构造方法
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Pre-Lollipop path using the stream-type constructor. Its volume is set per channel
            // because setVolume is not available there.
            this.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, samplerate, outChannel, AudioFormat.ENCODING_PCM_16BIT,
                            bufferSize, AudioTrack.MODE_STREAM, audioSession);

            // 设置音量
            this.audioTrack.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
        } else {
            final AudioAttributes.Builder builder = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setLegacyStreamType(AudioManager.STREAM_MUSIC);
            final AudioFormat format = new AudioFormat.Builder()
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setSampleRate(samplerate)
                            .setChannelMask(outChannel)
                            .build();

            // Android 8.0 以下通过标志请求低延迟
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // The low-latency flag is requested only on API 21 to 25. From API 26 the
                // builder's performance mode is used instead.
                builder.setFlags(AudioAttributes.FLAG_LOW_LATENCY);
            }

            // 仅Android 8.0以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final AudioTrack.Builder trackBuilder = new AudioTrack.Builder()
                                .setAudioFormat(format)
                                .setAudioAttributes(builder.build())
                                .setTransferMode(AudioTrack.MODE_STREAM)
                                .setBufferSizeInBytes(bufferSize)
                                .setSessionId(audioSession);

                // From API 26 the track asks for power-saving mode, which trades latency for fewer
                // wakeups. The larger buffer above suits this.
                trackBuilder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_POWER_SAVING);
                this.audioTrack = trackBuilder.build();
                this.audioTrack.setVolume(AudioTrack.getMaxVolume());
            } else {
                this.audioTrack = new AudioTrack(builder.build(), format,
                                        bufferSize, AudioTrack.MODE_STREAM, audioSession);
                this.audioTrack.setVolume(AudioTrack.getMaxVolume());
            }
        }

        // On success needBigSize is cleared, so the next track starts from the 6x buffer again,
        // and playback begins with the 1500 ms fade-in.
        if (this.audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            needBigSize = false;
            // 开始播放时的淡入
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                volumeShaper = this.audioTrack.createVolumeShaper(startPlayShaper);
                volumeShaper.apply(VolumeShaper.Operation.PLAY);
            }
        } else {
            // A track that failed to initialize is released before the retry so its native
            // resources are not held.
            if (null != this.audioTrack) {
                this.audioTrack.release();
                this.audioTrack = null;
            }

            // 初始化失败时加大缓冲区重试
            // The retry always asks for stereo at 44100 Hz on session 1, using the 8x buffer set
            // just below. It is made once: if the 8x track fails too, no track is held.
            if (!needBigSize) {
                needBigSize = true;
                this.createAudioTrack(2, 44100, 1);
            }
        }

    }

    /**
     * 同步准备：初始化数据流，成功后回调 onPrepared。
     */
    private void doPrepare() {
        // The path is captured before opening so that a failure is reported only if the source is
        // still the same. After a reset (musicSrc null) or a new source, the failure is dropped
        // without a callback.
        String source = currentPath();
        boolean stream = false;
        try{
            stream = initStream();
        } catch (IOException e) {

            String path = currentPath();
            if(path != null && path.equals(source)) {
                Log.e(JPlayerTag, "Failed setting data source!", e);
                error();
            }
            return;
        }

        if(stream){
            // A prepare that finished after an error keeps the error state. The prepared listener
            // is still called in that case.
            if(!state.hasState(9)){
                state.setState(3);
            }

            if( null != onPreparedListener ){
                onPreparedListener.onPrepared(this);
            }
        }
    }

    /**
     * 播放器发生错误调用此方法
     */
    private void error() {
        // Reports an error with implementation code 0.
        error(0);
    }

    /**
     * 初始化设备（参数未使用，固定为双声道 44100Hz）
     */
    private void initDevice(int sampleRate, int channelCount) {
        // The parameters are not passed on. The track is always stereo at 44100 Hz on session 1,
        // matching what initStream asks the grabber to output. mLock is reentrant, so taking it
        // again inside initStream does not block.
        mLock.lock();
        try {
            this.createAudioTrack(2, 44100, 1);
        } finally {
            mLock.unlock();
        }
    }

    /**
     * 出现新的数据流进来之前的初始化
     */
    private boolean initStream() throws FFmpegFrameGrabber.Exception {
        // A missing file fails before any native resource is opened. grabber.start() reports open
        // failures as FFmpegFrameGrabber.Exception, an IOException, which doPrepare and start()
        // catch.
        File srcFile = new File(musicSrc);
        // 判断文件是否存在
        if(!srcFile.exists()) throw new JPlayerException("文件不存在");

        mLock.lock();
        // The lock is released even when the file cannot be opened or no track can be made; the
        // grabber stays in the field for reset() to release.
        try {
            grabber = new FFmpegFrameGrabber(srcFile.getAbsolutePath());
            // Resampling to 44100 Hz stereo makes the decoded samples match the track created by
            // initDevice, so frames can be written without further conversion.
            grabber.setSampleRate(44100);
            grabber.setAudioChannels(2);
            grabber.setSampleFormat(1); // 16位有符号整数格式

            grabber.start();

            // When start() reopens after completion, the decoder has already set audioTrack to
            // null, so a fresh track is built here rather than skipped.
            initDevice(44100, 2);

            mediaInfo.setName(srcFile.getName());
            mediaInfo.setPath(musicSrc);
        } finally {
            mLock.unlock();
        }
        return true;
    }

    /**
     * 将short数组转换为byte数组（小端序）
     */
    private byte[] shortArr2byteArr(short[] source, int len) {
        // The result holds len samples (2 bytes each, little-endian). put(source) copies the whole
        // array, so source.length must not exceed len. Example: len 3 gives a 6-byte array.
        byte buffer[] = new byte[len * 2];
        ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(source);
        return buffer;
    }

    /**
     * 开始渐入
     */
    private void shortFadeIn(ByteBuffer byteBuffer, int channelCount) {
        // len counts 16-bit samples, and sample i is scaled by i/len, a ramp that starts from
        // silence. Example, mono with len 4: gains 0, 0.25, 0.5 and 0.75. In the stereo branch
        // both samples of a frame share the gain of its first index, so with len 4 the frames get
        // 0 and 0.5. rewind returns the position to 0 for the reader.
        int len = byteBuffer.limit() / 2;
        if(1 == channelCount){
            for(int i=0; i < len; i++) {
                byteBuffer.putShort(i*2, (short) ( byteBuffer.getShort(i*2) * 1.0F * i / len));
            }
        } else {
            for(int i=0; i < len; i=i+2) {
                byteBuffer.putShort(i*2, (short) ( byteBuffer.getShort(i*2) * 1.0F * i / len) );
                byteBuffer.putShort((i+1)*2, (short) ( byteBuffer.getShort((i+1)*2) * 1.0F * i / len) );
            }
        }
        byteBuffer.rewind();
    }

    /**
     * 开始渐出
     */
    private void shortFadeOut(ByteBuffer byteBuffer, int channelCount) {
        // Same layout as shortFadeIn, but sample i is scaled by (len - i)/len, which falls from
        // full volume. Example, mono with len 4: gains 1, 0.75, 0.5 and 0.25, so the last sample
        // is not fully silenced.
        int len = byteBuffer.limit() / 2;
        if(1 == channelCount){
            for(int i=0; i < len; i++) {
                byteBuffer.putShort(i*2, (short) ( byteBuffer.getShort(i*2) * 1.0F * (len - i) / len));
            }
        } else {
            for(int i=0; i < len; i=i+2) {
                byteBuffer.putShort(i*2, (short) ( byteBuffer.getShort(i*2) * 1.0F * (len - i) / len) );
                byteBuffer.putShort((i+1)*2, (short) ( byteBuffer.getShort((i+1)*2) * 1.0F * (len - i) / len) );
            }
        }

        byteBuffer.rewind();
    }

    /**
     * 启动解码线程，将解码后的音频写入音轨
     */
    private void startThread() {

        // Java MAX_PRIORITY is set here, and the thread raises itself to the Android audio
        // priority in run(). Any uncaught exception from decoding ends up in error(). The daemon
        // flag keeps the thread from holding the process open.
        mPlayAudioThread = new PlayAudioThread(this);
        mPlayAudioThread.setPriority(Thread.MAX_PRIORITY);
        mPlayAudioThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                error();
            }
        });
        mPlayAudioThread.setDaemon(true);
        // Set before the thread runs, so a stop() or reset() right after start() waits for it.
        mIsDecoding = true;
        mPlayAudioThread.start();
    }

    /**
     * Scales interleaved stereo little-endian samples in place by (len - i)/len, a falling gain,
     * exactly as the stereo branch of shortFadeOut does. The caller's array carries the result.
     */
    public void fadeIn(byte[] bytes) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        int len = byteBuffer.limit() / 2;
        for(int i=0; i < len; i=i+2) {
            byteBuffer.putShort(i*2, (short) ( byteBuffer.getShort(i*2) * 1.0F * (len - i) / len) );
            byteBuffer.putShort((i+1)*2, (short) ( byteBuffer.getShort((i+1)*2) * 1.0F * (len - i) / len) );
        }
    }

    /**
     * Raises the track volume in 30 steps of 1/30 every 50 ms on a daemon thread, reaching full
     * volume after about 1.5 s. Step 15, for example, sets 0.5. Exceptions from a released or
     * missing track are swallowed so the ramp simply continues.
     */
    public void fadeInByAudiotrack() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                for (int i = 1; i <= 30; i++) {
                    float nowVolume = i / 30f;
                    try {
                        if (audioTrack != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                audioTrack.setVolume(nowVolume);
                            } else {
                                audioTrack.setStereoVolume(nowVolume, nowVolume);
                            }
                        }
                    } catch (Exception e) {
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Runs on the caller's thread and blocks it for about 1.5 s. Volume goes from 30/30 down to
     * (31 - 30)/30 = 1/30 on the last step, so it never reaches zero.
     */
    public void fadeOutByAudiotrack() {
        for (int i = 1; i <= 30; i++) {
            float nowVolume = (31 - i) / 30f;
            try {
                if (audioTrack != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        audioTrack.setVolume(nowVolume);
                    else
                        audioTrack.setStereoVolume(nowVolume, nowVolume);
                }
            } catch (Exception e) {
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With no track, this returns 1, the same session id passed whenever a track is created.
     */
    public int getAudioSessionId() {
        if(null != audioTrack){
            return audioTrack.getAudioSessionId();
        } else {
            return 1;
        }
    }


    /**
     * 获取进度（毫秒）
     */
    public int getCurrentPosition() {
        // Reports 0 before preparation finishes or in the error state. The grabber timestamp is in
        // microseconds, so 12,345,678 µs becomes 12345 ms. The long quotient is widened to float
        // for Math.round(float), which keeps millisecond values exact only up to 16,777,216. Any
        // exception, including a missing grabber, also yields 0.
        if(state.hasState(1) ||
                state.hasState(0) ||
                state.hasState(9) ||
                state.hasState(2)){
            return 0;
        }
        try {
            return Math.round(grabber.getTimestamp() / 1000L);
        } catch (Exception e){
            return 0;
        }
    }

    /**
     * 获取总时长（毫秒）
     */
    public int getDuration() {
        if(state.hasState(1) ||
                state.hasState(0) ||
                state.hasState(9) ||
                state.hasState(2)){
            return 0;
        }

        // 音频总时长（微秒）转为毫秒
        try {
            // getLengthInTime is in microseconds. For example, 185,000,000 µs gives 185000 ms,
            // under the same float rounding and the same zero fallback as getCurrentPosition.
            return Math.round(grabber.getLengthInTime() / 1000L);
        } catch (Exception e){
            return 0;
        }
    }

    /**
     * 播放中或已准备时返回当前媒体信息，否则返回null
     */
    public MediaInfo getMediaInfo() {

        // Returns the same MediaInfo object each time rather than a copy.
        if(state.hasState(4) || state.hasState(3)) {

            return mediaInfo;
        }
        return null;
    }

    /**
     * 是否正在播放，处于错误状态时触发错误回调并返回false
     */
    public boolean isPlaying() {

        // Calling error() again while already in the error state returns at its first check, so
        // listeners are not notified a second time.
        if(state.hasState(9)){
            error();
            return false;
        }

        return state.hasState(4);
    }

    /**
     * 暂停
     */
    public void pause() {

        // Pausing while paused, or while only prepared, is silently ignored. Any other state
        // except playing counts as an error.
        if(state.hasState(5)){
            return;
        }

        if(state.hasState(3)){
            return;
        }

        if(!state.hasState(4) && !state.hasState(5)) {
            error();
            return;
        }

        // The state is switched first so the decoder, on its next pass, flushes the track and
        // waits. On API 26+ the 300 ms sleep lets the fade-out shaper finish before the track is
        // paused.
        state.setState(5);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            volumeShaper.replace(stopPlayShaper, VolumeShaper.Operation.PLAY, true);
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        this.audioTrack.pause();

    }

    /**
     * 在已设置数据源或已停止状态下同步准备播放
     */
    public void prepare() {
        // Runs on the caller's thread and blocks it while the file is opened. From the stopped
        // state musicSrc is still set, so the same file is reopened.
        if(!state.hasState(1) && !state.hasState(-2)) {
            error();
            return;
        }

        state.setState(2);
        doPrepare();
    }

    /**
     * 在已设置数据源或已停止状态下异步准备播放
     */
    public void prepareAsync() {
        // Same checks as prepare(), but doPrepare runs on a daemon thread, so onPrepared and any
        // error callback arrive on that thread.
        if(!state.hasState(1) && !state.hasState(-2)) {
            error();
            return;
        }

        state.setState(2);
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                doPrepare();
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * 释放资源
     */
    public void release() {
        // After release the state is 8 rather than idle, so a later setDataSource fails into
        // error().
        reset();
        state.setState(8);
    }

    /**
     * 放弃唤醒锁将允许CPU进入休眠状态
     */
    public void releaseWakeLock() {
        // Only releases a lock obtained by setWakeMode. Clearing the field lets setWakeMode
        // acquire a new one later.
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }

    }

    /**
     * 重新设置媒体播放器，回到未初始化状态
     */
    public void reset() {
        // mContinue is cleared before waiting so the decoder leaves its loop after the notify.
        // mLock stays held until the very end, blocking initStream and initDevice for the whole
        // teardown. An interrupt while waiting skips straight to releasing resources.
        mLock.lock();
        mContinue = false;

        try {
            // 等待解码线程退出
            if (mPlayAudioThread != null) {

                // After completion the decoder thread has already exited, so there is nothing to
                // wait for. Otherwise each pass wakes a paused decoder and waits for the notifyAll
                // it sends on exit, repeating while mIsDecoding is true. The flag is read again
                // under the lock, so a decoder that ended just before is not waited for.
                if(!state.hasState(7)) {
                    while(mIsDecoding) {
                        synchronized (mDecoderLock) {
                            // 唤醒暂停中的解码线程
                            mDecoderLock.notify();
                            if (mIsDecoding) mDecoderLock.wait();
                        }
                    }
                }
            }
        } catch (InterruptedException e) {

        }

        // On API 26+ volumeShaper exists whenever this track initialized, because createAudioTrack
        // attaches one to every successful track. The 300 ms sleep lets the fade-out finish before
        // stop.
        if(null != audioTrack) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ){
                volumeShaper.replace(stopPlayShaper, VolumeShaper.Operation.PLAY, true);
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }

        // Failures while stopping the grabber are ignored so the rest of the reset still runs.
        if(null != grabber){
            try {
                grabber.stop();
                grabber.release();
            } catch (IOException e) {
            }
        }

        // Clearing the path makes pending doPrepare and seek work, which compare a captured path
        // with currentPath(), discard their results.
        musicSrc = null;

        state.setState(0);

        mLock.unlock();
    }


    /**
     * 跳转到指定位置
     * @param msec 毫秒
     */
    public void seekTo(int msec) {

        // 播放中、已准备、暂停、播放完成状态下才能跳转
        if(!state.hasState(4) && !state.hasState(3) && !state.hasState(5) && !state.hasState(7)) {
            error();
            return;
        }

        // Playback is paused first and resumed afterwards only if it was playing. A seek while
        // paused or completed therefore leaves the player in that state.
        final boolean lastStatePlay = state.hasState(4);
        if(state.hasState(4)) {
            pause();
        }

        if(null == audioTrack){
            return;
        }

        // Flushing drops audio already queued at the old position so it does not play after the
        // jump.
        audioTrack.flush(); // 清空音轨
        Runnable


        seekToThread = new Runnable() {
            @Override
            public void run() {

                String nowPath = currentPath();
                mSeekingCount.incrementAndGet();
                try {
                    // Milliseconds become grabber microseconds, so 2500 becomes 2,500,000. Zero or
                    // negative targets are clamped to 1000 µs. A seek failure reports an error and
                    // skips the resume.
                    long seekPosition = msec * 1000L;
                    if(seekPosition <= 0) {
                        seekPosition = 1000;
                    }

                    grabber.setTimestamp(seekPosition);
                } catch (Exception e) {

                    error();
                    return;
                } finally {
                    mSeekingCount.decrementAndGet();
                }

                // A reset, a new source or an error during the seek cancels the resume. Otherwise
                // start() from the paused state swaps in the fade-in and wakes the decoder.
                if (nowPath == null || !nowPath.equals(currentPath()) || state.hasState(9)) {
                    return;
                }

                if(lastStatePlay) {
                    start();
                }

            }
        };

        // With a source set, the seek runs on a daemon thread so the caller is not blocked.
        // Without one it runs inline, and the null path check then stops it before any resume.
        if (musicSrc != null) {
            final Thread thread = new Thread(seekToThread);
            thread.setDaemon(true);
            thread.start();
        } else {
            seekToThread.run();
        }
    }

    /**
     * 设置要播放的数据源
     * @param musicSrc
     */
    public void setDataSource(String musicSrc) {
        // Only accepted in the idle state. The path is not checked until initStream opens it.
        if(!state.hasState(0)) {
            error();
            return;
        }

        this.musicSrc = musicSrc;

        state.setState(1);
    }

    /**
     * 获取唤醒锁（mode 参数未使用）
     */
    public void setWakeMode(Context context, int mode) {
        // Only the first call acquires a partial wake lock, which keeps the CPU running with the
        // screen off. Later calls do nothing until releaseWakeLock clears the field. The lock is
        // tagged with the class name.
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            if (mWakeLock != null) {
                mWakeLock.acquire();
            }
        }
    }


    /**
     * 开始或恢复播放
     */
    public void start() {
        // Calling start() while already playing is a no-op. The branches below cover starting
        // fresh, resuming, waiting for a prepare in progress, and every other state.
        if(state.hasState(4))
            return;

        if(state.hasState(7) || state.hasState(3)) { // 播放完成或准备完成

            // After completion the decoder has closed the grabber and released the track, so the
            // stream is reopened first. An open failure returns without a callback and leaves the
            // completed state.
            if(state.hasState(7)){
                try {
                    initStream();
                } catch (IOException e) {
                    return;
                }
            }

            if(null == audioTrack){ // 未加载音轨
                state.setState(9);
                return;
            }

            // The state and mContinue are set before the thread starts so its first loop pass sees
            // playing. Flushing before play means the track starts empty.
            state.setState(4);
            mContinue = true;
            audioTrack.flush(); // 清空音轨
            audioTrack.play(); // 音频轨道运行

            startThread(); // 启动解码线程

        } else {
            // Resuming swaps in the fade-in, sets the playing state before the notify so the woken
            // decoder does not wait again, then restarts the track. An IllegalStateException from
            // a released track is ignored.
            if(state.hasState(5)){ // 暂停 -> 播放

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    volumeShaper.replace(startPlayShaper, VolumeShaper.Operation.PLAY, true);
                }
                state.setState(4);
                synchronized (mDecoderLock) {
                    mDecoderLock.notify();
                }
                try {
                    audioTrack.play();
                } catch (IllegalStateException e){

                }
                return;
            }

            // While preparing, a daemon thread polls every 50 ms until the state changes and then
            // calls start() again. If preparation failed by then, that call falls into the error
            // path, where error() returns at once because the state is already 9.
            if (state.hasState(2)) { // 准备中，等待准备结束后再开始

                final Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (state.hasState(2)) {
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {

                            }
                        }
                        start();
                    }
                });
                thread.setDaemon(true);
                thread.start();
                return;
            }

            System.out.println(state);
            // With no track, the error state is set without invoking any listener. Otherwise
            // error() notifies listeners.
            if(null == audioTrack){
                state.setState(9);
                Log.d("start", "Attempting to start while in idle after construction. Not allowed by no callbacks called");
            } else {
                error();
            }
        }
    }

    /**
     * 停止播放
     */
    public void stop() {

        // Accepted from prepared, playing, paused, completed and state 6. Any other state is
        // reported through error().
        if(state.hasState(3)
                || state.hasState(4)
                || state.hasState(6)
                || state.hasState(5)
                || state.hasState(7)) {

            // Stopped state allows prepare() again. Clearing mContinue makes the decoder leave its
            // loop; it is woken if paused and waited for, as in reset(), so it has closed its
            // grabber and released its track before a later prepare() makes new ones.
            state.setState(-2);
            mContinue = false;
            try {
                while(mIsDecoding) {
                    synchronized (mDecoderLock) {
                        mDecoderLock.notify();
                        if (mIsDecoding) mDecoderLock.wait();
                    }
                }
            } catch (InterruptedException e) {
            }
            // The decoder sets audioTrack to null when it exits, so this pause and flush only act
            // on a track that had no decoder running, such as one still in the prepared state.
            if (audioTrack != null) {
                audioTrack.pause();
                audioTrack.flush();
            }
        } else {
            error();
        }
    }

    /**
     * 出错时回调 onError，未被处理（返回false）时再回调 onCompletion
     * @param errorType
     */
    private void error(int errorType) {

        // The first error wins and later ones return here. onError receives frameworkErr 0 and the
        // given code. onCompletion follows only when an error listener exists, returns false, and
        // a completion listener is set. With no error listener, neither callback runs.
        if (state.hasState(9)) return;
        state.setState(9);
        if(null != onErrorListener && !onErrorListener.onError(this, 0, errorType) && onCompletionListener != null){
            onCompletionListener.onCompletion(this); // 执行回调
        }
    }


    /**
     * 获取当前路径
     */
    private String currentPath() {
        // Returns musicSrc, which is null before setDataSource and after reset.
        if(musicSrc != null){
            return musicSrc;
        } else {
            return null;
        }
    }


    /** 音频数据监听 */
    private OnFFTDataListener onFFTDataListener;
    /** 转换数据 */
    public interface OnFFTDataListener {
        void onFFTData(Map<String, double[]> FFTData);
    }
    public OnFFTDataListener getOnFFTDataListener() {
        return onFFTDataListener;
    }
    public void setOnFFTDataListener(OnFFTDataListener onFFTDataListener) {
        this.onFFTDataListener = onFFTDataListener;
    }

    private OnBufferingUpdateListener onBufferingUpdateListener;

    /** 缓冲回调 */
    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(JPlayer jplayer, int i, boolean complete);
    }


    private OnCompletionListener onCompletionListener;

    /** 播放结束 */
    public interface OnCompletionListener {
        void onCompletion(JPlayer jplayer);
    }
    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }


    /**
     * error(int), the only caller shown, always passes 0 as frameworkErr.
     */
    private OnErrorListener onErrorListener;

    /** 错误回调 */
    public interface OnErrorListener {
        /**
         * @return 返回false时，再执行 onCompletion 回调
         */
        boolean onError(JPlayer jplayer, int frameworkErr, int implErr);
    }

    private OnInfoListener onInfoListener;

    /** 信息回调 */
    public interface OnInfoListener {
        boolean onInfo(JPlayer jplayer, int i, int i1);
    }

    /** 预处理回调 */
    private OnPreparedListener onPreparedListener;

    /** 预处理回调 */
    public interface OnPreparedListener {
        void onPrepared(JPlayer jplayer);
    }

    private OnStalledListener onStalledListener;
    public interface OnStalledListener {
        void onStalled(boolean i);
    }
    private OnSeekCompleteListener onSeekCompleteListener;

    /** 跳转结束监听 */
    public interface OnSeekCompleteListener {
        void onSeekComplete(JPlayer jplayer);
    }

    private OnRepeatListener onRepeatListener;
    public interface OnRepeatListener {
        void onRepeat(JPlayer jplayer);
    }


    public boolean isLooping() {
        return isLooping;
    }

    /**
     * 解码线程：读取音频帧，经音效处理后写入音轨；结束时释放资源并回调播放完成
     */
    public class PlayAudioThread extends Thread {

        /**
         * As an inner class the thread reads the player's fields directly. The stored reference is
         * used only to reach the completion listener.
         */
        private JPlayer jPlayer;


        public PlayAudioThread(JPlayer jPlayer) {
            this.jPlayer = jPlayer;
        }

        @Override
        public void run() {
            // Raises the underlying thread to Android's audio scheduling priority on top of the
            // Java priority set by startThread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
            mIsDecoding = true;
            Log.e("JPlayer-core", "PlayAudioThread  run start");
            // 音轨不可用时直接退出
            if (audioTrack == null) {
                // With no track, the loop is skipped and cleanup runs at once. Clearing mContinue
                // also means no completion is reported.
                mContinue = false;
            }

            Frame frame = null;
            while (mContinue) {
                // The pause check runs at the top of every pass, so a pause takes effect after at
                // most one frame has been written.
                if(state.hasState(5)) {
                    System.out.println("Decoder changed to PAUSED");
                    try {
                        // 暂停时等待 start()、stop() 或 reset() 唤醒
                        synchronized (mDecoderLock) {
                            // While paused, the track is flushed so resuming does not replay stale
                            // audio. The wait releases mDecoderLock so start(), stop() or reset()
                            // can notify.
                            audioTrack.flush();
                            // Not if stop() or reset() has already cleared mContinue and sent its
                            // notify.
                            if (mContinue) mDecoderLock.wait();
                            // After waking, the loop re-checks mContinue and then the state, so a
                            // resume continues decoding and a stop or reset leaves the loop.
                            System.out.println("Done with wait");
                        }
                    } catch (InterruptedException ignore) {
                    }
                    continue;
                }

                try {

                    // grabSamples returns null at end of stream, which ends the loop and leads to
                    // completion.
                    frame = grabber.grabSamples();
                } catch (FFmpegFrameGrabber.Exception e) {
                    e.printStackTrace();
                    // The grabber fails this way on every later call too; decoding ends rather
                    // than writing the previous frame again.
                    frame = null;
                }
                if (frame == null) {
                    break;
                }

                // Frames that carry no audio samples are skipped without writing anything.
                if(null != frame.samples && frame.samples.length > 0){

                    // Sample format 1 set in initStream gives packed 16-bit samples, so the whole
                    // interleaved stereo block sits in the first buffer. Example: 1024 stereo
                    // frames are 2048 shorts, which become 4096 bytes.
                    Buffer buffer = frame.samples[0];
                    ShortBuffer shortBuffer = (ShortBuffer) buffer;
                    byte pcm[] = new byte[shortBuffer.limit() * 2];
                    ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(shortBuffer);

                    try {
                        // pcm is replaced only on success, so if the tone processor throws, the
                        // unprocessed block is played instead.
                        pcm = ToneProcessor.getInstance().processAudio(pcm, pcm.length);
                    } catch (Exception e){
                    }

                    if(null != audioTrack){
                        // 将解码的音频最终数据写入播放器（阻塞写入）
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // A blocking write makes the loop wait for room in the track buffer,
                            // which paces decoding to playback speed. The pre-M overload also
                            // blocks in streaming mode.
                            audioTrack.write(pcm, 0, pcm.length, AudioTrack.WRITE_BLOCKING);
                        } else {
                            audioTrack.write(pcm, 0, pcm.length);
                        }

                    }
                }
            }

            // The grabber is closed here on every exit, whether by completion, stop or reset.
            // start() after completion therefore has to reopen the stream.
            try {
                if(null != grabber)
                    grabber.close();
            } catch (IOException e) {
            }

            // stop and release run on whichever track is present. An IllegalStateException from a
            // track that is already stopped or released is ignored.
            try {

                // 停止回放
                audioTrack.stop();
                // 释放所有相关资源
                audioTrack.release();
                audioTrack = null;
            } catch (IllegalStateException e){

            }
            // Cleared before the notifyAll below, so waiters in stop() and reset() see false and
            // leave their loops.
            mIsDecoding = false;

            // mContinue still true means the loop ended at end of stream (or a failed grab), not
            // through stop() or reset().
            if(mContinue) { // 正常播放完成
                // The completed state makes start() reopen the stream and makes reset() skip its
                // wait.
                state.setState(7);
                if (jPlayer.onCompletionListener != null) {
                    // The listener runs on its own daemon thread, so this thread reaches its
                    // notifyAll without waiting on listener code.
                    final Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            jPlayer.onCompletionListener.onCompletion(jPlayer);
                        }
                    });
                    thread.setDaemon(true);
                    thread.start();
                }
            }

            // notifyAll, not notify, so every thread waiting in stop() or reset() wakes.
            synchronized (mDecoderLock) {
                mDecoderLock.notifyAll();
            }

            Log.d("JPlayer", "PlayAudioThread    complete....");
        }

    }
}
