package com.xuexiang.xui.widget.spinner.materialspinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Spinner;

import app.spinner.TintedSpinnerAdapter;

/**
 * Stand-in for XUI's MaterialSpinner (XUI is not served by a registry): a Spinner over the
 * android:entries texts, shown through the tree's TintedSpinnerAdapter, chosen by index.
 */
public class MaterialSpinner extends Spinner {

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.spinnerStyle, Spinner.MODE_DROPDOWN);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            TintedSpinnerAdapter<CharSequence> adapter = new TintedSpinnerAdapter<>(entries);
            adapter.textColor = Color.BLACK;
            adapter.textSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;
            setAdapter(adapter);
        }
    }

    public int getSelectedIndex() {
        return getSelectedItemPosition();
    }

    public void setSelectedIndex(int index) {
        setSelection(index);
    }
}
