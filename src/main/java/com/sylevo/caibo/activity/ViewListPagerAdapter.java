/*
 * Serves a fixed list of prebuilt page views to ViterViewPager. Each page is added to the
 * container when instantiated and removed when destroyed, and the view itself serves as the page
 * key, so identity comparison matches a child to its page.
 */
package com.sylevo.caibo.activity;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 页面适配器
 *
 */
final class ViewListPagerAdapter extends PagerAdapterBase {
    final ViterViewPager pager;
    private List pages;

    public ViewListPagerAdapter(ViterViewPager paramViterViewPager, List paramList) {
        this.pager = paramViterViewPager;
        this.pages = paramList;
    }

    @Override
    public final int getCount() {
        int i;
        // A null list counts as zero pages.
        if (this.pages != null)
            i = this.pages.size();
        else
            i = 0;
        return i;
    }

    @Override
    public final Object instantiateItem(ViewGroup paramViewGroup,
                                        int paramInt) {
        // Index 0 inserts the page as the container's first child, and the same view is returned
        // as the page key.
        paramViewGroup.addView((View) this.pages.get(paramInt), 0);
        return this.pages.get(paramInt);
    }

    @Override
    public final void destroyItem(ViewGroup paramViewGroup,
                                  Object paramObject) {
        paramViewGroup.removeView((View) paramObject);
    }

    @Override
    public final boolean isViewFromObject(View paramView,
                                          Object paramObject) {
        // Identity comparison works because instantiateItem returned the page view itself as its
        // key.
        return paramView == paramObject;
    }
}
