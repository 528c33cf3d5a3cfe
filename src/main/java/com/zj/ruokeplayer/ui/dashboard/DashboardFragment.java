/*
 * Builds a two-page tabbed screen. It inflates the dashboard layout, looks up the tab indicator
 * and the pager, gives the pager an adapter over a placeholder page and a file-browser page, then
 * links the indicator to both. If either view is absent it throws an exception naming that ID
 * instead of returning a half-built view.
 */
package com.zj.ruokeplayer.ui.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zj.ruokeplayer.AppHelpers;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.xuexiang.xui.widget.tabbar.EasyIndicator;
import com.zj.ruokeplayer.R;

import app.equalizer.FileBrowserFragment;
import app.equalizer.PlaceholderFragment;
import app.equalizer.MainPagerAdapter;

import java.util.Arrays;

public class DashboardFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View root = layoutInflater.inflate(R.layout.fragment_dashboard, container, false);
        int missingId = R.id.easy_indicator;
        // The local variable missingId tracks which view ID is being looked up, so the exception below
        // names the first one that was missing.
        EasyIndicator indicator = (EasyIndicator) AppHelpers.findView(root, R.id.easy_indicator);
        if (indicator != null) {
            missingId = R.id.viewPager;
            ViewPager viewPager = (ViewPager) AppHelpers.findView(root, R.id.viewPager);
            if (viewPager != null) {
                // The cast requires the layout's root element to be a LinearLayout; any other root
                // type throws ClassCastException here.
                LinearLayout linearLayout = (LinearLayout) root;
                // Page order in this list decides which tab shows which fragment: index 0 is the
                // placeholder, index 1 the file browser.
                MainPagerAdapter tonePagerAdapter = new MainPagerAdapter(getActivity(), getChildFragmentManager(), Arrays.asList(
                        new PlaceholderFragment(),
                        new FileBrowserFragment()
                ));
                viewPager.setAdapter(tonePagerAdapter);
                // One title per page in the adapter's list, in the same order; adding a page needs
                // a matching title here.
                indicator.setTabTitles(new String[]{"测试", "测试2"});
                // Runs after setAdapter so the indicator is bound to a pager that already has its
                // pages.
                indicator.setViewPager(viewPager, tonePagerAdapter);
                return linearLayout;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
