/*
 * Holds the name, odds and time strings of one odds-change row. The constructor sets none of them,
 * so they stay null until assigned.
 */
package com.sylevo.caibo.activity;

/**
 * 赔率变化项目
 *
 */
final class PeilvChangeItem {
    String name;
    /**
     * peilv 赔率
     */
    String peilv;
    /**
     * time 时间
     */
    String time;
    final BasketballDetailPeilvChangeActivity activity;

    PeilvChangeItem(
            BasketballDetailPeilvChangeActivity paramBasketballDetailPeilvChangeActivity) {
        this.activity = paramBasketballDetailPeilvChangeActivity;
    }
}
