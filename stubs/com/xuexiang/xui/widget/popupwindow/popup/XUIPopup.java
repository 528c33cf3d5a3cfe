package t4;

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
public class c_2 {
    public final Context a;
    public final PopupWindow b;
    /** The popup's root. */
    public RootView c;
    /** The bubble content. */
    public View d;
    public final WindowManager e;
    /** The caller's dismiss listener. */
    public PopupWindow.OnDismissListener f;
    /** Screen size. */
    public final Point g = new Point();
    /** Measured height and width, and whether they are fixed. */
    public int h;
    public int i;
    public boolean j;
    /** Up and down arrows. */
    public ImageView k;
    public ImageView l;
    /** Animation style, preferred direction, final direction, x, y, anchor center x. */
    public int m;
    public int n;
    public int o;
    public int p;
    public int q;
    public int r;

    public c_2(Context context) {
        a = context;
        b = new PopupWindow(context);
        e = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** Shows or hides one arrow. */
    public final void a(View arrow, boolean visible) {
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
