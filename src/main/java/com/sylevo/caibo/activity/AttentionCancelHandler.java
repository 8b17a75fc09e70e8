/*
 * Reacts to the reply of a cancel-attention request. It closes the shared progressDialog3, then
 * writes the outcome into matchDetail.isAttention and shows a toast.
 */
package com.sylevo.caibo.activity;

import android.os.Message;

import com.sylevo.cpworldcup.R;

/**
 * 取消关注命令触发后，处理的动作.
 */
final class AttentionCancelHandler extends BaseMessageHandler {

    /** 比赛详情活动. */
    final MatchDetailsActivity activity;

    /**
     * 取消关注命令触发.
     * @param activity 比赛详情活动
     */
    AttentionCancelHandler(final MatchDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理取消关注命令触发后的反馈处理.
     * @param msg {@link Message}
     */
    @Override
    public final void handleMessage(final Message msg) {
        int command = msg.what;

        // 关闭中间状态触发框
        if (activity.progressDialog3 != null && activity.progressDialog3.isShowing()) {
            activity.progressDialog3.dismiss();
        }
        // Cleared whether or not it was showing, so no stale dialog remains.
        activity.progressDialog3 = null;

        // 成功
        if (command == 0) {
            activity.matchDetail.isAttention = "0";
            activity.attentionButton.setText(R.string.add_to_my_attention);
            activity.showShortToast("取消关注成功");
        } else {
            activity.matchDetail.isAttention = "1";
            activity.showShortToast("取消关注失败");
        }

    }

}
