/*
 * Starts MainActivityNew from its intent and drives its bottom navigation bar. Each tap is checked
 * against the fragment the nav host shows, found as the primary navigation fragment of the host's
 * child manager, and against the bar's selected item. On the playlists page the test also checks
 * that the indicator switches the ViewPager. It ends with a back press from a later page, which
 * must return to the home page rather than close the activity.
 */
package com.zj.ruokeplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zj.ruokeplayer.ui.dashboard.DashboardFragment;
import com.zj.ruokeplayer.ui.home.HomeFragment;
import com.zj.ruokeplayer.ui.notifications.NotificationsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityNewTest {

    /** The page the nav host shows now, after it has been checked to be on screen. */
    private static Fragment shownPage(MainActivityNew activity) {
        // Tapping the bar only queues the fragment transaction on the main looper, so the looper
        // is idled first; without this, the previous page would still be primary.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment();
        // Being attached to the window shows that the page is on screen, not just created.
        assertTrue(page.getView().isAttachedToWindow());
        return page;
    }

    private static void tap(BottomNavigationView bar, int itemId) {
        // performClick returns true only when a click listener handled the tap, so a bar item with
        // no handler fails here.
        assertTrue(bar.findViewById(itemId).performClick());
    }

    /** Started by its intent: three items, each tap shows its page and checks its item, back returns. */
    @Test
    public void bottomBarSwitchesPagesAndBackReturnsToStart() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityNew.class);
        // setup() runs the whole lifecycle through resume and visible, so the nav host has already
        // placed its start page.
        MainActivityNew activity = Robolectric.buildActivity(MainActivityNew.class, intent).setup().get();
        BottomNavigationView bar = activity.findViewById(R.id.bottom_nav_view);
        assertEquals(3, bar.getMenu().size());
        assertTrue(shownPage(activity) instanceof HomeFragment);
        assertEquals(R.id.navigation_play, bar.getSelectedItemId());

        tap(bar, R.id.navigation_playlists);
        Fragment page = shownPage(activity);
        assertTrue(page instanceof DashboardFragment);
        View playlists = page.getView();
        assertEquals(R.id.navigation_playlists, bar.getSelectedItemId());
        // its indicator's second title shows the pager's second page
        ViewPager pager = playlists.findViewById(R.id.viewPager);
        ((ViewGroup) playlists.findViewById(R.id.easy_indicator)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());

        tap(bar, R.id.navigation_settings);
        Fragment settings = shownPage(activity);
        assertTrue(settings instanceof NotificationsFragment);
        assertEquals(R.id.navigation_settings, bar.getSelectedItemId());
        assertEquals("这是设置页面", ((TextView) settings.getView().findViewById(R.id.text_notifications)).getText().toString());

        // Going to home and then to settings puts more than one switch behind the back press
        // below.
        tap(bar, R.id.navigation_play);
        assertTrue(shownPage(activity) instanceof HomeFragment);
        tap(bar, R.id.navigation_settings);
        shownPage(activity);

        // Back from settings must land on the home page, the start destination, and must not
        // finish the activity.
        activity.onBackPressed();
        assertTrue(shownPage(activity) instanceof HomeFragment);
        assertEquals(R.id.navigation_play, bar.getSelectedItemId());
        assertTrue(!activity.isFinishing());
    }
}
