/*
 * Shows text supplied by a view model. It gets NotificationsViewModel from this fragment's own
 * store, inflates the layout, finds the text view and observes the model's LiveData. Each new
 * value is written into the view for as long as the view's lifecycle is active.
 */
package com.zj.ruokeplayer.ui.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.ruokeplayer.AppHelpers;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.zj.ruokeplayer.R;

import viewmodel.NotificationsViewModel;

public class NotificationsFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment's ViewModelStore, so the same instance is returned when the view
        // is rebuilt after a configuration change.
        NotificationsViewModel viewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(NotificationsViewModel.class);
        View root = layoutInflater.inflate(R.layout.fragment_notifications, container, false);
        TextView textView = (TextView) AppHelpers.findView(root, R.id.text_notifications);
        if (textView == null) {
            // Thrown when the inflated layout has no view with this ID, instead of returning a
            // screen without its text.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.text_notifications));
        }
        // The cast requires the layout's root to be a ConstraintLayout.
        ConstraintLayout constraintLayout = (ConstraintLayout) root;
        LiveData<String> text = viewModel.text;
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        if (lifecycleOwner != null) {
            // Observing with the view's lifecycle owner, not the fragment's, stops updates once
            // the view is destroyed and keeps a rebuilt view from collecting duplicate observers.
            text.observe(lifecycleOwner, value -> textView.setText(value));
            return constraintLayout;
        }
        // Reached only when no view lifecycle owner is available.
        throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
