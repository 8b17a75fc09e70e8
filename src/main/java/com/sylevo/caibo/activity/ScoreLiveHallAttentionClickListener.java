package com.sylevo.caibo.activity;

import android.view.View;

import com.sylevo.caibo.service.RequestManager;

/**
 * Opens the tab's issue menu if its issues are loaded; otherwise requests the issue list (311).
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
            RequestManager.getInstance().send(activity.requestCallback, activity.currentMatchType);
        }
    }
}
