/*
 * Starts or cancels the auto-exit timer when the dialog's switch flips. Turning it on validates
 * the minutes field, stores the deadline under "time" in GlobalConstant.autoExitMap and replaces
 * MainActivity.workerThread with a new daemon thread running AutoExitRunnable. Turning it off
 * unlocks the field, drops the deadline and interrupts that thread. Both branches change the
 * shared thread field while holding the lock on MainActivity.class.
 */
package app.equalizer;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.zj.ruokeplayer.AppHelpers;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.model.GlobalConstant;

public final class TimerSwitchListener implements Switch.OnCheckedChangeListener {
    public final MaterialEditText timeText;
    public final Switch switchView;

    public TimerSwitchListener(MaterialEditText timeText, Switch switchView) {
        this.timeText = timeText;
        this.switchView = switchView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            long nowInMills = TimeUtils.getNowMills();
            String time = timeText.getEditValue();
            if (StringUtils.isEmpty(time)) {
                ToastUtils.showShort("时间不能为空");
                //开关从开到关
                switchView.setChecked(false);
                return;
            }
            int minute = AppHelpers.toInt(time);
            // Only 1 to 1440 minutes, at most one day, are accepted.
            if (minute <= 0 || minute > 1440) {
                ToastUtils.showShort("填写时间范围有误");
                //开关从开到关
                switchView.setChecked(false);
                return;
            }
            //换算成ms
            long deadline = nowInMills + Math.round(minute * 60.0 * 1000);
            timeText.setEnabled(false);
            GlobalConstant.autoExitMap.put("time", deadline);
            // Any earlier worker is interrupted and dropped before the new one starts, so
            // workerThread holds only the latest thread. setDaemon has to come before start(), and
            // a daemon thread does not keep the JVM alive.
            synchronized (MainActivity.class) {
                if (MainActivity.workerThread != null) {
                    MainActivity.workerThread.interrupt();
                    MainActivity.workerThread = null;
                }
                MainActivity.workerThread = new Thread(new AutoExitRunnable());
                MainActivity.workerThread.setDaemon(true);
                MainActivity.workerThread.start();
            }

        } else {
            timeText.setEnabled(true);
            GlobalConstant.autoExitMap.remove("time");
            synchronized (MainActivity.class) {
                if (MainActivity.workerThread != null) {
                    MainActivity.workerThread.interrupt();
                    GlobalConstant.autoExitMap.remove("time");
                    MainActivity.workerThread = null;
                }
            }
        }
    }
}
