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

    /**
     * Runs on the Timer's thread, not the UI thread.
     */
    @Override
    public final void run() {
        // Delegates to the activity's access$600 on each tick.
        BasketBallMatchDetailsActivity.access$600(this.activity);
    }
}
