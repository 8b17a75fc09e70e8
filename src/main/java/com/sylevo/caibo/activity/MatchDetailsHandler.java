/*
 * Handles replies for three operations on the match details screen, told apart by msg.arg1: 305
 * loads the match detail, 313 adds a goal notice and 320 cancels one. msg.what 0 means success.
 * Every reply first closes the shared progressDialog3. A successful load replaces
 * activity.matchDetail and displays it. A failed notice change sets the notice flag and radio back
 * to their state before the request.
 */
package com.sylevo.caibo.activity;

import android.os.Message;

import com.sylevo.caibo.model.MatchDetail;
import com.sylevo.cpworldcup.R;
import com.zentarex.net.http.LogUtil;

/**
 * 处理比赛详情及进球通知的返回结果.
 */
final class MatchDetailsHandler extends BaseMessageHandler {

    /** 比赛详情活动. */
    final MatchDetailsActivity activity;

    /**
     * 处理比赛详情及进球通知的返回结果.
     * @param activity 比赛详情活动
     */
    MatchDetailsHandler(final MatchDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * 事件回调, 交由父类处理.
     * @param type 类型
     * @param command 命令id
     * @param errorCode 状态码
     * @param errorMessage 状态信息
     */
    @Override
    public final void onEvent(final int type, final int command, final int errorCode, final Object errorMessage) {
    	super.onEvent(type, command, errorCode, errorMessage);
    }

    
    /**
     * 处理消息.
     * @param msg {@link android.os.Message}
     */
    @Override
    public final void handleMessage(final Message msg) {
        int flag = msg.what;
        int command = msg.arg1;

        // 关闭中间状态触发框
        if (activity.progressDialog3 != null && activity.progressDialog3.isShowing()) {
            activity.progressDialog3.dismiss();
        }
        // Cleared even when not showing, so the next request's dialog replaces no stale reference.
        activity.progressDialog3 = null;

        // Stays null for 305 and unknown commands; only notice replies set and show it.
        String toastText = null;
        // 成功
        if (flag == 0) {
            switch (command) {
            // 获取比赛详情
            case 305:
                LogUtil.debug("MatchDetailsActivity", "GETMATCHINFO");
                // For 305 replies msg.obj must be a MatchDetail, or the cast throws.
                MatchDetail matchDetail = (MatchDetail) msg.obj;
                activity.matchDetail = matchDetail;
                activity.showMatchInfo(matchDetail);
                break;
            // 添加进球通知
            case 313:
                toastText = "添加成功";
                // For a followed match, the goal-notice radio and isGoalNotice carry the state.
                // Otherwise the attention button doubles as the notice toggle, and only its text
                // changes.
                if ("1".equals(activity.matchDetail.isAttention)) {
                    activity.notifyRadio.setChecked(true);
                    activity.matchDetail.isGoalNotice = "1";
                    
                } else {
                    activity.attentionButton.setText(R.string.matchdetails_cancelnoticenewgoal);
                }
                break;
            // 取消进球通知
            case 320:
                toastText = "取消成功";
                if ("1".equals(activity.matchDetail.isAttention)){
                    activity.notifyRadio.setChecked(false);
                    activity.matchDetail.isGoalNotice = "0";                    
                } else {
                    activity.attentionButton.setText(R.string.matchdetails_noticemenewgoal);
                }
                break;
            default:

                break;
            }
        // 失败
        } else {
            switch (command) {
            // 获取比赛详情
            case 305:
                activity.showShortToast("获取比赛详情信息失败，请按刷新按钮重试");
                break;
            // 添加进球通知
            case 313:
                // Restores the flag to its value before the add request; the radio is changed only
                // when it is on screen.
                activity.matchDetail.isGoalNotice = "0";
                if (activity.notifyRadio.isShown()){
                    activity.notifyRadio.setChecked(false);
                }
                toastText = "添加进球通知失败！";
                break;
            // 取消进球通知
            case 320:
                // Mirror of the 313 failure: the notice is marked as still on.
                activity.matchDetail.isGoalNotice = "1";
                if (activity.notifyRadio.isShown()){
                    activity.notifyRadio.setChecked(true);
                }
                toastText = "取消进球通知失败！";
                break;
            default:
                break;
            }
        }
        // Only notice replies toast here. A failed 305 has already shown its own toast above, and
        // a successful one shows none.
        if (command == 313 || command == 320) {
            activity.showShortToast(toastText);
        }
    }

}
