package com.sylevo.caibo.activity;

import android.view.View;

import com.sylevo.caibo.service.RequestManager;

/**
 * Opens the tab's context menu if it has one; otherwise requests the followed matches.
 */
final class ScoreLiveHallAttentionClickListener implements View.OnClickListener {

    final ScoreLiveHallActivity activity;

    ScoreLiveHallAttentionClickListener(
            ScoreLiveHallActivity activity) { 
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.menuItemsByTab.containsKey(activity.selectedTab)) {
            activity.openContextMenu(view);
        } else {
            RequestManager.getInstance().requestAttentionMatches(activity.requestCallback, activity.currentMatchType);
        }
    }
}
