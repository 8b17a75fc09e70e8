/*
 * Connects news requests to TweetNewsActivity: onEvent splits the raw NewsItem array into covers
 * and news on the calling thread and posts the map, then handleMessage fills the pager and the
 * list on the main thread. Request type 152 restarts paging and rebuilds both lists, whereas 153
 * appends news only.
 */
package com.sylevo.caibo.activity;

import android.os.Message;
import android.widget.Toast;

import com.sylevo.caibo.model.NewsItem;
import com.zentarex.common.ErrorCodes;
import com.zentarex.widget.InfinitePagerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

final class TweetNewsDataHandler extends BaseMessageHandler {
	final TweetNewsActivity activity;

	TweetNewsDataHandler(TweetNewsActivity tweetnewsactivity) {
		activity = tweetnewsactivity;
	}

	@Override
	public final void onEvent(int i, int j, int k, Object obj) {
		// A 152 request resets pageIndex, so an empty first page can be detected in handleMessage.
		if (j == 152)
			activity.pageIndex = 0;
		Map lists = new HashMap();
		int count = 0;
		if (obj != null) {
			NewsItem[] items = (NewsItem[]) obj;
			k = items.length;
			count = k;
			if (items != null) {
				count = k;
				if (items.length > 0) {
					activity.pageIndex++;
					ArrayList covers = new ArrayList();
					ArrayList news = new ArrayList();
					for (count = 0; count < k; count++) {
						NewsItem newsitem = items[count];
						// Items whose type is "3" become pager covers, and all others go to the
						// news list.
						if (newsitem.type.equals("3"))
							covers.add(newsitem);
						else
							news.add(newsitem);
					}

					// The cover key exists only when at least one cover came back, which is why
					// handleMessage checks containsKey.
					if (covers.size() > 0) {
						lists.put("cover", covers);
						lists.put("news", news);
					} else {
						lists.put("news", news);
					}
					count = k;
				}
			}
		}
		// arg2 carries the number of items received, 0 when obj is null or empty; 25 items give
		// 25.
		super.onEvent(i, j, count, lists);
	}

	@Override
	public final void handleMessage(Message message) {
		if (activity.active) {
			int i = message.what;
			int j = message.arg1;
			activity.stopRefresh();
			if (i == 0) {
				int k = message.arg2;
				Map map = (Map) message.obj;
				// pageIndex stays at 0 until a non-empty page arrives, so this case means nothing
				// has loaded yet.
				if (k == 0 && activity.pageIndex == 0) {
					activity.showShortToast("\u6682\u65E0\u6570\u636E\uFF01");
					activity.pullHelper.refresh();
				} else if (j == 152) {
					activity.pageItems.clear();
					activity.listItems.clear();
					if (map.containsKey("cover"))
						activity.pageItems.addAll((Collection) map.get("cover"));
					if (map.containsKey("news"))
						activity.listItems.addAll((Collection) map.get("news"));
					// Indicator dots are added only when the layout has none yet.
					if (activity.pointLayout.getChildCount() == 0)
						activity.addPointViews();
					activity.viewPager.setAdapter(new InfinitePagerAdapter(
							activity.pagerAdapter));
					// A full page of 25 tells the pull helper that more may follow; load-more
					// pages use 20 as the threshold.
					activity.pullHelper.onDataLoaded(k >= 25,
							activity.listItems);
					// isCreated lets the carousel start only on the first load after creation,
					// with remaining set to the cover count that keeps the 81 loop going.
					if (activity.isCreated) {
						activity.remaining = activity.pageItems.size();
						activity.autoScrollHandler.sendEmptyMessageDelayed(81,
								10000L);
						activity.isCreated = false;
					}
					activity.pullHelper.refresh();
				} else if (j == 153) {
					if (map.containsKey("news"))
						activity.listItems.addAll((Collection) map.get("news"));
					activity.pullHelper.onDataLoaded(k >= 20,
							activity.listItems);
				}
			} else {
				// On an error, a 152 request still calls refresh, the same as on success.
				if (j == 152)
					activity.pullHelper.refresh();
				j = ErrorCodes.getErrorResId(i);
				if (j != 0)
					Toast.makeText(activity, j, Toast.LENGTH_LONG).show();
			}
		}
	}
}
