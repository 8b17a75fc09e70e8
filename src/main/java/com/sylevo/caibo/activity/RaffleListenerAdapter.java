package com.sylevo.caibo.activity;

import com.zentarex.widget.PullRefreshController;

/**
 * 抽奖活动的列表事件监听.
 */
final class RaffleListenerAdapter implements NewsPagerListener {

    final MatchraffleActivity activity;

    /**
     * 抽奖活动的列表事件监听.
     * @param activity 抽奖活动
     */
    RaffleListenerAdapter(final MatchraffleActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the load-finished event is used; the others do nothing.
     */
    @Override
    public final void onIdChanged() {
    }

    /**
     * @param popupCtrl PullRefreshController
     * @param curIndex 当前下标
     */
    @Override
    public final void onItemChanged(PullRefreshController popupCtrl, int curIndex) {
    }

    /**
     * 加载完成之后触发的动作.
     */
    @Override
    public final void onLoadFinished() {
        // Each finished load refreshes the winners list with false.
        activity.loadWinners(false);
    }

}
