/*
 * Click handler for one row of the match list. Unless the match's sort index is 1, it opens a
 * ReplyDialog for choosing either team. The choice is handled by TeamInfoDialogListener.
 */
package com.sylevo.caibo.activity;

import android.view.View;

import com.sylevo.lottery.model.ProjectInfo;
import com.zentarex.control.ReplyDialog;

/**
 * 每个比赛条目的点击事件.
 */
final class MatchItemClickListener implements View.OnClickListener {
    
    /** “所有比赛”的Adapter. */
    final MatchProgressAdapter adapter;

    /** 比赛信息. */
    private final ProjectInfo match;

    /**
     * 每个比赛条目的点击事件.
     * @param adapter “所有比赛”的Adapter
     * @param match 比赛信息
     */
    MatchItemClickListener(final MatchProgressAdapter adapter, final ProjectInfo match) {
        this.adapter = adapter;
        this.match = match;
    }

    /**
     * 点击比赛条目触发.
     * @param view the view that was clicked.
     */
    @Override
    public final void onClick(final View view) {
        if (match.getSortIndex() != 1) {
            // The two button labels come from getChupiaoState and getStatus, the fields
            // getChildView shows as team1 and team2, each followed by "-资料".
            ReplyDialog dialog = new ReplyDialog(adapter.activity.context, new TeamInfoDialogListener(this,match),
                    new StringBuilder().append(match.getChupiaoState()).append("-资料").toString(),
                    new StringBuilder().append(match.getStatus()).append("-资料").toString());
            dialog.show();
        }
    }
}
