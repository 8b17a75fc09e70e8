/*
 * Callbacks from MatchListController for page requests, pull-to-refresh loads and row taps.
 */
package com.zentarex.widget;

import android.view.View;

public interface MatchListListener {
    void onPageRequested(int pageNo);

    void onLoadMore();

    void onItemSelected(MatchListController controller, View view, int position);
}
