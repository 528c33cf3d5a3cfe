package app.view;

import android.content.Context;
import android.view.View;

/**
 * The view a {@link ViewWrapper} holds.
 */
public class EqBandLabels extends View {

    public EqBandLabels(Context context) {
        super(context);
    }
}
