/*
 * Keeps the bottom bar's checked item in step with the navigation controller. On each destination
 * change it walks up from the destination through its parent graphs and checks every menu item
 * whose id matches one of them. The bar is held weakly, and the listener unregisters itself from
 * the controller the first time it finds the bar collected.
 */
package navui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.ref.WeakReference;

/**
 * Checks the bottom-bar item of the current destination; stops listening once the bar is gone.
 */
public class NavDestinationListener implements NavController.OnDestinationChangedListener {
    /**
     * A weak reference, so that being registered on the controller does not keep the bar alive.
     */
    private final WeakReference<BottomNavigationView> reference;
    private final NavController controller;

    public NavDestinationListener(WeakReference<BottomNavigationView> reference, NavController controller) {
        this.reference = reference;
        this.controller = controller;
    }

    @Override
    public void onDestinationChanged(NavController navController, NavDestination destination, Bundle arguments) {
        updateSelection(destination);
    }

    public void updateSelection(NavDestination destination) {
        BottomNavigationView view = reference.get();
        if (view == null) {
            // This is the only place where the listener stops listening.
            controller.removeOnDestinationChangedListener(this);
            return;
        }
        Menu menu = view.getMenu();
        // No item is unchecked here; when both a destination and its parent graph match items,
        // each of them gets setChecked(true) in menu order.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // the item matches the destination or one of the graphs holding it
            for (NavDestination d = destination; d != null; d = d.getParent()) {
                if (d.getId() == item.getItemId()) {
                    item.setChecked(true);
                }
            }
        }
    }
}
