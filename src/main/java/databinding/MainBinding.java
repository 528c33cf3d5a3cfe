/*
 * Holds the main screen's views as final fields, each set once by the constructor, so code can
 * reach the mini bar's buttons and title, the tabs and the pager without looking them up again.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;

/**
 * View binding of the main screen's layout (activity_main): its root and the views looked up in it.
 */
public final class MainBinding {

    public final CoordinatorLayout rootView;
    public final XUIAlphaImageButton ibTonePause;
    public final XUIAlphaImageButton ibToneStop;
    public final XUIAlphaImageButton ibTonePlay;
    public final TextView tvPlayTitleMiniBar;
    public final LinearLayout llMiniBar;
    /** The tabs. */
    public final TabLayout tabs;
    /** The pager below the tabs. */
    public final ViewPager viewPager;

    /**
     * Each argument is stored in the field of the same role, in the order given; nothing is
     * checked, so a null view stays null in its field until some code uses it.
     */
    public MainBinding(CoordinatorLayout root, XUIAlphaImageButton ibTonePause, XUIAlphaImageButton ibToneStop,
               XUIAlphaImageButton ibTonePlay, TextView tvPlayTitleMiniBar, LinearLayout llMiniBar,
               TabLayout tabs, ViewPager viewPager) {
        this.rootView = root;
        this.ibTonePause = ibTonePause;
        this.ibToneStop = ibToneStop;
        this.ibTonePlay = ibTonePlay;
        this.tvPlayTitleMiniBar = tvPlayTitleMiniBar;
        this.llMiniBar = llMiniBar;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }
}
