/*
 * ViewPager that sums horizontal and vertical movement for each gesture and, when horizontal is
 * larger, asks the ListView given to setParentList to stop intercepting, so sideways swipes page
 * while vertical ones scroll the list. setCurrentItem shifts positions into a large adapter range
 * so pages can be swiped both ways.
 */
package com.zentarex.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class InfiniteViewPager extends ViewPager {
	float lastX;
	float totalDx;
	float totalDy;
	float lastY;
	boolean disallowIntercept = false;
	ListView parentList;
	
	public InfiniteViewPager(Context context) {
		super(context);
	}
	
	public InfiniteViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final void setParentList(ListView parent) {
		parentList = parent;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float x, y;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN :
			pagingEnabled = false;
			totalDx = 0;
			totalDy = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE :
			x = ev.getX();
			y = ev.getY();
			// Absolute steps are summed, so back-and-forth counts: moves (+5,+1) then (-4,+2) give
			// dx 9, dy 3, and intercept is disallowed.
			totalDx += Math.abs(x-lastX);
			totalDy += Math.abs(y-lastY);
			lastX = x;
			lastY = y;
			disallowIntercept = totalDx>totalDy;
			break;
		}
		
		// Only called once a parent list has been set.
		if (parentList != null)
			parentList.requestDisallowInterceptTouchEvent(disallowIntercept);
		
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float x, y;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN :
			// Repeats the bookkeeping because after this pager intercepts, move events arrive here
			// instead of in onInterceptTouchEvent.
			pagingEnabled = false;
			totalDx = 0;
			totalDy = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE :
			x = ev.getX();
			y = ev.getY();
			totalDx += Math.abs(x-lastX);
			totalDy += Math.abs(y-lastY);
			lastX = x;
			lastY = y;
			disallowIntercept = totalDx>totalDy;
			break;
		}

		return super.onTouchEvent(ev);
	}


	public boolean pagingEnabled = true;

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		// Resets to logical page 0, mapped by setCurrentItem below.
		this.setCurrentItem(0);
	}
	
	@Override
	public void setCurrentItem(int it) {
		// With no adapter or no pages the index passes through unchanged.
		if (getAdapter() == null || getAdapter().getCount() == 0) {
			super.setCurrentItem(it);
			return;
		}
		int ct = getAdapter() instanceof InfinitePagerAdapter ? ((InfinitePagerAdapter)getAdapter()).getRealCount() : 0;
		// Example: real count 5, adapter count 500, it 2 gives 5*100 + 2 = 502; a plain adapter
		// gives ct 0, so just it modulo the count.
		super.setCurrentItem(ct*100+it%getAdapter().getCount());
	}
}
