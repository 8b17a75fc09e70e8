/*
 * Registered by PullRefreshController; starts a load only when autoLoad is on and the last
 * onDataLoaded reported more pages.
 */
package com.zentarex.widget;

final class PullRefreshLoadMoreListener implements com.handmark.pulltorefresh.library.g {
    final PullRefreshController controller;

    PullRefreshLoadMoreListener(PullRefreshController controller) {
        this.controller = controller;
    }

    @Override
    public final void a() {
        if (controller.autoLoad && controller.hasMore) {
            controller.loadMore();
        }
    }
}
