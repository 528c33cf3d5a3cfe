/*
 * Keeps the bottom-navigation screen's root, its inner container and the bottom bar as final
 * fields, set once by the constructor.
 */
package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The views of the bottom-navigation screen's layout (activity_main_new).
 */
public final class NewMainBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final BottomNavigationView navView;

    /**
     * Stores the three views as given, with no lookup and no check.
     */
    public NewMainBinding(ConstraintLayout rootView, ConstraintLayout container, BottomNavigationView navView) {
        this.rootView = rootView;
        this.container = container;
        this.navView = navView;
    }
}
