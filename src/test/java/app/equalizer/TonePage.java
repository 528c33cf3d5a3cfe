package app.equalizer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zj.jplayercore.model.ToneConfig;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.R;
import com.zj.ruokeplayer.model.Music;

import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import app.dialog.ConfirmDialog;
import json.JsonSettings;

/**
 * Test helper: the tone page as MainActivity opens it; the host creates and binds the playback
 * service it asks for (its JPlayer loads the saved config into the processor). The page's layouts
 * are inflated before, as the expiry check gives 5 s from the processor's creation.
 */
public final class TonePage {

    private TonePage() {
    }

    /** Saves configJson as the stored tone config (null: none), then opens MainActivity. */
    static EqualizerFragment open(String configJson) {
        // Storage counts as mounted for the app's storage-dependent start-up.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SPUtils data = SPUtils.getInstance("data");
        // no automatic update check 3 s after the page opens
        data.put("isAutoUpdate", false);
        if (configJson != null) {
            data.put("configData", configJson);
        }
        // Warm-up runs before the activity is built, because building it creates the processor and
        // starts the 5 s expiry clock.
        warmUp();
        // the host creates and binds the service when the app asks for it
        System.setProperty("robolectric.bindRealServices", "true");
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // The tone page is tab 2 of the main pager.
        return (EqualizerFragment) MainActivity.pagerAdapter.fragments.get(2);
    }

    /**
     * What the start and the test do first, done here before the processor exists: the app's
     * classes loaded, the config's JSON mapping built, the song database created, the screen's
     * layouts shown, a dialog and a toast shown (four times, so that the code doing it is
     * compiled) and a media notification built.
     */
    static void warmUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Lists the compiled classes under target/classes, relative to the working directory.
        Path classes = Paths.get("target", "classes");
        try (Stream<Path> files = Files.walk(classes)) {
            // 6 is the length of ".class". A file name such as app/tone/X.class becomes
            // app.tone.X.
            files.map(f -> classes.relativize(f).toString()).filter(f -> f.endsWith(".class"))
                    .map(f -> f.substring(0, f.length() - 6).replace(File.separatorChar, '.'))
                    .filter(name -> name.startsWith("app.") || name.startsWith("com.zj."))
                    .forEach(name -> {
                        try {
                            // false loads the class without running its static initializers, so
                            // nothing starts during the warm-up.
                            Class.forName(name, false, TonePage.class.getClassLoader());
                        } catch (ClassNotFoundException | LinkageError e) {
                            // not needed for the warm-up
                        }
                    });
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // A round trip through the same serializer settings the app uses builds the fastjson
        // mappings both ways.
        JSON.parseObject(JSON.toJSONString(ToneConfig.getToneConfig(), JsonSettings.serializeConfig,
                JsonSettings.features), ToneConfig.class);
        LitePal.initialize(app);
        LitePal.findAll(Music.class);
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, because AppCompat layouts need an AppCompat theme when
        // they are inflated.
        host.get().setTheme(R.style.Theme_HumPlayer);
        AppCompatActivity activity = host.setup().get();
        for (int round = 0; round < 4; round++) {
            LinearLayout pages = new LinearLayout(activity);
            pages.setOrientation(LinearLayout.VERTICAL);
            // These are the main screen's and the tone page's layouts, inflated into one scrolling
            // column.
            for (int layout : new int[]{R.layout.activity_main, R.layout.fragment_local_audio, R.layout.fragment_file_list,
                    R.layout.fragment_setting, R.layout.fragment_placeholder, R.layout.list_item_eqband,
                    R.layout.layout_dialog_equalizer}) {
                pages.addView(LayoutInflater.from(activity).inflate(layout, pages, false));
            }
            ScrollView screen = new ScrollView(activity);
            screen.addView(pages);
            activity.setContentView(screen);
            ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(activity);
            builder.customView(R.layout.fragment_setting_eq_add);
            // Two list items make the dialog build its list view as well.
            builder.items("", "");
            builder.title = "";
            builder.positiveText = "";
            ConfirmDialog dialog = builder.show();
            ToastUtils.showShort("");
            idle();
            dialog.dismiss();
        }
        // The media notification below needs a channel to exist under its id.
        app.getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel("warm-up", "", NotificationManager.IMPORTANCE_NONE));
        new NotificationCompat.Builder(app, "warm-up").setStyle(new MediaStyle()).build();
        // The warm-up dialogs and toasts are cleared, so latestDialog() and toast() only see what
        // the test shows.
        ShadowDialog.reset();
        ShadowToast.reset();
    }

    /**
     * Runs every task queued on the main looper that is due now.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog now showing, once its show listener has run. */
    static ConfirmDialog dialog() {
        idle();
        return (ConfirmDialog) ShadowDialog.getLatestDialog();
    }

    static void type(ConfirmDialog dialog, int id, String text) {
        ((MaterialEditText) dialog.findViewById(id)).setText(text);
    }

    static String text(ConfirmDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The latest toast's text (ToastUtils shows it in a view of its own). */
    public static String toast() {
        idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** A drag of the slider to progress, ending with the finger's release. */
    static void drag(SeekBar bar, int progress) {
        // setProgress alone does not call the start and stop tracking callbacks, so they are
        // called here around it.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
    }

    /** Row position of a ListView, as the list shows it. */
    static View row(ListView list, int position) {
        // The adapter builds a fresh row view, which performItemClick then receives.
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }

    /** The tone config as saved under configData. */
    static JSONObject saved() {
        return JSON.parseObject(SPUtils.getInstance("data").getString("configData"));
    }

    /** A config as the app saves it, with no EQ band (fewer rows to lay out). */
    static String plainConfig() {
        return JSON.toJSONString(new ToneConfig());
    }

    /** The tone page the pager holds now (a new one after a preset, import or reset). */
    static EqualizerFragment page() {
        idle();
        return (EqualizerFragment) MainActivity.pagerAdapter.getItem(2);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static String savedJson() {
        // null when nothing has been saved under configData.
        return SPUtils.getInstance("data").getString("configData", null);
    }

    /** The saved config as the app reads it back. */
    static ToneConfig savedConfig() {
        return JSON.parseObject(savedJson(), ToneConfig.class);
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
        // Finds the first ListView inside the dialog's window.
        ListView list = list(dialog.getWindow().getDecorView());
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    /**
     * Depth-first search. Returns the view itself if it is a ListView, otherwise the first one
     * among its children, or null if there is none.
     */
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
