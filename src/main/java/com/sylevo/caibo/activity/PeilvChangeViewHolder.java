/*
 * Caches the name, odds and time TextViews of one odds-change row, stored as the row's tag so
 * PeilvChangeAdapter can rebind it without looking the views up again.
 */
package com.sylevo.caibo.activity;

import android.widget.TextView;

/**
 * 赔率改变持有者
 *
 */
final class PeilvChangeViewHolder {
    TextView nameText;
    /**
     * peilvText 赔率
     */
    TextView peilvText;
    /**
     * timeText 时间
     */
    TextView timeText;
    final BasketballDetailPeilvChangeActivity activity;

    PeilvChangeViewHolder(
            BasketballDetailPeilvChangeActivity paramBasketballDetailPeilvChangeActivity) {
        this.activity = paramBasketballDetailPeilvChangeActivity;
    }
}
