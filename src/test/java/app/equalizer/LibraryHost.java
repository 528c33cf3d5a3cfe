package app.equalizer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioTrack;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.app.NotificationCompat;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.alibaba.fastjson.JSON;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.R;
import com.zj.jplayercore.model.ToneConfig;
import com.zj.ruokeplayer.model.CurrentPlay;
import com.zj.ruokeplayer.model.GlobalConstant;
import com.zj.ruokeplayer.service.PlaybackHost;

import org.bytedeco.javacv.FFmpegFrameGrabber;

import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

import app.core.EventBus;

/** The host's part for the library and browser tests: storage, MediaStore, a plain activity. */
final class LibraryHost {

    /** Android's media provider: rows for audio files, with size and name read from the file. */
    public static final class MediaStoreProvider extends ContentProvider {
        /**
         * One in-memory database per provider instance, so every start is empty.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database that is lost when closed.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT,"
                    + " duration INTEGER, _data TEXT, _size INTEGER, _display_name TEXT)");
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Size and display name are read from the file on disk, so a file must be placed
            // before it is registered. The scan's size limit then sees the real length.
            File file = new File(values.getAsString("_data"));
            values.put("_size", file.length());
            values.put("_display_name", file.getName());
            // The returned URI ends with the new row id.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("audio", null, values)));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The URI is ignored, so every MediaStore URI reads the same audio table.
            return db.query("audio", projection, selection, args, null, null, sort);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update change nothing and report 0 rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A fresh process: storage mounted, empty shared lists and listeners, no preferences. */
    static void freshProcess() {
        // A mounted state makes Environment report external storage as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Utils.init(app());
        LitePal.initialize(app());
        // These static lists and listeners outlive a test; clearing them keeps tracks and
        // listeners from leaking between tests.
        GlobalConstant.getMusicList().clear();
        GlobalConstant.getPlayList().clear();
        GlobalConstant.getFileList().clear();
        EventBus.listeners.clear();
        // clear(true) commits at once, so the next read sees no preferences.
        SPUtils.getInstance("data").clear(true);
    }

    static void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void startMediaStore() {
        // Registering under MediaStore's authority routes the app's resolver calls to this
        // provider.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
    }

    /** Places a file of the given size in external storage. */
    static File place(String path, long size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength gives the file its size without writing content; only the length matters
            // here.
            out.setLength(size);
        }
        return file;
    }

    /** The media scanner's part: registers a placed file in MediaStore. */
    static void register(File file, String title, String artist, long durationMs) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("title", title);
        values.put("artist", artist);
        values.put("duration", durationMs);
        app().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Places an 8-bit mono 4 kHz WAV tone in external storage. */
    static File wav(String path, int seconds, int hz) throws Exception {
        // The file is placed empty first so its parent folders exist before the WAV is written.
        File file = place(path, 0);
        PlaybackHost.wav(file, seconds, hz);
        return file;
    }

    /** Loads FFmpeg's natives before the player exists (the expiry check allows it 5 s). */
    static void warmUpDecoder(File file) throws Exception {
        FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(file.getAbsolutePath());
        grabber.start();
        // One grab makes the natives load and decode now rather than under the player.
        grabber.grabSamples();
        grabber.release();
        // An AudioTrack is built and freed here so its first creation is paid outside the 5 s
        // window.
        new AudioTrack.Builder().build().release();
    }

    /** Uses once, before the player exists, what MusicService.onCreate loads slowly the first time. */
    static void warmUpService() {
        // ToneConfig loads from a default CurrentPlay's JSON.
        ToneConfig.loadToneConfig(JSON.toJSONString(new CurrentPlay()));
        app().getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel("warm-up", "warm-up", NotificationManager.IMPORTANCE_NONE));
        // This notification is built and discarded; only the first-use cost of the style and
        // action matters.
        new NotificationCompat.Builder(app(), "warm-up").setStyle(new MediaStyle())
                .addAction(new NotificationCompat.Action(R.drawable.ic_play, "", PendingIntent.getActivity(
                        app(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE))).build();
        // It is released at once; only its first creation matters.
        new LoudnessEnhancer(1).release();
    }

    /**
     * MainActivity's start (onCreate: it starts and binds MusicService, which the host creates when
     * robolectric.bindRealServices is set). Its pages are not laid out: the tone page's player
     * checks expiry 5 s after it starts, and the tabs under test are hosted on their own.
     */
    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        idle();
        return main;
    }

    static FragmentActivity host(Fragment fragment) {
        // setup drives the activity to resumed, so the fragment gets its view at once.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        // commitNow adds synchronously; idle then runs the main-thread work it posted.
        idle();
        return activity;
    }

    static void idle() {
        // Runs every queued main-looper task; the test's paused looper runs none by itself.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
