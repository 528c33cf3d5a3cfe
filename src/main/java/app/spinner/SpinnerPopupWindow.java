/*
 * List popup for an EditSpinner that plays the spinner's arrow-up animation when it opens.
 */
package app.spinner;

import android.content.Context;
import android.widget.ListPopupWindow;

import com.xuexiang.xui.widget.spinner.editspinner.EditSpinner;

public final class SpinnerPopupWindow extends ListPopupWindow {

    public final EditSpinner spinner;

    public SpinnerPopupWindow(EditSpinner spinner, Context context) {
        super(context);
        this.spinner = spinner;
    }

    @Override
    public final void show() {
        // Only a hidden popup animates, so calling show() again while visible does not replay it.
        if (!isShowing()) {
            this.spinner.arrow.startAnimation(this.spinner.arrowUpAnimation);
        }
        super.show();
    }
}
