/*
 * Listener installed by MatchListController.setPrimaryAdapter on its adapter; all three callbacks
 * have empty bodies, so everything reported to it is ignored.
 */
package com.zentarex.widget;

import android.view.View;

final class MatchListCallbackAdapter implements MatchListListener {
    final MatchListController controller;

    MatchListCallbackAdapter(MatchListController controller) {
        this.controller = controller;
    }

    @Override
    public final void onPageRequested(int pageNo) {
    }

    @Override
    public final void onLoadMore() {
    }

    @Override
    public final void onItemSelected(MatchListController controller, View view, int position) {
    }
}
