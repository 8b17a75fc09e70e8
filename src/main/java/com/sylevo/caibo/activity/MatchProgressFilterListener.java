/*
 * Switches the match list between date mode (0) and group mode (1) when one of the two filter
 * check boxes changes. It then either shows the list already held for that mode or requests it
 * from the server.
 */
package com.sylevo.caibo.activity;

import com.sylevo.cpworldcup.R;
import com.zentarex.transaction.MessageSink;

/**
 * 按日期和分组方式显示的过滤.
 */
final class MatchProgressFilterListener implements MessageSink {

    /** 比赛进度活动. */
    final MatchProgressActivity activity;

    /**
     * 比赛进度活动.
     * @param activity 比赛进度活动
     */
    MatchProgressFilterListener(final MatchProgressActivity activity) {
        this.activity = activity;
    }

    /**
     * 显示过滤类型时触发.
     * @param id 过滤类型id
     * @param params 变长参数
     */
    @Override
    public final void dispatch(final int id, final Object... params) {
        // params[0] carries the checked state and is parsed from its text. An unchecked box leaves
        // the mode as it was, but the list is still refreshed below.
        boolean checked = Boolean.parseBoolean(params[0].toString());
        if (id == R.id.matchprogress_cb_group && checked) {
            activity.setMode((byte) 1);
        } else if (id == R.id.matchprogress_cb_date && checked) {
            activity.setMode((byte) 0);
        }

        // Mode 0 groups the list by date, mode 1 by group.
        if (activity.getItems(activity.getMode()).size() != 0) {
            // Reattaching the adapter makes the list rebuild from the current mode's items before
            // all groups are expanded.
            activity.matchListView.setAdapter(activity.adapter);
            activity.expandAll();
        } else {
            // An empty list for this mode means nothing has been loaded yet, so a fresh request is
            // sent instead.
            MatchProgressActivity.requestMatchProgress(activity);
        }
    }
}
