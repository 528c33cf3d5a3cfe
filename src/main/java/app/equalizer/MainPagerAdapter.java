/*
 * Serves a list of fragments to a pager and lets one be swapped at runtime. Each fragment's item
 * id is its hashCode, and two maps from that id to its index string are kept. currentIds reflects
 * the list now, and registeredIds the list as the pager last saw it. setFragment removes the old
 * fragment, updates the list and currentIds, and notifies the pager, which asks getItemPosition
 * about each live page. It then brings registeredIds up to date.
 */
package app.equalizer;

import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.zj.ruokeplayer.R;

import java.util.List;

/**
 * Pager over the main pages (music, folders, tone, settings); tab titles come from
 * TITLE_RES_IDS, so the fragment count must not exceed four.
 */
public final class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Titles are picked by position, so page 0 gets the first string, page 1 the second, and so
     * on.
     */
    public static final int[] TITLE_RES_IDS = new int[]{R.string.tone_reverb_group_tab, R.string.tone_effect_group_tab, R.string.tone_harmonic_group_tab, R.string.tone_bass_group_tab};

    public FragmentManager fragmentManager;

    public SparseArray<String> registeredIds;
    public SparseArray<String> currentIds;
    public final Context context;
    public List<Fragment> fragments;

    public MainPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.registeredIds = new SparseArray<>();
        this.currentIds = new SparseArray<>();
        refreshRegisteredIds();
        refreshCurrentIds();
    }

    // POSITION_NONE makes the pager recreate the page, POSITION_UNCHANGED keeps it.
    @Override
    public int getItemPosition(Object object) {
        // The key is the fragment's hashCode, matching what getItemId stores in both maps.
        int objKey = object.hashCode();
        String currentId = this.currentIds.get(objKey);
        // A page whose fragment is no longer in the list, such as one just replaced, gets
        // POSITION_NONE and is destroyed.
        if (currentId == null) {
            return POSITION_NONE;
        }
        int registeredIdsCount = this.registeredIds.size();
        for (int i = 0; i < registeredIdsCount; i++) {
            int registeredKey = this.registeredIds.keyAt(i);
            if (registeredKey == objKey) {
                String registeredValue = this.registeredIds.get(registeredKey);
                // A page keeps its slot only when its index is the same in both maps. A fragment
                // registered as "2" but current as "1" gets POSITION_NONE.
                if (currentId.equals(registeredValue)) {
                    return POSITION_UNCHANGED;
                }
                return POSITION_NONE;
            }
        }
        return POSITION_UNCHANGED;
    }

    public void setFragment(int position, Fragment fragment) {
        Fragment oldFragment = this.fragments.get(position);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(oldFragment);
        // commitNow removes the old fragment at once. FragmentPagerAdapter tags fragments by item
        // id, so the replacement, with its own hashCode, is added under a new tag rather than
        // matched to the old one.
        transaction.commitNow();
        this.fragments.set(position, fragment);
        // currentIds must change before notifyDataSetChanged and registeredIds only after it.
        // Otherwise a fragment that changed index would compare equal in both maps during the
        // pager's check.
        refreshCurrentIds();
        notifyDataSetChanged();
        refreshRegisteredIds();
    }

    public void refreshRegisteredIds() {
        this.registeredIds.clear();
        for (int i = 0; i < this.fragments.size(); i++) {
            // hashCode is an int, so narrowing the long id back with intValue loses nothing.
            this.registeredIds.put(Long.valueOf(getItemId(i)).intValue(), String.valueOf(i));
        }
    }

    public void refreshCurrentIds() {
        this.currentIds.clear();
        for (int i = 0; i < this.fragments.size(); i++) {
            this.currentIds.put(Long.valueOf(getItemId(i)).intValue(), String.valueOf(i));
        }
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(TITLE_RES_IDS[position]);
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return this.fragments.get(position).hashCode();
    }
}
