package com.zj.ruokeplayer;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTabTest {

    /** A start after a run that last played from the tone tab opens on that tab. */
    @Test
    public void lastTabIsRestoredAfterRestart() {
        // what the last run left: MusicService.playAt stores the tab it played from
        SPUtils.getInstance("data").put("currentTabIndex", 2);

        // Built after the store is written, so onCreate sees the saved tab.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();

        // viewPager is a static of MainActivity, read here without the instance.
        assertEquals(2, MainActivity.viewPager.getCurrentItem());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getSelectedTabPosition());
        // The title of tab 2 is compared as exact text.
        assertEquals("音效", tabs.getTabAt(2).getText().toString());
    }
}
