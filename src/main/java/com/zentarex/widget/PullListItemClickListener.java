/*
 * Forwards a row tap and its position, together with the controller, to the controller's
 * LoadListener; the tap is ignored when no listener is set.
 */
package com.zentarex.widget;

import android.view.View;
import android.widget.AdapterView;

final class PullListItemClickListener implements AdapterView.OnItemClickListener {
    final PullRefreshController controller;

    PullListItemClickListener(PullRefreshController controller) {
        this.controller = controller;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (controller.listener != null) {
            controller.listener.onItemClick(controller, position);
        }
    }
}
