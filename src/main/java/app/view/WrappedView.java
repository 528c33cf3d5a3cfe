package app.view;

import android.content.Context;
import android.view.View;

/**
 * The view a {@link ViewWrapper} holds.
 */
public class WrappedView extends View {

    /**
     * Only the code constructor exists, so this view cannot be inflated from an XML layout.
     */
    public WrappedView(Context context) {
        super(context);
    }
}
