/*
 * Hands each tapped bottom-bar item to NavigationUI, which navigates the given controller to the
 * destination whose id matches the item.
 */
package navui;

import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Navigates to the destination of the tapped bottom-bar item.
 */
public class NavItemSelectedListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    private final NavController controller;

    public NavItemSelectedListener(NavController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The returned boolean tells the bar whether to show the item as selected; it is false
        // when navigation did not succeed.
        return NavigationUI.onNavDestinationSelected(item, controller);
    }
}
