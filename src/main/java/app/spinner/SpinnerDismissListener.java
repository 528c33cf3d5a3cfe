/*
 * On popup dismissal, stamps the spinner's lastDismissTime with the current wall-clock
 * milliseconds and plays its arrow-down animation, pairing with SpinnerPopupWindow's arrow-up
 * animation on show.
 */
package app.spinner;

import android.widget.PopupWindow;

import com.xuexiang.xui.widget.spinner.editspinner.EditSpinner;

public final class SpinnerDismissListener implements PopupWindow.OnDismissListener {

    public final EditSpinner spinner;

    public SpinnerDismissListener(EditSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public final void onDismiss() {
        this.spinner.lastDismissTime = System.currentTimeMillis();
        this.spinner.arrow.startAnimation(this.spinner.arrowDownAnimation);
    }
}
