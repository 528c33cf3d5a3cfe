package com.zj.ruokeplayer.ui.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.g_2;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.xuexiang.xui.widget.tabbar.EasyIndicator;

import app.equalizer.FileBrowserFragment;
import app.equalizer.PlaceholderFragment;
import app.equalizer.MainPagerAdapter;

import java.util.Arrays;

/**
 * Hosts a pager of two child fragments with a tab indicator bound to it.
 */
public class DashboardFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131492914, container, false);
        int i = 2131296524;
        // The local variable i tracks which view ID is being looked up, so the exception below
        // names the first one that was missing.
        EasyIndicator indicator = (EasyIndicator) g_2.p(inflate, 2131296524);
        if (indicator != null) {
            i = 2131297093;
            ViewPager viewPager = (ViewPager) g_2.p(inflate, 2131297093);
            if (viewPager != null) {
                LinearLayout linearLayout = (LinearLayout) inflate;
                // Page order here must match the order of the tab titles set below.
                MainPagerAdapter tonePagerAdapter = new MainPagerAdapter(getActivity(), getChildFragmentManager(), Arrays.asList(
                        new PlaceholderFragment(),
                        new FileBrowserFragment()
                ));
                EasyIndicator indicator2 = (EasyIndicator) linearLayout.findViewById(2131296524);
                ViewPager viewPager2 = (ViewPager) linearLayout.findViewById(2131297093);
                viewPager2.setAdapter(tonePagerAdapter);
                // One title per page. The array length must stay equal to the number of fragments
                // in the adapter list.
                indicator2.setTabTitles(new String[]{"测试", "测试2"});
                indicator2.setViewPager(viewPager2, tonePagerAdapter);
                return linearLayout;
            }
        }
        // Reached only when the indicator or the pager is absent from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
