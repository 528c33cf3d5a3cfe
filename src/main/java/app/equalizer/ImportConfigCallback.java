package app.equalizer;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zj.jplayercore.model.ToneConfig;
import com.zj.ruokeplayer.MainActivity;

import java.io.File;

import app.files.FileChooser;
import app.tone.ToneProcessor;

/**
 * File chooser callback for importing configs: the chosen file is loaded as a preset is, stored
 * as configData, loaded into ToneConfig, applied to the processor, and the tone page rebuilt.
 */
public final class ImportConfigCallback implements FileChooser.FileChooserCallback {

    @Override
    public void onFileSelected(File file) {
        String data = FileIOUtils.readFile2String(file);
        if (StringUtils.isEmpty(data)) {
            ToastUtils.showShort("参数数据有误");
            return;
        }
        SPUtils.getInstance("data").put("configData", data);
        ToneConfig.loadToneConfig(data);
        ToneProcessor.getInstance().refresh();
        MainActivity.pagerAdapter.setFragment(2, new EqualizerFragment());
    }
}
