package com.sylevo.caibo.activity;

import android.view.MotionEvent;
import android.view.View;

import com.sylevo.cpworldcup.R;

/**
 * 对组的点击事件.
 */
final class GroupToggleTouchListener implements View.OnTouchListener {

    /** “所有比赛”的Adapter. */
    final MatchProgressAdapter adapter;

    /**
     * 对组的点击事件.
     * @param adapter “所有比赛”的Adapter
     */
    GroupToggleTouchListener(final MatchProgressAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 组点击触发. 做展开和缩起的动作.
     * @param view the view the touch event has been dispatched to
     * @param event the MotionEvent object containing full information about the event
     * @return True if the listener has consumed the event, false otherwise.
     */
    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        Object parentIdObj = view.getTag(R.id.tag_getview_parentid);
        // A view with no tag gets -1, and then nothing is toggled.
        int parentId = parentIdObj != null ? Integer.parseInt(parentIdObj.toString()) : -1;
        // Only ACTION_UP toggles, so one tap toggles once; DOWN and MOVE are consumed and ignored.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (parentId != -1) {
                    if (!adapter.activity.matchListView.isGroupExpanded(parentId)) {
                        adapter.activity.matchListView.expandGroup(parentId);
                        // After expanding, the group is selected so the list scrolls to it.
                        adapter.activity.matchListView.setSelectedGroup(parentId);
                    } else {
                        adapter.activity.matchListView.collapseGroup(parentId);
                    }
                }
            }
        }
        // Always returns true, so the list never sees these touches and its own group click never
        // runs.
        return true;
    }
}
