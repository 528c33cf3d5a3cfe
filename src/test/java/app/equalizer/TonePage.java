package app.equalizer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zj.jplayercore.model.ToneConfig;
import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.R;
import com.zj.ruokeplayer.model.Music;
import com.zj.ruokeplayer.service.MusicService;

import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.dialog.ConfirmDialog;

/** The tone page as MainActivity opens it, and what the tests read and tap on it. */
final class TonePage {
    private TonePage() {
    }

    /** A config as the app saves it, with no EQ band (fewer rows to lay out). */
    static String plainConfig() {
        return JSON.toJSONString(new ToneConfig());
    }

    /**
     * Opens MainActivity with `savedConfig` stored by an earlier run. As on a device, the host
     * creates the music service the activity starts (its player opens the 5 s expiry window) and
     * binds it before the first layout. The slow first inflations are done before that.
     */
    static EqualizerFragment open(String savedConfig) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app().getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("configData", savedConfig)
                .putBoolean("isAutoUpdate", false).commit();
        Robolectric.buildActivity(Activity.class).setup();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        for (int layout : new int[]{R.layout.fragment_setting, R.layout.fragment_local_audio, R.layout.fragment_file_list,
                R.layout.fragment_placeholder, R.layout.harmonic_item, R.layout.harmonics_add,
                R.layout.add_harmonic_dialog, R.layout.timer_dialog, R.layout.file_chooser}) {
            LayoutInflater.from(activity).inflate(layout, null);
        }
        LitePal.findAll(Music.class);
        controller.start().postCreate(null).resume();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        MusicService service = Robolectric.buildService(MusicService.class, started).create().get();
        ((ServiceConnection) activity.serviceConnection).onServiceConnected(
                new ComponentName(activity, MusicService.class), service.onBind(started));
        controller.visible();
        return page();
    }

    /** The tone page the pager holds now (a new one after a preset, import or reset). */
    static EqualizerFragment page() {
        idle();
        return (EqualizerFragment) MainActivity.pagerAdapter.getItem(2);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static String savedJson() {
        return app().getSharedPreferences("data", Context.MODE_PRIVATE).getString("configData", null);
    }

    static ToneConfig saved() {
        return JSON.parseObject(savedJson(), ToneConfig.class);
    }

    /** Drags the bar to `progress` and lets it go. */
    static void slide(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
    }

    /** The last toast's text (the app's toasts show it in a view of their own). */
    static String toast() {
        idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    static Dialog latestDialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static void confirm(Dialog dialog) {
        ((ConfirmDialog) dialog).positiveButton.performClick();
        idle();
    }

    /** Taps row `position` of the dialog's list. */
    static void choose(Dialog dialog, int position) {
        ListView list = list(dialog.getWindow().getDecorView());
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    static ListView list(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            ListView found = list(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
