package com.xuexiang.xui.widget.button.roundbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for XUI's RoundButton (XUI is not served by a registry): a Button with a round-cornered
 * outlined background.
 */
public class RoundButton extends Button {

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = context.getResources().getDisplayMetrics().density;
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(16 * dp);
        shape.setColor(Color.WHITE);
        shape.setStroke((int) dp, Color.rgb(0x3F, 0x51, 0xB5));
        setBackground(shape);
    }
}
