package app.scroll;

import com.xuexiang.xui.widget.XUIKeyboardScrollView;

/**
 * Scrolls the view down by its own scrollDistance from the current position.
 */
public final class ScrollDownRunnable implements Runnable {
    public final XUIKeyboardScrollView scrollView;

    public ScrollDownRunnable(XUIKeyboardScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        // The target is measured from getScrollY, so each run moves further by scrollDistance.
        this.scrollView.smoothScrollTo(0, this.scrollView.getScrollY() + this.scrollView.scrollDistance);
    }
}
