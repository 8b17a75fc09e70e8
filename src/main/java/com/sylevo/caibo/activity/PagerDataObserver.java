/*
 * Forwards adapter notifications to the pager: a change and an invalidation both trigger the same
 * dataSetChanged rebuild.
 */
package com.sylevo.caibo.activity;

import android.database.DataSetObserver;

/**
 * 页面数据观察类
 *
 */
final class PagerDataObserver extends DataSetObserver {
    final VerticalViewPager pager;

    private PagerDataObserver(VerticalViewPager paramViewPager) {
        this.pager = paramViewPager;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor over the
     * private one.
     */
    PagerDataObserver(VerticalViewPager paramViewPager, byte dummy) {
        this(paramViewPager);
    }

    @Override
    public final void onChanged() {
        this.pager.dataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        this.pager.dataSetChanged();
    }
}
