/*
 * Passes the list's pull-to-refresh gesture to the controller's listener as onLoadMore and does
 * nothing when no listener is set.
 */
package com.zentarex.widget;

final class MatchListRefreshListener implements PullRefreshListener {
    final MatchListController controller;

    MatchListRefreshListener(MatchListController controller) {
        this.controller = controller;
    }

    @Override
    public final void onPullRefresh() {
        MatchListController controller = this.controller;
        if (controller.listener != null) {
            controller.listener.onLoadMore();
        }
    }
}
