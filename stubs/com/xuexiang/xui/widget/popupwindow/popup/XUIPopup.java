package com.xuexiang.xui.widget.popupwindow.popup;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * Stand-in for XUI's bubble popup (XUI is not served by a registry): the PopupWindow and the state
 * its caller lays out (size, position, arrow direction and the two arrows).
 */
public class XUIPopup {
    public final Context context;
    public final PopupWindow window;
    /** The popup's root. */
    public RootView rootView;
    /** The bubble content. */
    public View contentView;
    public final WindowManager windowManager;
    /** The caller's dismiss listener. */
    public PopupWindow.OnDismissListener dismissListener;
    /** Screen size. */
    public final Point screenSize = new Point();
    /** Measured height and width, and whether they are fixed. */
    public int windowHeight;
    public int windowWidth;
    public boolean sizeFixed;
    /** Up and down arrows. */
    public ImageView arrowUp;
    public ImageView arrowDown;
    /** Animation style, preferred direction, final direction, x, y, anchor center x. */
    public int animationStyle;
    public int preferredDirection;
    public int direction;
    public int x;
    public int y;
    public int arrowCenter;

    public XUIPopup(Context context) {
        this.context = context;
        window = new PopupWindow(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** Shows or hides one arrow. */
    public final void showArrow(View arrow, boolean visible) {
        if (arrow != null) {
            arrow.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public class RootView extends FrameLayout {
        public RootView(Context context) {
            super(context);
        }
    }
}
