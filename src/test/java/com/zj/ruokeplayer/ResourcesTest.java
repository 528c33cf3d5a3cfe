/*
 * Checks that the file-list layout inflates under Robolectric and that the literal resource
 * numbers the file browser uses still match this build's generated R values.
 */
package com.zj.ruokeplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** The file browser inflates its layout and looks its views up by the numbers in the code. */
    @Test
    public void layoutInflatesWithPinnedIds() {
        // Inflated with a null parent, so only the view tree and id lookups are tested, not how
        // the layout fits a container.
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(2131492915, null);
        assertEquals(R.layout.fragment_file_list, 2131492915);
        assertNotNull((ListView) root.findViewById(2131296592));
        assertNotNull(root.findViewById(2131296384));
        // Resolving the number to its full resource name pins that id to getPermBtn, whether or
        // not the view sits in this layout.
        assertEquals("com.zj.ruokeplayer:id/getPermBtn", root.getResources().getResourceName(2131296620));
    }
}
