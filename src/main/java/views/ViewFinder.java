package views;

import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.zj.ruokeplayer.R;

/**
 * Looks up the views an activity's code needs by id.
 */
public final class ViewFinder {

    /** The bottom-navigation screen's nav host view; fails when the layout has none. */
    public static View findNavHostView(Activity activity) {
        // ActivityCompat lets this run below API 28, where Activity has no requireViewById. It
        // throws when the id is absent.
        return ActivityCompat.requireViewById(activity, R.id.nav_host_fragment_activity_main);
    }
}
