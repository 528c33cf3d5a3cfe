/*
 * Sets up an alternate main screen whose bottom navigation bar drives the Navigation component.
 * onCreate inflates the layout, fails fast if the bar is missing, builds the binding and then
 * finds the NavController from the nav host view. Item taps are forwarded to the controller, and
 * the controller's destination changes are fed back to keep the bar's selection in step.
 */
package com.zj.ruokeplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import databinding.NewMainBinding;
import navui.NavDestinationListener;
import navui.NavItemSelectedListener;
import views.ViewFinder;

public class MainActivityNew extends AppCompatActivity {
    public NewMainBinding binding;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Theme_HumPlayer);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.activity_main_new, null, false);
        ConstraintLayout root = (ConstraintLayout) view;
        BottomNavigationView bottomNavView = (BottomNavigationView) AppHelpers.findView(view, R.id.bottom_nav_view);
        if (bottomNavView == null) {
            String resourceName = view.getResources().getResourceName(R.id.bottom_nav_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root ConstraintLayout is passed twice, once as the binding root and once as the
        // container view.
        binding = new NewMainBinding(root, root, bottomNavView);

        setContentView(root);


        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        int[] topLevelIds = {R.id.navigation_play, R.id.navigation_playlists, R.id.navigation_settings};
        HashSet<Integer> topLevelDestinations = new HashSet<>();
        for (int id : topLevelIds) {
            topLevelDestinations.add(id);
        }

        NavController controller = Navigation.findNavController(ViewFinder.findNavHostView(this));
        if (controller == null) {
            throw new IllegalStateException("Activity " + this
                    + " does not have a NavController set on 2131296795");
        }

        BottomNavigationView navView = binding.navView;
        // A tapped bar item is turned into navigation on the controller.
        navView.setOnNavigationItemSelectedListener(new NavItemSelectedListener(controller));

        // The controller holds the listener, and the weak reference keeps that listener from
        // keeping the bar alive on its own.
        WeakReference<BottomNavigationView> reference = new WeakReference<>(navView);
        NavDestinationListener destinationListener = new NavDestinationListener(reference, controller);
        // When a graph is already set, the bar is synced at once to the current destination before
        // later changes arrive through the listener.
        if (controller.getCurrentDestination() != null) {
            destinationListener.updateSelection(controller.getCurrentDestination());
        }
        controller.addOnDestinationChangedListener(destinationListener);

    }

}
