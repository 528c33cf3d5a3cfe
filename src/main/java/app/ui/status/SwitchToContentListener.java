package app.ui.status;

import android.view.View;
import android.view.animation.Animation;

import com.xuexiang.xui.widget.popupwindow.status.StatusView;

public final class SwitchToContentListener extends AnimationEndListener {

    /**
     * The internal view to switch from.
     */
    public final View fromView;

    /**
     * The internal view to switch to.
     */
    public final View toView;

    /**
     * The status view.
     */
    public final StatusView statusView;

    /**
     * Constructs a new instance.
     *
     * @param statusView The status view.
     * @param fromView   The view switch from.
     * @param toView     The view to switch to.
     */
    public SwitchToContentListener(final StatusView statusView, final View fromView, final View toView) {
        this.statusView = statusView;
        this.fromView = fromView;
        this.toView = toView;
    }

    /**
     * <p>Animation Listener which hides the {@link #fromView} view, shows the {@link #toView} view
     * when the <code>from</code> animation has ended and triggers the <code>to</code> animation.</p>
     */
    @Override
    public final void onAnimationEnd(final Animation animation) {
        // The listener is detached from statusView.fadeOut first, so this switch cannot run again if
        // that animation is started later.
        statusView.fadeOut.setAnimationListener(null);
        // INVISIBLE keeps fromView's layout space, so toView appears in place without a relayout
        // jump.
        fromView.setVisibility(View.INVISIBLE);
        toView.setVisibility(View.VISIBLE);
        // toView is made visible before statusView.fadeIn starts, so the animation is actually seen.
        toView.startAnimation(statusView.fadeIn);
    }
}
