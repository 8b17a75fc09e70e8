package com.sylevo.caibo.activity;

import com.zentarex.widget.PullRefreshController;

/**
 * Events of a list driven by PullRefreshController: a pull to refresh, a row tap (list position,
 * headers included) and a load-more request.
 */
public interface LoadListener {

    void onRefresh();

    void onItemClick(PullRefreshController controller, int position);

    void onLoadMore();
}
