package com.xuexiang.xui.widget.edittext.materialedittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for XUI's MaterialEditText (XUI is not served by a registry): an EditText whose
 * getEditValue gives the entered text without surrounding blanks.
 */
public class MaterialEditText extends EditText {

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getEditValue() {
        return getText() == null ? "" : getText().toString().trim();
    }
}
