package app.equalizer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.ConfirmDialog;

/**
 * Test helper: the tone page as MainActivity opens it; the host creates and binds the playback
 * service it asks for (its JPlayer loads the saved config into the processor). The page's layouts
 * are inflated before, as the expiry check gives 5 s from the processor's creation.
 */
final class TonePage {

    private TonePage() {
    }

    /** Saves configJson as the stored tone config (null: none), then opens MainActivity. */
    static EqualizerFragment open(String configJson) {
        SPUtils data = SPUtils.getInstance("data");
        // no automatic update check 3 s after the page opens
        data.put("isAutoUpdate", false);
        if (configJson != null) {
            data.put("configData", configJson);
        }
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        for (int layout : new int[]{R.layout.fragment_setting, R.layout.fragment_setting, R.layout.list_item_eqband,
                R.layout.fragment_setting_eq_add, R.layout.layout_dialog_equalizer, R.layout.fragment_setting_eq_edit_mid}) {
            inflater.inflate(layout, null);
        }
        // the host creates and binds the service when the app asks for it
        System.setProperty("robolectric.bindRealServices", "true");
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return (EqualizerFragment) MainActivity.pagerAdapter.fragments.get(2);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ConfirmDialog dialog() {
        return (ConfirmDialog) ShadowDialog.getLatestDialog();
    }

    static void type(ConfirmDialog dialog, int id, String text) {
        ((MaterialEditText) dialog.findViewById(id)).setText(text);
    }

    static String text(ConfirmDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The latest toast's text (ToastUtils shows it in a view of its own). */
    static String toast() {
        idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** A drag of the slider to progress, ending with the finger's release. */
    static void drag(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
    }

    /** Row position of a ListView, as the list shows it. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }

    /** The tone config as saved under configData. */
    static JSONObject saved() {
        return JSON.parseObject(SPUtils.getInstance("data").getString("configData"));
    }
}
