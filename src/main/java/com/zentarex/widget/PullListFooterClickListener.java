/*
 * Tapping the footer asks PullRefreshController to load more; loadMore itself drops the tap when
 * busy or when no footer is attached.
 */
package com.zentarex.widget;

import android.view.View;

final class PullListFooterClickListener implements View.OnClickListener {
    final PullRefreshController controller;

    PullListFooterClickListener(PullRefreshController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        controller.loadMore();
    }
}
