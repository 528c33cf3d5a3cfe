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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import viewmodel.NotificationsViewModel;

/**
 * Binds a text view to the view model's LiveData for the lifetime of the fragment's view.
 */
public class NotificationsFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        // The view model is scoped to this fragment's ViewModelStore, so it survives configuration
        // changes.
        NotificationsViewModel viewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(NotificationsViewModel.class);
        View inflate = layoutInflater.inflate(2131492920, container, false);
        TextView textView = (TextView) AppHelpers.findView(inflate, 2131297034);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(2131297034));
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
        LiveData<String> text = viewModel.text;
        // Observing with the view lifecycle owner removes the observer on onDestroyView, so no
        // stale view is updated.
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        if (lifecycleOwner != null) {
            text.observe(lifecycleOwner, (Observer<String>) value -> textView.setText(value));
            return constraintLayout;
        }
        // Thrown only if the view lifecycle owner does not exist yet when the observer is
        // attached.
        throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
