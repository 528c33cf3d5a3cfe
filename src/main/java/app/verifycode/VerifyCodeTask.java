package app.verifycode;

import com.xuexiang.xui.widget.edittext.verify.VerifyCodeEditText;

/**
 * Runs takeFocus() and then showSoftInput(getContext()) on the held view, always in that order.
 */
public final class VerifyCodeTask implements Runnable {

    public final VerifyCodeEditText view;

    public VerifyCodeTask(VerifyCodeEditText view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.takeFocus();
        this.view.showSoftInput(this.view.getContext());
    }
}
