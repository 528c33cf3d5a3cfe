/*
 * When the timer dialog appears, fills its minutes field and switch from the deadline stored under
 * "time" in GlobalConstant.autoExitMap. It then hands the switch to TimerSwitchListener.
 */
package app.equalizer;

import android.content.DialogInterface;
import android.widget.Switch;

import com.zj.ruokeplayer.AppHelpers;

import com.zj.ruokeplayer.R;
import com.blankj.utilcode.util.TimeUtils;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.zj.ruokeplayer.model.GlobalConstant;

import app.dialog.ConfirmDialog;

public final class TimerDialogShowListener implements DialogInterface.OnShowListener {
    public final ConfirmDialog dialog;

    public TimerDialogShowListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        final Switch timerSwitch = dialog.findViewById(R.id.timer_up);
        final MaterialEditText time = dialog.findViewById(R.id.time);
        Long deadline = GlobalConstant.autoExitMap.get("time");
        if (deadline != null) {
            // A stored deadline means a timer is set. The remaining time is rounded to whole
            // minutes and the field is locked. For example, 89,000 ms left gives 1.48, which shows
            // as 1. A deadline already passed gives zero or a negative count.
            long nowInMills = TimeUtils.getNowMills();
            long remaining = deadline - nowInMills;
            //ms换为min
            int minute = Math.round(remaining / 1000f / 60);
            time.setText(AppHelpers.toText(minute, ""));
            time.setEnabled(false);
            timerSwitch.setChecked(true);
        } else {
            time.setEnabled(true);
            timerSwitch.setChecked(false);
        }
        // The listener is attached only after setChecked, so restoring the switch state here
        // neither starts nor cancels a timer.
        timerSwitch.setOnCheckedChangeListener(new TimerSwitchListener(time,timerSwitch));
    }
}
