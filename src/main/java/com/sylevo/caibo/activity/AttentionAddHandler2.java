/*
 * Processes the reply to a request that marks a match as followed, delivered to this handler's
 * message loop. The reply is handled only while the activity is active. It closes the progress
 * dialog and clears pendingRequestId to -1. It then sets the match's isAttention flag and the
 * row's checkbox from the outcome: a what of 0 sets "1" and checks the box, and any other value
 * reverts both to unfollowed. Both list adapters then redraw so the row shows the new flag.
 */
package com.sylevo.caibo.activity;

import android.os.Message;

import com.sylevo.caibo.model.MatchDetail;
import com.zentarex.widget.MatchListController;
import com.zentarex.widget.MatchViewHolder;

final class AttentionAddHandler2 extends BaseMessageHandler {
    private final MatchDetail match;
    private final MatchViewHolder itemHolder;
    private final MatchListController pageHolder;
    final ScoreLiveHallActivity activity;
    
    AttentionAddHandler2(ScoreLiveHallActivity activity,MatchDetail match,MatchViewHolder itemHolder,MatchListController pageHolder){
        this.activity = activity;
        this.match = match;
        this.itemHolder = itemHolder;
        this.pageHolder = pageHolder;
    }
    
    @Override
    public final void handleMessage(Message message)  {
        if (activity.active) {
            final int task = message.what;
            if(activity.progressDialog5 != null && activity.progressDialog5.isShowing()){
                activity.progressDialog5.dismiss();  
            }
            activity.pendingRequestId = -1;
            if (task == 0) {
                match.isAttention="1";
                itemHolder.attentionBox.setChecked(true);
                activity.showShortToast("关注成功，请在我的关注里查看比赛状况");
            }else {
                match.isAttention="0";
                itemHolder.attentionBox.setChecked(false);
                activity.showShortToast("关注失败");
            }
            // Either adapter may be unset on the page, so each one is checked before it is
            // refreshed.
            if(pageHolder.getPrimaryAdapter() != null)
                pageHolder.getPrimaryAdapter().notifyDataSetChanged();
            if(pageHolder.getGroupAdapter() != null)
                pageHolder.getGroupAdapter().notifyDataSetChanged();
        }
    }
}
