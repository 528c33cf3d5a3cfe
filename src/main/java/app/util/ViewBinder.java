/*
 * Empty abstract class over a View subtype T and a second type E.
 */
package app.util;

import android.view.View;

public abstract class ViewBinder<T extends View, E> {
}
