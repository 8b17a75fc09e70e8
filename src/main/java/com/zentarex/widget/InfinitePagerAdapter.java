package com.zentarex.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes a pager adapter look endless: the count is Integer.MAX_VALUE and each position is folded
 * back onto the wrapped adapter's items (position modulo the real count).
 */
public class InfinitePagerAdapter extends PagerAdapter {
    private final PagerAdapter adapter;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    /** Number of items of the wrapped adapter. */
    public int getRealCount() {
        return adapter.getCount();
    }

    /** With no items the position is passed on as it is; the wrapped adapter handles that case. */
    private int realPosition(int position) {
        int count = getRealCount();
        // Example: with 3 real pages, position 7 maps to page 1.
        return count == 0 ? position : position % count;
    }

    @Override
    public int getCount() {
        // The pager never reaches an end.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return adapter.instantiateItem(container, realPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Uses the same fold as instantiateItem, so the wrapped adapter removes the page it
        // created.
        adapter.destroyItem(container, realPosition(position), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Objects come from the wrapped adapter unchanged, so it can match them itself.
        return adapter.isViewFromObject(view, object);
    }
}
