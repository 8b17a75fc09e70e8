/*
 * Processes the reply to a request that removes a match from the followed list, and mirrors the
 * add handler. The reply is handled only while the activity is active. It closes the progress
 * dialog and clears pendingRequestId to -1. A what of 0 sets isAttention to "0" and unchecks the
 * row's box. Any other value restores "1" and the checked box, so the row goes back to its
 * followed state. Both adapters then redraw.
 */
package com.sylevo.caibo.activity;

import android.os.Message;

import com.sylevo.caibo.model.MatchDetail;
import com.zentarex.widget.MatchListController;
import com.zentarex.widget.MatchViewHolder;

final class AttentionCancelHandler2 extends BaseMessageHandler {
    private final MatchDetail match;
    private final MatchViewHolder itemHolder;
    private final MatchListController pageHolder;
    final ScoreLiveHallActivity activity;
    
    AttentionCancelHandler2(ScoreLiveHallActivity activity,MatchDetail match,MatchViewHolder itemHolder,MatchListController pageHolder){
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
                match.isAttention="0";
                itemHolder.attentionBox.setChecked(false);
                activity.showShortToast("取消关注成功");
            }else {
                match.isAttention="1";
                itemHolder.attentionBox.setChecked(true);
                activity.showShortToast("取消关注失败");
            }
            // Either adapter may be unset, so each one is checked before it is refreshed.
            if(pageHolder.getPrimaryAdapter() != null)
                pageHolder.getPrimaryAdapter().notifyDataSetChanged();
            if(pageHolder.getGroupAdapter() != null)
                pageHolder.getGroupAdapter().notifyDataSetChanged();
        }
    }
}
