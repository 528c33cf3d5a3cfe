/*
 * Spinner adapter that keeps the source items and a parallel list of their toString() texts; the
 * Android list methods read the texts, while getItemText reads the items themselves.
 */
package app.spinner;

import android.widget.BaseAdapter;

import com.zj.ruokeplayer.AppHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class SpinnerBaseAdapter<T> extends BaseAdapter {

    public final ArrayList<T> items = new ArrayList<>();

    public ArrayList<String> displayItems;

    public final int[] itemIds;

    public SpinnerBaseAdapter(T[] items) {
        this.items.addAll(Arrays.asList(items));
        this.displayItems = new ArrayList<>();
        // Must run after displayItems is created; fillDisplayItems appends rather than replaces,
        // and a null or empty list adds nothing.
        fillDisplayItems(this.items);
        // One id slot per item, all zero initially.
        this.itemIds = new int[this.items.size()];
    }

    public final void fillDisplayItems(List<T> items) {
        if (!(items == null || items.isEmpty())) {
            for (int idx = 0; idx < items.size(); idx++) {
                displayItems.add(items.get(idx).toString());
            }
        }
    }

    @Override
    public final int getCount() {
        return (displayItems != null) ? displayItems.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return (String) AppHelpers.itemAt(displayItems, position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they change when items shift.
        return position;
    }

    public final String getItemText(int position) {
        Object item = AppHelpers.itemAt(items, position);
        return (item != null) ? item.toString() : "";
    }

    public abstract SpinnerHelper createDelegate();
}
