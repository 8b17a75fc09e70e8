package com.sylevo.caibo.activity;

import com.zentarex.widget.PullRefreshController;

/**
 * 抽奖活动的列表事件监听.
 */
final class RaffleListenerAdapter implements LoadListener {

    final MatchraffleActivity activity;

    /**
     * 抽奖活动的列表事件监听.
     * @param activity 抽奖活动
     */
    RaffleListenerAdapter(final MatchraffleActivity activity) {
        this.activity = activity;
    }

    /**
     * Only load-more is used; the others do nothing.
     */
    @Override
    public final void onRefresh() {
    }

    /**
     * @param popupCtrl PullRefreshController
     * @param curIndex 当前下标
     */
    @Override
    public final void onItemClick(PullRefreshController popupCtrl, int curIndex) {
    }

    /**
     * 加载更多时触发的动作.
     */
    @Override
    public final void onLoadMore() {
        // Asks for the next page of winners.
        activity.loadWinners(false);
    }

}
