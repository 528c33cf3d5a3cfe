package com.xuexiang.xui.widget.edittext.verify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Stand-in for XUI's VerifyCodeEditText (XUI is not served by a registry): an EditText for a
 * verification code; takeFocus() focuses it and showSoftInput() opens the soft keyboard on it.
 */
public class VerifyCodeEditText extends EditText {

    public VerifyCodeEditText(Context context) {
        super(context);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the input focus. */
    public void takeFocus() {
        setFocusableInTouchMode(true);
        requestFocus();
    }

    /** Shows the soft keyboard for this field. */
    public void showSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
