/*
 * A TimerTask that asks the detail activity to reload live data each time its Timer fires; the
 * call runs on the Timer's background thread, not the UI thread.
 */
package com.sylevo.caibo.activity;

import java.util.TimerTask;

/**
 * 定时任务
 *
 */
final class RefreshTimerTask extends TimerTask {
    final BasketBallMatchDetailsActivity activity;

    RefreshTimerTask(BasketBallMatchDetailsActivity paramBasketBallMatchDetailsActivity) {
        this.activity = paramBasketBallMatchDetailsActivity;
    }

    @Override
    public final void run() {
        // Sends the live-detail refresh (328) on each tick.
        BasketBallMatchDetailsActivity.requestLinkData(this.activity);
    }
}
