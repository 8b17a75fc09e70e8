/*
 * Connects the pull-to-refresh list to TweetNewsActivity: refresh starts the session timer, load
 * more requests the next page, and a tap opens the item's url in NewsDetailActivity.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;

import com.sylevo.caibo.model.NewsItem;
import com.zentarex.widget.PullRefreshController;

final class TweetNewsListener implements LoadListener {
	final TweetNewsActivity activity;

	TweetNewsListener(TweetNewsActivity tweetnewsactivity) {
		activity = tweetnewsactivity;
	}

	@Override
	public final void onRefresh() {
		activity.startSessionTimer();
	}

	@Override
	public final void onItemClick(PullRefreshController pullrefreshcontroller,
			int i) {
		// List positions run 2 ahead of listItems indexes, so position 2 opens index 0.
		NewsItem newsitem = (NewsItem) activity.listItems.get(i - 2);
		Intent intent = NewsDetailActivity.createIntent(activity, newsitem.url);
		activity.startActivity(intent);
	}

	@Override
	public final void onLoadMore() {
		activity.requestNextPage();
	}
}
