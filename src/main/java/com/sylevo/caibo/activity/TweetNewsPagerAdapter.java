/*
 * Pager adapter for TweetNewsActivity's cover carousel, giving one full-size ImageView per
 * NewsItem that the activity loads and that opens the item's details on tap. TweetNewsDataHandler
 * wraps it in InfinitePagerAdapter, and it saves no state of its own.
 */
package com.sylevo.caibo.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylevo.caibo.model.NewsItem;
import com.zentarex.net.http.LogUtil;

import java.util.ArrayList;

final class TweetNewsPagerAdapter extends PagerAdapter {

	final TweetNewsActivity activity;
	ArrayList items;

	public TweetNewsPagerAdapter(TweetNewsActivity tweetnewsactivity,
			ArrayList arraylist) {
		activity = tweetnewsactivity;
		items = arraylist;
	}

	/**
	 * Removes the page's view from the pager.
	 */
	@Override
	public final void destroyItem(View view, int i, Object obj) {
		((ViewPager) view).removeView((View) obj);
	}

	@Override
	public final void finishUpdate(View view) {
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object instantiateItem(View view, int i) {
		LogUtil.debug("tweetnewspageradapter", (new StringBuilder("--")).append(
				i).toString());
		ImageView imageview = new ImageView(activity);
		// -1 is MATCH_PARENT for both width and height.
		imageview.setLayoutParams(new ViewGroup.LayoutParams(-1,
				-1));
		// With an empty list the view is still returned, but it is not added to the pager.
		if (items.size() != 0) {
			activity.loadPreviewImage(imageview,
					(NewsItem) items.get(i));
			NewsItem newsitem = (NewsItem) items.get(i);
			// Each page gets its own listener bound to that page's item.
			imageview.setOnClickListener(new TweetNewsItemClickListener(this,
					newsitem));
			((ViewPager) view).addView(imageview, 0);
		}
		return imageview;
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		// Pages are matched by identity, since instantiateItem returns the ImageView itself as the
		// key.
		return view == obj;
	}

	@Override
	public final void restoreState(Parcelable parcelable, ClassLoader classloader) {
	}

	@Override
	public final Parcelable saveState() {
		// Returning null means the adapter saves nothing across state restores.
		return null;
	}

	@Override
	public final void startUpdate(View view) {
	}
}
