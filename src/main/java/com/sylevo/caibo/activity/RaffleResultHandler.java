/*
 * Shows the outcome of a raffle on the thread whose Looper created it. It hides the after-raffle
 * layout, resets the raffle item views, and for what 1 fills and shows the prize popup.
 */
package com.sylevo.caibo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class RaffleResultHandler extends Handler {
    
    final MatchraffleActivity activity;
    
    RaffleResultHandler(final MatchraffleActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        // Messages arriving while activity.active is false are dropped entirely, including the
        // layout reset.
        if (activity.active) {
            activity.afterRaffleLayout.setVisibility(View.GONE);
            activity.resetPigViews(false);
            int what = msg.what;
            if (what == 1) {
                // 显示奖品对话框
                String[] awardInfo = (String[]) msg.obj;
                activity.getPopupDialog().setHeading("奖品");
                activity.getPopupDialog().setPrizeName(awardInfo[0]);
                activity.getPopupDialog().setPrizeMessage(awardInfo[1]);
                activity.getPopupDialog().setPrizeExtra(awardInfo[2]);
                activity.getPopupDialog().show();
            }
        }

    }

}
