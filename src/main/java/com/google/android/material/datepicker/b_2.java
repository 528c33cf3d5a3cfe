package com.google.android.material.datepicker;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;

/**
 * View binding of the main screen's layout (activity_main): its root and the views looked up in it.
 */
public final class b_2 {

    public final CoordinatorLayout a;
    public final XUIAlphaImageButton b;
    public final XUIAlphaImageButton c;
    public final XUIAlphaImageButton d;
    public final TextView e;
    public final LinearLayout f;
    /** The tabs. */
    public final TabLayout g;
    /** The pager below the tabs. */
    public final ViewPager h;

    public b_2(CoordinatorLayout root, XUIAlphaImageButton ibTonePause, XUIAlphaImageButton ibToneStop,
               XUIAlphaImageButton ibTonePlay, TextView tvPlayTitleMiniBar, LinearLayout llMiniBar,
               TabLayout tabs, ViewPager viewPager) {
        this.a = root;
        this.b = ibTonePause;
        this.c = ibToneStop;
        this.d = ibTonePlay;
        this.e = tvPlayTitleMiniBar;
        this.f = llMiniBar;
        this.g = tabs;
        this.h = viewPager;
    }
}
