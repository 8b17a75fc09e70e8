/*
 * On refresh, labels the list view with the current date and time in abbreviated form, then asks
 * the controller's LoadListener to reload.
 */
package com.zentarex.widget;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PullRefreshDateListener implements com.handmark.pulltorefresh.library.i {
    final PullRefreshController controller;

    PullRefreshDateListener(PullRefreshController controller) {
        this.controller = controller;
    }

    @Override
    public final void a(PullToRefreshBase originalListView) {
        // The label is formatted with the controller's Context, so the device's locale and 12- or
        // 24-hour setting apply.
        String label = DateUtils.formatDateTime(controller.context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        originalListView.h().a(label);
        controller.listener.onRefresh();
    }
}
