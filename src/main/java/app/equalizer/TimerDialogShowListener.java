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
        final Switch s = (Switch) dialog.findViewById(com.zj.ruokeplayer.R.id.timer_up);
        final MaterialEditText time = (MaterialEditText) dialog.findViewById(R.id.time);
        // A stored "time" entry means a timer is running. The dialog then shows the remaining
        // minutes, locks the field and turns the switch on.
        Long timerValue = GlobalConstant.autoExitMap.get("time");
        if (timerValue != null) {
            long nowInMills = TimeUtils.getNowMills();
            long done = timerValue - nowInMills;
            //ms换为min
            int minute = Math.round(done / 1000f / 60);
            time.setText(AppHelpers.toText(minute, ""));
            time.setEnabled(false);
            s.setChecked(true);
        } else {
            time.setEnabled(true);
            s.setChecked(false);
        }
        // Attached after setChecked, so setting the initial state does not fire the listener.
        s.setOnCheckedChangeListener(new TimerSwitchListener(time,s));
    }
}
