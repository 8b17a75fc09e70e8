/*
 * Reacts to the reply of an add-to-attention request on the match details screen. It first closes
 * any progress dialog held in the activity's progressDialog3, then records the outcome in
 * matchDetail.isAttention and tells the user.
 */
package com.sylevo.caibo.activity;

import android.os.Message;

import com.sylevo.cpworldcup.R;

/**
 * 添加关注命令触发后，处理的动作.
 */
final class AttentionAddHandler extends BaseMessageHandler {

    /** 比赛详情活动. */
    final MatchDetailsActivity activity;

    /**
     * 添加关注命令触发.
     * @param activity 比赛详情活动
     */
    AttentionAddHandler(final MatchDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理添加关注命令触发后的反馈处理.
     * @param msg {@link Message}
     */
    @Override
    public final void handleMessage(final Message msg) {
        int command = msg.what;

        // 关闭中间状态触发框
        if (activity.progressDialog3 != null && activity.progressDialog3.isShowing()) {
            activity.progressDialog3.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next request starts with no stale
        // dialog.
        activity.progressDialog3 = null;

        // 成功
        if (command == 0) {
            activity.matchDetail.isAttention = "1";
            activity.attentionButton.setText(R.string.remove_from_my_attention);
            activity.showShortToast("关注成功，请在我的关注里查看比赛状况");
        } else {
            activity.matchDetail.isAttention = "0";
            activity.showShortToast("关注失败");
        }

    }

}
