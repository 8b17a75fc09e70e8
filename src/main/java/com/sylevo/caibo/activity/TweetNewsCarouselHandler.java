/*
 * Auto-advances TweetNewsActivity's cover pager: each message 81 moves one page forward and sends
 * itself again after autoScrollDelay while remaining is above zero.
 */
package com.sylevo.caibo.activity;

import android.os.Handler;
import android.os.Message;

final class TweetNewsCarouselHandler extends Handler {
	final TweetNewsActivity activity;

	TweetNewsCarouselHandler(TweetNewsActivity tweetnewsactivity) {
		activity = tweetnewsactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		int i = message.what;
		switch (i) {
		case 81:
			if (activity.remaining > 0) {
				// The next index is the current one modulo the page count, plus one: with 3 pages,
				// page 2 goes to 3 and page 3 goes to 1.
				i = activity.viewPager.getCurrentItem()
						% activity.pagerAdapter.getCount() + 1;
				activity.viewPager.setCurrentItem(i);
				sendEmptyMessageDelayed(81, activity.autoScrollDelay);
			}
			return;
		}
	}
}
