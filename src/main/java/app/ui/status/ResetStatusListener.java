package app.ui.status;

import android.view.View;
import android.view.animation.Animation;

import com.xuexiang.xui.widget.popupwindow.status.StatusView;

public final class ResetStatusListener extends AnimationEndListener {
    /**
     * The view to reset.
     */
    public final View view;

    /**
     * The status view.
     */
    public final StatusView statusView;

    /**
     * Constructs a new instance.
     *
     * @param statusView The status view.
     * @param view       The view to reset.
     */
    public ResetStatusListener(final StatusView statusView, final View view) {
        this.statusView = statusView;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {

        // reset state and hide
        statusView.currentStatus = StatusState.NONE;
        view.setVisibility(View.INVISIBLE);
        // set internal animation listener to null
        statusView.fadeOut.setAnimationListener(null);
        // The status view becomes GONE rather than INVISIBLE, so it no longer takes layout space.
        statusView.setVisibility(View.GONE);
    }
}
