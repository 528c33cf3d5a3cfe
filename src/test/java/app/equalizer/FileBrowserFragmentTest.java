/*
 * Tests the storage browser fragment against files placed under the emulated external storage
 * before each test. Music holds two audio files, an image, a subfolder with audio and an empty
 * subfolder; Notes holds one text file. Rows are rendered to "name (count)" strings so a whole
 * listing compares as one string. The permission flag and the current folder are kept in the
 * "data" preferences, which freshProcess clears.
 */
package app.equalizer;

import static app.equalizer.LibraryHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;
import com.zj.ruokeplayer.MainActivity;
import com.zj.ruokeplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import app.core.EventBus;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserFragmentTest {

    @Before
    public void storage() throws Exception {
        freshProcess();
        place("Music/b.mp3", 1000);
        place("Music/a.FLAC", 1000);
        place("Music/cover.jpg", 1000);
        place("Music/Album/c.ogg", 1000);
        // Made with mkdirs rather than place, so Music holds an empty folder. It counts toward
        // Music's five entries but is missing from Music's own listing.
        new java.io.File(Environment.getExternalStorageDirectory(), "Music/Empty").mkdirs();
        place("Notes/readme.txt", 10);
    }

    /**
     * Builds each row with getView(i, null, list), reading from the adapter rather than from
     * laid-out children. The count in parentheses is added only when the row's count view is
     * visible, which tells folders from files.
     */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView count = row.findViewById(R.id.fileContent);
            rows.add(((TextView) row.findViewById(R.id.songName)).getText()
                    + (count.getVisibility() == View.VISIBLE ? " (" + count.getText() + ")" : ""));
        }
        return rows;
    }

    /** Without the permission the button shows instead of the list, until it is granted. */
    @Test
    public void permissionScreenShowsUntilGranted() {
        FileBrowserFragment fragment = new FileBrowserFragment();
        host(fragment);
        assertEquals(View.VISIBLE, fragment.permissionLayout.getVisibility());
        assertEquals(View.GONE, fragment.fileListLayout.getVisibility());
        // With the permission still denied, this tap must leave the permission screen in place;
        // only after grantStorage does a tap switch to the list.
        fragment.permissionButton.performClick();
        idle();
        assertEquals(View.VISIBLE, fragment.permissionLayout.getVisibility());

        grantStorage();
        fragment.permissionButton.performClick();
        idle();
        assertEquals(View.GONE, fragment.permissionLayout.getVisibility());
        assertEquals(View.VISIBLE, fragment.fileListLayout.getVisibility());
        assertEquals("[Music (5个文件及目录), Notes (1个文件及目录)]", rows(fragment.fileListView).toString());
    }

    /** A folder lists its subfolders and audio files only; going up stops at the storage root. */
    @Test
    public void opensFolderAndGoesUpToRoot() {
        grantStorage();
        // Storage is granted and "hasPerm" is stored before hosting, and the test then uses the
        // list directly, without the permission button.
        SPUtils.getInstance("data").put("hasPerm", true);
        FileBrowserFragment fragment = new FileBrowserFragment();
        host(fragment);
        fragment.fileListView.performItemClick(null, 0, 0);
        // Row 0 is Music. Inside it the image and the empty folder are left out, and the
        // upper-case FLAC file is still listed as audio.
        assertEquals("[Album (1个文件及目录), a.FLAC, b.mp3]", rows(fragment.fileListView).toString());
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        assertEquals(root + "/Music", SPUtils.getInstance("data").getString("currentPath"));
        // A second fragment, hosted anew, opens at the stored currentPath, so the Music listing
        // shows without any click.
        FileBrowserFragment reopened = new FileBrowserFragment();
        host(reopened);
        assertEquals("[Album (1个文件及目录), a.FLAC, b.mp3]", rows(reopened.fileListView).toString());

        View up = fragment.getView().findViewById(R.id.backFolder);
        up.performClick();
        assertEquals("[Music (5个文件及目录), Notes (1个文件及目录)]", rows(fragment.fileListView).toString());
        // A second step up from the root stays there: currentPath is still the root and the list
        // still has two rows.
        up.performClick();
        assertEquals(root, SPUtils.getInstance("data").getString("currentPath"));
        assertEquals(2, fragment.fileListView.getAdapter().getCount());
    }

    /** A folder tree granted to the main screen that maps to no readable folder is passed over. */
    @Test
    public void unreadableGrantedTreeIsPassedOver() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ANone");
        // the host's part: the provider gives the tree's content as a stream, not as a folder
        shadowOf(main.getContentResolver()).registerInputStream(tree, new ByteArrayInputStream(new byte[0]));
        // Request code 8000 with RESULT_OK delivers the tree URI as a picker result. The activity
        // must take a tree that opens only as an empty stream without finishing.
        main.onActivityResult(8000, Activity.RESULT_OK, new Intent().setData(tree));
        assertFalse(main.isFinishing());
    }

    /** A page whose view is made again (a tab switch, a turn of the screen) listens to the bus once. */
    @Test
    public void remadeViewListensOnce() {
        FileBrowserFragment fragment = new FileBrowserFragment();
        FragmentActivity activity = host(fragment);
        // Detaching and then attaching rebuilds the fragment's view on the same instance, so a bus
        // listener added per view creation would be counted twice.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(1, EventBus.listeners.size());
    }
}
