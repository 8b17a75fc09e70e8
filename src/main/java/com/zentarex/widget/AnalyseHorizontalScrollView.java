/*
 * Horizontal scroll view that, on every press, sets the app-wide ready and pending-refresh flags,
 * which make MyViewPager and AnalyseExpandableListView stop intercepting; MyViewPager clears both
 * on release.
 */
package com.zentarex.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.sylevo.caibo.CaiboApp;

public class AnalyseHorizontalScrollView extends HorizontalScrollView   {

	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Super still runs so the scroll view tracks the gesture, but its answer is dropped and
		// every action is intercepted.
		super.onInterceptTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			CaiboApp.getInstance().setReady(true);
			CaiboApp.getInstance().setPendingRefresh(true);
			break;

		case MotionEvent.ACTION_UP:
			return true;
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Super handles scrolling; true is returned for every event.
		super.onTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;

		case MotionEvent.ACTION_UP:
			return true;
		}
		return true;
	}

	protected AnalyseHorizontalScrollView(Context context) {
		super(context);
	}
}
