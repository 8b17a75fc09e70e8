/*
 * Keeps TweetNewsActivity's header carousel in step with user paging. Dragging turns off
 * auto-scroll and clears queued messages. Any other scroll state turns it back on and, while
 * remaining is positive, queues message 81 after autoScrollDelay. Each selected page lowers
 * remaining and updates the title and the point indicator.
 */
package com.sylevo.caibo.activity;

import android.support.v4.view.ViewPager;

import com.sylevo.caibo.model.NewsItem;
import com.zentarex.net.http.LogUtil;

public class TweetNewsActivity$MyPageChangeListener implements ViewPager.OnPageChangeListener {

    final TweetNewsActivity activity;

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            activity.autoScrollEnabled = false;
            // Clearing all messages stops any queued automatic scroll while the user drags.
            activity.autoScrollHandler.removeCallbacksAndMessages(null);
        } else {
            activity.autoScrollEnabled = true;
            activity.autoScrollHandler.removeCallbacksAndMessages(null);
            if (activity.remaining > 0) {
                activity.autoScrollHandler.sendEmptyMessageDelayed(81,
                        activity.autoScrollDelay);
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        LogUtil.debug("pageChangeListener", "---position : " + i);
        NewsItem newsitem;
        // An empty adapter returns early, which also avoids a modulo by zero below.
        if (activity.pagerAdapter.getCount() == 0) {
            return;
        }
        if (activity.remaining > 0) {
            activity.remaining--;
        }
        // The position is reduced modulo the adapter count. For example, position 7 with 3 items
        // selects item 1.
        i %= activity.pagerAdapter.getCount();
        if (activity.pagerAdapter != null && activity.pagerAdapter.items.size() > 0) {
            newsitem = (NewsItem) activity.pagerAdapter.items.get(i);
            activity.titleView.setText(newsitem.title);
            activity.updatePointIndicator(i);
        }
        activity.viewPager.getAdapter().notifyDataSetChanged();
    }

    public TweetNewsActivity$MyPageChangeListener(TweetNewsActivity paramTweetNewsActivity) {
        activity = paramTweetNewsActivity;
    }

}
