package app.view;

import android.view.View;

public final class ViewWrapper {
    public final View view;

    public boolean selected = false;
    public int index = 0;

    public ViewWrapper(EqBandLabels bandLabels) {
        // The labels object must be a View, or this cast throws.
        view = (View) bandLabels;
    }
}
