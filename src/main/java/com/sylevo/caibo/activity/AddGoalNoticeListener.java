/*
 * Handles the confirm button of the add-goal-notice dialog. It sends a request carrying the notice
 * id and the activity's match id, lottery id and issue, with the activity's requestCallback as
 * receiver. It then shows a progress dialog that the handlers in this package close when a reply
 * arrives.
 */
package com.sylevo.caibo.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.sylevo.caibo.service.RequestManager;

/**
 * 确认添加进球通知时触发.
 */
final class AddGoalNoticeListener implements DialogInterface.OnClickListener {

    /** 比赛详情活动. */
    final MatchDetailsActivity activity;

    /** 进球通知的id. */
    private final String noticeId;

    /**
     * 确认添加进球通知时触发.
     * @param activity 比赛详情活动
     * @param noticeId 进球通知的id
     * 
     */
    AddGoalNoticeListener(final MatchDetailsActivity activity, final String noticeId) {
        this.activity = activity;
        this.noticeId = noticeId;
    }

    /**
     * 发送添加进球通知请求.
     * @param dialog 对话框
     * @param which 标识
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RequestManager.getInstance().send(this.noticeId, activity.matchId, activity.lotteryId, activity.issue,
                activity.requestCallback);

        // The dialog is kept in the shared progressDialog3 field so a result handler can find and
        // dismiss it; the which argument is not used.
        activity.progressDialog3 = ProgressDialog.show(activity, null, "正在添加进球通知.....");
        // Cancelable, so the user can close it with Back without waiting for the reply.
        activity.progressDialog3.setCancelable(true);

    }

}
