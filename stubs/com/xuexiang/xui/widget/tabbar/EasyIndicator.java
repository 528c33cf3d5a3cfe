package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for XUI's EasyIndicator (XUI is not served by a registry): a row of tab titles bound
 * to a ViewPager; tapping a title shows its page, and the title of the shown page is highlighted.
 */
public class EasyIndicator extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF3F51B5;
    private static final int NORMAL_COLOR = Color.GRAY;
    private ViewPager viewPager;

    public EasyIndicator(Context context) {
        super(context);
    }

    public EasyIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabTitles(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        select(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    public void setViewPager(ViewPager viewPager, PagerAdapter adapter) {
        this.viewPager = viewPager;
        if (viewPager.getAdapter() != adapter) {
            viewPager.setAdapter(adapter);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }
}
