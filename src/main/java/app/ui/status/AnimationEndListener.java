package app.ui.status;

import android.view.animation.Animation;

/**
 * Start and repeat are final no-ops, so subclasses only supply onAnimationEnd.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

    /**
     * Notifies the start of the animation.
     *
     * @param animation The started animation.
     */
    @Override
    public final void onAnimationStart(final Animation animation) {

    }

    /**
     * Notifies the repetition of the animation.
     *
     * @param animation The animation which was repeated.
     */
    @Override
    public final void onAnimationRepeat(final Animation animation) {

    }
}
