/*
 * Handles the confirm button of the cancel-goal-notice dialog. It sends the notice id with the
 * activity's match id, lottery id and issue to requestCallback, then shows a cancelable progress
 * dialog in progressDialog3 for a result handler to close.
 */
package com.sylevo.caibo.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.sylevo.caibo.service.RequestManager;

/**
 * 确认取消进球通知时触发.
 */
final class CancelGoalNoticeListener implements DialogInterface.OnClickListener {

    /** 比赛详情活动. */
    final MatchDetailsActivity activity;

    /** 进球通知id. */
    private final String noticeId;

    /**
     * 确认取消进球通知时触发.
     * @param activity 比赛详情活动
     * @param noticeId 进球通知id.
     */
    CancelGoalNoticeListener(final MatchDetailsActivity activity, final String noticeId) {
        this.activity = activity;
        this.noticeId = noticeId;
    }

    /**
     * 发送取消进球通知请求.
     * @param dialog 对话框
     * @param which 标识
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Goes through sendQueued, whereas AddGoalNoticeListener uses send; both pass the same
        // match fields and callback.
        RequestManager.getInstance().sendQueued(this.noticeId, activity.matchId, activity.lotteryId,
                activity.issue, activity.requestCallback);
        activity.progressDialog3 = ProgressDialog.show(activity, null,
                "正在取消进球通知.....");
        activity.progressDialog3.setCancelable(true);
    }
}
