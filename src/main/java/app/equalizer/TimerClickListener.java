/*
 * Opens the auto-exit timer dialog built from the timer_dialog layout.
 */
package app.equalizer;

import android.view.View;

import com.zj.ruokeplayer.R;

import app.dialog.ConfirmDialog;

public final class TimerClickListener implements View.OnClickListener {
    public final EqualizerFragment owner;

    public TimerClickListener(EqualizerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ConfirmDialog.ConfirmDialogBuilder builder =
        new ConfirmDialog.ConfirmDialogBuilder(owner.getContext());
                builder.customView(R.layout.timer_dialog);
                builder.title = "设置定时关闭功能";
                // The dialog is built directly rather than through builder.show() so that its show
                // listener can be attached first. That listener fills the timer views once they
                // exist.
                ConfirmDialog dialog = new ConfirmDialog(builder);
                dialog.showListener = new TimerDialogShowListener(dialog);
                dialog.show();
    }
}
