/*
 * Restores the defaults. It reads the 0.txt asset, stores it as configData, loads it into
 * ToneConfig and refreshes ToneProcessor. Page 2 of the pager is then replaced with a new
 * EqualizerFragment so it is rebuilt from the loaded config.
 */
package app.equalizer;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zj.jplayercore.model.ToneConfig;
import com.zj.ruokeplayer.MainActivity;

import app.tone.ToneProcessor;

import app.dialog.ConfirmDialog;

public final class ResetConfirmCallback implements ConfirmDialog.ConfirmCallback {

    @Override
    public void onClick(ConfirmDialog dialog) {
        String config = ResourceUtils.readAssets2String("0.txt");

        // An empty or unreadable asset returns before the stored or loaded config changes.
        if (StringUtils.isEmpty(config)) {
            ToastUtils.showShort("参数数据有误");
            return;
        }

        SPUtils sp = SPUtils.getInstance("data");
        sp.put("configData", config);

        ToneConfig.loadToneConfig(config);
        ToneProcessor.getInstance().refresh();

        MainActivity.pagerAdapter.setFragment(2, new EqualizerFragment());
        dialog.dismiss();
    }
}
