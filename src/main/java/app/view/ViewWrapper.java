/*
 * Pairs a WrappedView with a selection flag and an index, which start as false and 0.
 */
package app.view;

import android.view.View;

public final class ViewWrapper {
    public final View view;

    public boolean selected = false;
    public int index = 0;

    public ViewWrapper(WrappedView wrappedView) {
        view = wrappedView;
    }
}
