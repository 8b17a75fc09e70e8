/*
 * Routes list taps for MatchListController: a tap on the footer becomes a page request, and any
 * other tap goes to the listener's onItemSelected.
 */
package com.zentarex.widget;

import android.view.View;
import android.widget.AdapterView;

import com.zentarex.net.http.LogUtil;

final class MatchListItemClickListener implements AdapterView.OnItemClickListener {
    final MatchListController controller;

    MatchListItemClickListener(MatchListController controller) {
        this.controller = controller;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (view.equals(controller.footerView)) {
            // footer tapped: request the next page of 20 items
            if (!controller.loading && controller.listView.getFooterViewsCount() > 0) {
                int pageSize = 20;
                int count = controller.primaryAdapter != null ? controller.primaryAdapter.getCount() : 0;
                // Pages are 1-based: 45 loaded rows give 45/20+1 = 3, and 40 rows also give 3.
                int pageNum = count / pageSize + 1;
                LogUtil.debug("MatchList", "pageNum:" + pageNum);
                // The busy state is set before the callback, so further footer taps are ignored
                // until the caller clears it.
                controller.setLoadingState(true);
                if (controller.listener != null) {
                    controller.listener.onPageRequested(pageNum);
                }
            }
        } else if (controller.listener != null) {
            controller.listener.onItemSelected(controller, view, position);
        }
    }
}
