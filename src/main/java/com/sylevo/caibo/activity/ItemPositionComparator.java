/*
 * Orders VerticalViewPager children so non-decor views come before decor views, and views of the
 * same kind follow ascending layout position.
 */
package com.sylevo.caibo.activity;

import android.view.View;

import java.util.Comparator;

/**
 * 项目位置的比较类
 * 
 */
final class ItemPositionComparator implements Comparator {
	/**
	 * 比较两个视图
	 */
	@Override
	public final int compare(Object paramObject1, Object paramObject2) {
		// Both views must carry VerticalViewPager.LayoutParams or the cast throws.
		VerticalViewPager.LayoutParams localLayoutParams1 = (VerticalViewPager.LayoutParams) ((View) paramObject1)
				.getLayoutParams();
		VerticalViewPager.LayoutParams localLayoutParams2 = (VerticalViewPager.LayoutParams) ((View) paramObject2)
				.getLayoutParams();
		if (localLayoutParams1.isDecor != localLayoutParams2.isDecor) {
			return localLayoutParams1.isDecor == true ? 1 : -1;
		}
		// Positions 3 and 1 give 2, so the view at position 1 sorts first.
		return localLayoutParams1.position - localLayoutParams2.position;
	}
}
