/*
 * Handles the team choice in the dialog that MatchItemClickListener opens. Its button 1 or 2
 * starts TeamInfoActivity for the corresponding team of the clicked match.
 */
package com.sylevo.caibo.activity;

import com.sylevo.lottery.model.ProjectInfo;
import com.zentarex.control.ActionListener;

final class TeamInfoDialogListener implements ActionListener {
    
    final MatchItemClickListener clickListener;
    
    /** 比赛信息. */
    private final ProjectInfo match;

    TeamInfoDialogListener(final MatchItemClickListener clickListener,
            final ProjectInfo match) {
        this.clickListener = clickListener;
        this.match = match;
    }
    
    /**
     * 响应点击按钮的事件.
     * @param type 触发类型
     * @param params 参数列表
     * @return 事件是否继续执行
     */
    @Override
    public final boolean onAction(final int type, final Object... params) {
        if (type == 0) {// 确定
            // params[0] is parsed as a byte. Button 1 uses match.getIssue() and button 2 uses
            // match.getWinState(); any other value starts nothing.
            byte button = Byte.parseByte(params[0].toString());// 点击按钮的类别
            if (button == 1) {
                clickListener.adapter.activity.startActivity(
                        TeamInfoActivity.createIntent(clickListener.adapter.activity.context, match.getIssue()));
            } else if (button == 2) {
                clickListener.adapter.activity.startActivity(
                        TeamInfoActivity.createIntent(clickListener.adapter.activity.context, match.getWinState()));
            }
        }
        // True for every type, including non-confirm actions.
        return true;
    }
}
