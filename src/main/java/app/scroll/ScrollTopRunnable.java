/*
 * Runnable that smooth-scrolls the wrapped keyboard scroll view back to position (0, 0) each time
 * it runs.
 */
package app.scroll;

import com.xuexiang.xui.widget.XUIKeyboardScrollView;

public final class ScrollTopRunnable implements Runnable {
    public final XUIKeyboardScrollView scrollView;

    public ScrollTopRunnable(XUIKeyboardScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        this.scrollView.smoothScrollTo(0, 0);
    }
}
