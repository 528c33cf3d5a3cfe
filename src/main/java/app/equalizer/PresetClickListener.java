/*
 * Lets the user pick a preset tone configuration from a single-choice dialog and applies it. The
 * click listener builds the dialog from the setting_presets array. PresetSelectCallback maps the
 * chosen index to an asset config file, stores its text under configData, loads it into
 * ToneConfig, refreshes the processor and replaces pager page 2 with a new EqualizerFragment. The
 * array order must match the index chain in the callback, since only the index connects the two.
 */
package app.equalizer;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zj.jplayercore.model.ToneConfig;
import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.R;

import app.dialog.ConfirmDialog;
import app.tone.ToneProcessor;

public final class PresetClickListener implements View.OnClickListener {
    /**
     * Used only for its context when building the dialog.
     */
    public final EqualizerFragment fragment;

    @Override
    public final void onClick(View view) {
        Context context = fragment.requireContext();
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(context);
        builder.title = "选择预设音效配置";
        builder.items(context.getResources().getTextArray(R.array.setting_presets));
        // Setting a choice listener makes the callback read selectedIndex; with none, it would see
        // -1 and load nothing.
        app.dialog.AcceptAnyChoice choiceListener = app.dialog.AcceptAnyChoice.INSTANCE;
        // The first preset is preselected, so confirming without a tap picks index 0.
        builder.selectedIndex = 0;
        builder.itemsCallback = null;
        builder.choiceListener = choiceListener;
        builder.positiveText = "确定";
        builder.negativeText = "取消";
        builder.positiveCallback = new PresetSelectCallback();
        builder.show();
    }

    public PresetClickListener(EqualizerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Holds no state; it reads the selection from the builder of the dialog it is given.
     */
    public static final class PresetSelectCallback implements ConfirmDialog.ConfirmCallback {

        @Override
        public final void onClick(ConfirmDialog dialog) {
            // no selection is reported as -1 when single choice is not active
            int selectedIndex = dialog.builder.choiceListener != null ? dialog.builder.selectedIndex : -1;
            // Stays empty for an index outside 0 to 20, including -1, which leads to the toast
            // below.
            String data = "";
            // Each index picks one asset under config/, in the same order as the dialog items; for
            // example, the fourth item gives index 3 and the fourth file in this chain.
            if (selectedIndex == 0) {
                data = ResourceUtils.readAssets2String("config/默认.config");
            } else if (selectedIndex == 1) {
                data = ResourceUtils.readAssets2String("config/推荐.config");
            } else if (selectedIndex == 2) {
                data = ResourceUtils.readAssets2String("config/专业设备.config");
            } else if (selectedIndex == 3) {
                data = ResourceUtils.readAssets2String("config/低音环绕.config");
            } else if (selectedIndex == 4) {
                data = ResourceUtils.readAssets2String("config/饱满.config");
            } else if (selectedIndex == 5) {
                data = ResourceUtils.readAssets2String("config/发烧.config");
            } else if (selectedIndex == 6) {
                data = ResourceUtils.readAssets2String("config/rockbox默认.config");
            } else if (selectedIndex == 7) {
                data = ResourceUtils.readAssets2String("config/细节.config");
            } else if (selectedIndex == 8) {
                data = ResourceUtils.readAssets2String("config/人声.config");
            } else if (selectedIndex == 9) {
                data = ResourceUtils.readAssets2String("config/经典四段.config");
            } else if (selectedIndex == 10) {
                data = ResourceUtils.readAssets2String("config/低音混响.config");
            } else if (selectedIndex == 11) {
                data = ResourceUtils.readAssets2String("config/原声.config");
            } else if (selectedIndex == 12) {
                data = ResourceUtils.readAssets2String("config/一级低音.config");
            } else if (selectedIndex == 13) {
                data = ResourceUtils.readAssets2String("config/二级低音.config");
            } else if (selectedIndex == 14) {
                data = ResourceUtils.readAssets2String("config/三级低音.config");
            } else if (selectedIndex == 15) {
                data = ResourceUtils.readAssets2String("config/特色音质.config");
            } else if (selectedIndex == 16) {
                data = ResourceUtils.readAssets2String("config/完美低音.config");
            } else if (selectedIndex == 17) {
                data = ResourceUtils.readAssets2String("config/三十段.config");
            } else if (selectedIndex == 18) {
                data = ResourceUtils.readAssets2String("config/流行.config");
            } else if (selectedIndex == 19) {
                data = ResourceUtils.readAssets2String("config/清澈低音.config");
            } else if (selectedIndex == 20) {
                data = ResourceUtils.readAssets2String("config/rockbox车载.config");
            }
            // StringUtils.isEmpty also treats null as empty, so a null or empty read, or an
            // unmatched index, shows a toast and returns before anything is stored or loaded.
            if (StringUtils.isEmpty(data)) {
                ToastUtils.showShort("参数数据有误");
                return;
            }
            // The raw text is stored first, then parsed into ToneConfig, then the processor
            // refreshes with it.
            SPUtils.getInstance("data").put("configData", data);
            ToneConfig.loadToneConfig(data);
            ToneProcessor.getInstance().refresh();
            // A new fragment instance replaces page 2 so that page is rebuilt after the config
            // change.
            MainActivity.pagerAdapter.setFragment(2, new EqualizerFragment());
        }
    }
}
