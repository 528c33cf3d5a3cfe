package app.spinner;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the row views of a spinner's list.
 */
public interface SpinnerHelper {

    /**
     * The arguments are the same as Adapter.getView: convertView is a row to reuse, or null.
     */
    View getView(int position, View convertView, ViewGroup parent);
}
