package com.zj.ruokeplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.blankj.utilcode.util.SPUtils;
import com.zj.ruokeplayer.model.Music;

import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part for the main screen, and a warm-up. The host creates and binds MusicService when
 * MainActivity asks (robolectric.bindRealServices); its player starts the expiry check, and the
 * main screen has 5 s from then. Robolectric is slow the first time a system service is used or a
 * kind of view is laid out, so that is done here first.
 */
final class MainScreenWarmUp {

    private MainScreenWarmUp() {
    }

    /** Storage mounted, services bound for real, and what MusicService.onCreate uses, once. */
    static void services() {
        // Set before any service is bound, so MainActivity's bind creates the real MusicService.
        System.setProperty("robolectric.bindRealServices", "true");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        // A throwaway store name pays the first-use cost of SPUtils without touching the app's own
        // data.
        SPUtils.getInstance("warm-up").put("warm-up", 0);
        // Initialised and queried once, so LitePal's database setup cost is paid here.
        LitePal.initialize(app);
        LitePal.findAll(Music.class);
        // Media buttons and a notification channel, first used here rather than inside the 5 s
        // window.
        app.getSystemService(AudioManager.class).registerMediaButtonEventReceiver(
                new ComponentName(app, "warm.Up"));
        app.getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel("warm-up", "warm-up", NotificationManager.IMPORTANCE_NONE));
        // A media-style notification with one action, built once; PendingIntent needs a mutability
        // flag on newer Android.
        new NotificationCompat.Builder(app, "warm-up").setStyle(new MediaStyle())
                .addAction(new NotificationCompat.Action(0, "", PendingIntent.getBroadcast(app, 0,
                        new Intent("warm-up"), PendingIntent.FLAG_IMMUTABLE))).build();
    }

    /** The main screen's layouts and its four pages, laid out once in a plain activity. */
    static void layouts() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = controller.get();
        LinearLayout pages = new LinearLayout(host);
        pages.setOrientation(LinearLayout.VERTICAL);
        // activity_main and the four page layouts, each inflated unattached and then added.
        for (int layout : new int[]{R.layout.activity_main, R.layout.fragment_local_audio,
                R.layout.fragment_file_list, R.layout.fragment_setting, R.layout.fragment_placeholder}) {
            pages.addView(LayoutInflater.from(host).inflate(layout, pages, false));
        }
        // A ScrollView lets all five layouts be measured together without fitting one screen.
        ScrollView scroll = new ScrollView(host);
        scroll.addView(pages);
        host.setContentView(scroll);
        // Idling runs the layout pass, the slow part being warmed.
        shadowOf(Looper.getMainLooper()).idle();
        // Torn down so the warm-up leaves no activity running.
        controller.pause().stop().destroy();
    }
}
