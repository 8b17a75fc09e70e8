/*
 * Callback given to PullToRefreshListView.setOnRefreshListener; implemented by
 * MatchListRefreshListener.
 */
package com.zentarex.widget;

public interface PullRefreshListener {
    void onPullRefresh();
}
