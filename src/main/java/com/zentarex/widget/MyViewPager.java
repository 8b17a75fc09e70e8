/*
 * ViewPager that skips its own interception while the app-wide ready flag is set, which
 * AnalyseHorizontalScrollView sets on press, and clears ready and pending-refresh on every
 * release.
 */
package com.zentarex.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sylevo.caibo.CaiboApp;

public class MyViewPager extends ViewPager {

	/**
	 * isReady 为 true 时不拦截触摸事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// While ready stays set this false lets the child keep the gesture.
		boolean result = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// The reset comes before the check, so the release itself goes through normal
			// interception.
			CaiboApp.getInstance().setReady(false);// 按键弹起恢复默认值
			CaiboApp.getInstance().setPendingRefresh(false);
			break;
		}

		if (!CaiboApp.getInstance().isReady()) {
			result = super.onInterceptTouchEvent(ev);
		}
		return result;
	}

	protected MyViewPager() {
		super(null);
	}

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
