/*
 * Inflates the home layout and returns it as the fragment's view, with no further setup.
 */
package com.zj.ruokeplayer.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.zj.ruokeplayer.R;

import java.util.Objects;

public class HomeFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_home, container, false);
        // Fails fast with the message "rootView" if inflation gave null; the cast below then
        // requires the layout's root to be a ConstraintLayout.
        Objects.requireNonNull(root, "rootView");
        return (ConstraintLayout) root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
