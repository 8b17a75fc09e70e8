/*
 * Opens BlogDetailsActivity for the news item behind a tapped carousel image, passing its newsId
 * with type -1.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.view.View;

import com.sylevo.caibo.model.NewsItem;

final class TweetNewsItemClickListener implements
		android.view.View.OnClickListener {
	final TweetNewsPagerAdapter adapter;
	private final NewsItem newsItem;

	TweetNewsItemClickListener(TweetNewsPagerAdapter tweetnewspageradapter,
			NewsItem newsitem) {
		adapter = tweetnewspageradapter;
		newsItem = newsitem;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = BlogDetailsActivity.createIntentWithType(adapter.activity,
				newsItem.newsId, -1);
		adapter.activity.startActivity(intent);
	}
}
