/*
 * Renders each spinner row by inflating a list item layout once, caching its TextView in a tag
 * holder, and showing the display text parsed as HTML; it also serves as its own SpinnerHelper
 * delegate.
 */
package app.spinner;

import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.ruokeplayer.AppHelpers;

import com.xuexiang.xui.R;

public final class TintedSpinnerAdapter<T> extends SpinnerBaseAdapter<T> implements SpinnerHelper {

    /**
     * textColor and textSize reach only rows whose views are inflated after they are set; reused
     * rows keep earlier values.
     */
    public int textColor;
    public float textSize;
    public String tintColor = "#F15C58";
    public boolean tinted = false;

    public TintedSpinnerAdapter(T[] objects) {
        super(objects);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;

        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ms_layout_list_item, parent, false);
            holder = new ItemViewHolder(view, this.textColor, this.textSize);
            view.setTag(holder);
        } else {
            // A recycled view already carries the holder set when it was inflated.
            holder = (ItemViewHolder) convertView.getTag();
        }
        // Text goes through Html.fromHtml, so tags in an item's toString() are rendered, not shown
        // literally.
        holder.textView.setText(Html.fromHtml((String) AppHelpers.itemAt(displayItems, position)));
        return view;
    }

    @Override
    public final SpinnerHelper createDelegate() {
        return this;
    }

    public static final class ItemViewHolder {

        public TextView textView;

        public ItemViewHolder(View itemView, int textColor, float textSize) {
            textView = itemView.findViewById(R.id.tv_tinted_spinner);
            textView.setTextColor(textColor);
            // Size is in raw pixels, not scaled units.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            if (itemView.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                textView.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
        }
    }
}
