/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, Android-PullToRefresh) in the
 * obfuscated build the app calls: PullToRefreshListView, with a(g) = setOnLastItemVisibleListener and
 * j() = getRefreshableView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView. Like the library, the inner list carries one header frame and one
 * footer frame of its own, so the app's first row comes after one header.
 */
public class PullToRefreshListView extends PullToRefreshBase implements AbsListView.OnScrollListener {
    private final ListView listView;
    private g lastItemListener;
    private boolean lastItemVisible;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setId(android.R.id.list);
        listView.addHeaderView(new FrameLayout(context), null, false);
        listView.addFooterView(new FrameLayout(context), null, false);
        listView.setOnScrollListener(this);
        addRefreshableView(listView);
    }

    public final void a(g listener) {
        lastItemListener = listener;
    }

    public final ListView j() {
        return listView;
    }

    @Override
    protected boolean isReadyForPull() {
        return listView.getFirstVisiblePosition() == 0
                && (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        lastItemVisible = totalCount > 0 && firstVisible + visibleCount >= totalCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && lastItemListener != null) {
            lastItemListener.a();
        }
    }
}
