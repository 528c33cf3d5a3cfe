package com.zj.ruokeplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTabTest {

    /** Playing from the folder tab remembers it: the next start opens on that tab. */
    @Test
    public void tabOfLastPlayIsRestoredAfterRestart() {
        MainScreenWarmUp.services();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = first.get().findViewById(R.id.tabs);
        assertEquals(0, tabs.getSelectedTabPosition());
        tabs.getTabAt(1).select();
        MainActivity.serviceBinder.playAt(0);
        first.destroy();

        MainActivity second = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(1, MainActivity.viewPager.getCurrentItem());
        assertEquals(1, ((TabLayout) second.findViewById(R.id.tabs)).getSelectedTabPosition());
    }
}
