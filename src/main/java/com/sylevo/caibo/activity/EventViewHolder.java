/*
 * Caches the three TextViews of an event row, stored as the row view's tag, so
 * BasketballEventAdapter can rebind a reused row without calling findViewById again.
 */
package com.sylevo.caibo.activity;

import android.widget.TextView;

/**
 * 事件持有者
 *
 */
public final class EventViewHolder {
    /**
     * 客队得分
     */
    TextView guestScore;
    /**
     * 主队得分
     */
    TextView hostScore;
    /**
     * 中间文本
     */
    TextView middle;
    final BasketBallMatchDetailsActivity activity;

    public EventViewHolder(
            BasketBallMatchDetailsActivity paramBasketBallMatchDetailsActivity) {
        this.activity = paramBasketBallMatchDetailsActivity;
    }
}
