/*
 * Starts a refresh of the list view on click unless its refreshState is already 4, so repeated
 * clicks in that state do nothing.
 */
package com.zentarex.widget;

import android.view.View;

final class PullToRefreshClickListener implements View.OnClickListener {
    final PullToRefreshListView listView;

    PullToRefreshClickListener(PullToRefreshListView ptrListView) {
        listView = ptrListView;
    }

    @Override
    public final void onClick(View v) {
        if (listView.refreshState != 4) {
            listView.startRefresh();
        }
    }
}
